/*
 * Checks a cloud endpoint for a newer scan library package, downloads and verifies it, then makes
 * it the engine's active library, and separately uploads cached cloud-speed results.
 * checkLibUpdate posts an encrypted request, decrypts the reply and parses it with
 * parseUpgradeResponse, applies version and network gates, then downloads to a temp archive,
 * unpacks it, checks the MD5 and rotates the stored library paths. It returns 1 when installed, -1
 * on any failure, -2 when the local version is not older or the server answers 406, and -3 when
 * Wi-Fi is required but absent. reportCloudSpeed reads pending results from the shared ScanCache
 * singleton and marks them uploaded only after a non-empty reply.
 */
package com.baidu.security.engine.update;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.engine.common.EngineConstants;
import com.baidu.security.engine.common.cache.ScanCache;
import com.baidu.security.engine.config.EngineConfigStore;
import com.baidu.security.net.SafeHttpClient;
import com.baidu.security.net.TrafficStatsHelper;
import com.baidu.security.net.info.CloudConfig;
import com.baidu.security.util.ArchiveUtil;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.JsonUtils;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.Md5Utils;
import com.baidu.security.util.NetworkUtils;
import com.baidu.security.core.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class LibUpgradeManager {
    private ScanCache scanCache;
    private EngineConfigStore configStore;
    private SafeHttpClient httpClient;
    /**
     * Built once when the class loads, so a base URL change in CloudConfig after that is not
     * picked up; each request's query string is appended per call.
     */
    public static String upgradeUrl = CloudConfig.getBaseUrl()
            + "v1/security/upgrade";
    public static String speedUrl = CloudConfig.getCloudSpeedUrl();

    public LibUpgradeManager() {
        this.configStore = new EngineConfigStore(AppContext.getContext());
        this.httpClient = new SafeHttpClient();
        this.scanCache = ScanCache.getInstance();
    }

    /**
     * Every path out of both try blocks clears the traffic tag in finally, so the download tag
     * never leaks into later traffic on this thread.
     */
    public int checkLibUpdate(AcsUpdateRequest updateRequest) {
        LogUtils.info(EngineConstants.LOG_TAG, "checkLibUpdate url : " + upgradeUrl
                + updateRequest.buildRequestUrl());

        AcsLibUpdateResponse acsLibUpdateResponse = null;

        try {
            // traffic tag for the update check request
            TrafficStatsHelper.setTag(131077);
            byte[] postData = updateRequest.buildPostData();
            String encryptedResponse = this.httpClient.post(upgradeUrl
                    + updateRequest.buildRequestUrl(), postData);
            // The encrypted reply arrives as a string and is turned back into bytes because the
            // decryptor works on a byte array.
            byte[] respBytes = encryptedResponse.getBytes();
            String unEncryptedResponse = CloudInfo5KeysMgr.getInstance()
                    .cecDecData(respBytes);
            LogUtils.info(EngineConstants.LOG_TAG, "checkLibUpdate encryptedResponse : "
                    + encryptedResponse);
            LogUtils.info(EngineConstants.LOG_TAG,
                    "checkLibUpdate BlowfishJavaUtil unEncryptedResponse : "
                            + unEncryptedResponse);
            acsLibUpdateResponse = this
                    .parseUpgradeResponse(unEncryptedResponse);

        } catch (IOException e) {
            FileUtils.printException(e);
        } catch (InterruptedException e) {
            FileUtils.printException(e);
        } catch (NetworkErrorException e) {
            // A 406 status returns -2 at once, the same code as being up to date; other network
            // errors fall through to the null check and give -1.
            if ("406".equals(e.getMessage())) {
                return -2;
            } else {
                FileUtils.printException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            TrafficStatsHelper.clearTag();
        }

        // If any exception skipped parsing, the response stays null and the method returns -1
        // without downloading.
        if (acsLibUpdateResponse != null) {
            // Example: local vid 12 with server vid 12 gives -2, while server vid 13 continues to
            // the download.
            if (updateRequest.getVid() >= acsLibUpdateResponse.getVidValue()) {
                return -2;
            }

            // Only automatic requests are held back by network type 1; a manual request downloads
            // over any connection.
            if ("1".equals(updateRequest.getAuto())
                    && (acsLibUpdateResponse.getNetWorkType() == 1)) {
                if (!NetworkUtils.isWifiConnected(AppContext.getContext())) {
                    return -3;
                }
            }
        } else {
            return -1;
        }

        if (TextUtils.isEmpty(acsLibUpdateResponse.getUrl())) {
            return -1;
        }

        File sigFile = null;
        try {
            // The archive goes into a private app directory (mode 0), so other apps cannot read
            // it.
            sigFile = File.createTempFile("sig", ".out",
                    AppContext.getContext()
                            .getDir(EngineConstants.CACHE_DIR_NAME,
                                    0));

            // traffic tag for the library package download
            TrafficStatsHelper.setTag(131082);
            this.httpClient.downloadFile(acsLibUpdateResponse.getUrl(), null,
                    sigFile, null);
            if (sigFile == null || !sigFile.exists()) {
                return -1;
            }

            // Only the first unpacked file is used as the library; an empty list throws here and
            // the catch below turns that into -1.
            List<File> files = ArchiveUtil.unpack(
                    AppContext.getContext(), sigFile);
            File sdkFile = files.get(0);
            if (sdkFile == null || !sdkFile.exists()) {
                return -1;
            }

            String fileMd5 = Md5Utils.md5File(sdkFile);
            // On a missing or mismatched digest both the archive and the unpacked file are
            // removed, so no unverified library is left behind.
            if (TextUtils.isEmpty(fileMd5)
                    || !fileMd5.equals(acsLibUpdateResponse.getMd5())) {
                if (sigFile.exists()) {
                    sigFile.delete();
                }
                if (sdkFile.exists()) {
                    sdkFile.delete();
                }
                return -1;
            }

            // The old backup must be deleted before its path is overwritten, since afterwards the
            // backup entry points at the library that was active until now.
            File oldFile = new File(this.configStore.getLocalLibPathBackup());
            if (oldFile.exists()) {
                oldFile.delete();
            }

            this.configStore
                    .setLocalLibPathBackup(this.configStore.getLocalLibPath());
            this.configStore.setLocalLibPath(sdkFile.getAbsolutePath());

            // The version is stored as a string, so a vid of 13 is saved as "13".
            this.configStore.setLocalLibVersion(acsLibUpdateResponse
                    .getVidValue() + "");
            this.configStore.setLocalLibVersionName(acsLibUpdateResponse
                    .getName());
            // Only the archive is removed; the unpacked file stays, because the stored library
            // path now points to it.
            if (sigFile.exists()) {
                sigFile.delete();
            }
            return 1;
        } catch (Exception e) {
            // The unpacked file is not removed on this path, only the downloaded archive.
            if (sigFile != null) {
                if (sigFile.exists()) {
                    sigFile.delete();
                }
            }
            return -1;
        } finally {
            TrafficStatsHelper.clearTag();
        }
    }

    /**
     * Fields missing from the JSON keep the default values of a new AcsLibUpdateResponse, and a
     * bad vid is caught on its own so the remaining fields are still read.
     */
    private AcsLibUpdateResponse parseUpgradeResponse(
            String unEncryptedResponse) {
        AcsLibUpdateResponse acsLibUpdateResponse = new AcsLibUpdateResponse();

        try {
            Object vidObj = JsonUtils.getJsonValue(
                    unEncryptedResponse, "vid");
            if (vidObj != null) {
                acsLibUpdateResponse
                        .setVid(Integer.parseInt(vidObj.toString()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        Object requestIdObj = JsonUtils
                .getJsonValue(unEncryptedResponse, "request_id");
        if (requestIdObj != null) {
            acsLibUpdateResponse.setRequestId(requestIdObj.toString());
        }

        // The value under the url key becomes the download address checked for emptiness in
        // checkLibUpdate.
        Object nameObj = JsonUtils.getJsonValue(unEncryptedResponse,
                "url");
        if (nameObj != null) {
            acsLibUpdateResponse.setUrl(nameObj.toString());
        }

        Object md5Obj = JsonUtils.getJsonValue(unEncryptedResponse,
                "md5");
        if (md5Obj != null) {
            acsLibUpdateResponse.setMd5(md5Obj.toString());
        }

        Object objname = JsonUtils.getJsonValue(unEncryptedResponse,
                "name");
        if (objname != null) {
            acsLibUpdateResponse.setName(objname.toString());
        }

        try {
            Object objNetType = JsonUtils.getJsonValue(
                    unEncryptedResponse, "network_type");
            if (objNetType != null) {
                String netType = objNetType.toString();
                // An empty network_type counts as 1, so an automatic update then waits for Wi-Fi;
                // a non-numeric value such as "abc" throws, is caught, and leaves the default
                // type.
                if (TextUtils.isEmpty(netType)) {
                    netType = "1";
                }

                LogUtils.info(EngineConstants.LOG_TAG, "parseAcsLibUpdate NetType  : "
                        + netType);
                acsLibUpdateResponse.setNetWorkType(Integer.valueOf(
                        Integer.parseInt(netType)).intValue());
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        LogUtils.info(EngineConstants.LOG_TAG, " parseAcsLibUpdate acsLibUpdateResponse : "
                + acsLibUpdateResponse.toString());

        return acsLibUpdateResponse;
    }

    public void reportCloudSpeed() {
        // Keys are result ids and values are their JSON objects; the key set is later handed back
        // to markUploaded.
        Map idToJsonObject = this.scanCache.getUnuploadedResults();
        if(idToJsonObject.size() == 0) {
            return;
        }
        
        LogUtils.info(EngineConstants.LOG_TAG, "acsCloudSpeed idToJsonObject size "
                + idToJsonObject.size());

        JSONArray jsonArray = NetworkUtils.toJsonArray(AppContext.getContext(),
                idToJsonObject.values());
        // A null array sends nothing and leaves the results pending, so a later call retries them.
        if (jsonArray == null) {
            return;
        }

        try {
            LogUtils.info(EngineConstants.LOG_TAG, "acsCloudSpeed jsonArray : "
                    + jsonArray.toString());

            CloudSpeedRequest request = new CloudSpeedRequest(
                    jsonArray.toString());

            String response = this.httpClient.post(speedUrl
                    + request.buildQueryUrl(), request.getEncryptedPayload());

            LogUtils.info(EngineConstants.LOG_TAG, " acsCloudSpeed response :  " + response);
            // Only the ids read at the start are marked, so results added during the upload stay
            // pending; an empty reply or an exception also leaves everything for the next call.
            if (!TextUtils.isEmpty(response)) {
                this.scanCache.markUploaded(idToJsonObject.keySet());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
