/*
 * Builds a signed request for an engine library update. The constructor gathers everything once:
 * the local library version, an auto flag, a bit mask of installed companion packages, the engine
 * version prefix, and two copies of the device parameters, one as JSON and one as concatenated
 * key=value text. getType hashes the fixed fields plus the text copy into a signature.
 * buildRequestUrl puts the app key, timestamp, a sign value from getTag and the engine into the
 * URL, and buildPostData adds compducts, vid and auto to the JSON copy and encrypts it as the
 * body. Nothing is recomputed after construction, so changed device values need a new object.
 */
package com.baidu.security.engine.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.core.AppContext;
import com.baidu.security.core.ConfigManager;
import com.baidu.security.locale.CloudEncryptor;
import com.baidu.security.engine.common.EngineConstants;
import com.baidu.security.engine.common.cache.ScanCache;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.engine.config.EngineConfigStore;
import com.baidu.security.engine.model.AcsEngineModel;
import com.baidu.security.net.info.InfoBase;
import com.baidu.security.util.BuildInfo;
import com.baidu.security.util.DeviceInfo;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.Md5Utils;
import com.baidu.security.util.NetworkUtils;

import org.json.JSONObject;

import java.util.List;

public class AcsUpdateRequest extends InfoBase {
    /**
     * JSON text of the device parameters, built in the constructor and parsed again by
     * buildPostData.
     */
    private String baseParams;
    private EngineConfigStore config;
    /**
     * The same device parameters as key=value pairs with no separators, appended to the signed
     * text in getType.
     */
    private String suffixParams;
    private ScanCache stateMgr;
    private String auto;
    private int vid;
    /**
     * Decimal text of the mask from scanInstalledProducts, for example "5" when the values 1 and 4
     * are set.
     */
    private String compducts;
    /**
     * First space-separated token of the stored engine version, or null when that version is empty
     * or has no space.
     */
    private String engine;


    public AcsUpdateRequest(
            boolean bool) {
        // Hands the app key and app secret from NetworkUtils to InfoBase, in that order.
        super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
        this.config = new EngineConfigStore(AppContext.getContext());
        this.stateMgr = ScanCache.getInstance();
        AcsEngineModel m = this.stateMgr.loadEngineInfo();
        // Integer.parseInt throws NumberFormatException if the stored library version is not a
        // decimal integer, so construction fails at this point.
        this.vid = Integer.parseInt(this.config.getLocalLibVersion());
        // true gives "1" and false gives "0". The same text goes into both the signature and the
        // post body.
        this.auto = (bool ? "1" : "0");
        this.compducts = ("" + scanInstalledProducts());
        String s2 = m.getEngineVersion();
        if (!TextUtils.isEmpty(s2)) {
            // Only a version with at least two tokens sets engine. "3.1 beta" gives "3.1", while
            // "3.1" alone leaves engine null, and string concatenation in getType and
            // buildRequestUrl then writes the text null.
            String[] arr = s2.split(" ");
            if ((arr != null) && (arr.length > 1)) {
                this.engine = arr[0];
            }
        }

        // Both builders get null as their seed, so the JSON starts as a new object and the text
        // starts empty.
        this.baseParams = buildJsonParams(AppContext.getContext(), null);
        this.suffixParams = buildQueryString(AppContext.getContext(), null);
    }

    /**
     * Appends key=value pairs in alphabetical key order with no separator between pairs, for
     * example xav=10xmodel=M. Most pairs are written only when their value is non-empty, and each
     * value getter is called twice: once for the test and once for the append. On any exception
     * the stack trace is printed and the text built so far is returned, so the pair order decides
     * what survives.
     */
    private static String buildQueryString(Context paramContext, String paramString) {
        StringBuilder sb = new StringBuilder();
        try {
            // A non-empty seed goes first, with no separator after it. The constructor passes
            // null, so this branch is skipped there.
            if (!TextUtils.isEmpty(paramString)) {
                sb.append(paramString);
            }

            if (!TextUtils.isEmpty(BuildInfo.getAnid(paramContext))) {
                sb.append("xanid")
                        .append("=")
                        .append(BuildInfo.getAnid(paramContext));
            }

            if (!TextUtils.isEmpty(BuildInfo.getRelease())) {
                sb.append("xav")
                        .append("=")
                        .append(BuildInfo.getRelease());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildInc())) {
                sb.append("xbuildinc")
                        .append("=")
                        .append(DeviceInfo.getBuildInc());
            }

            if (!TextUtils.isEmpty(BuildInfo.getDisplay())) {
                sb.append("xbuildnonew")
                        .append("=")
                        .append(BuildInfo.getDisplay());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildUtc())) {
                sb.append("xbuildutc")
                        .append("=")
                        .append(DeviceInfo.getBuildUtc());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getDpi(paramContext))) {
                sb.append("xdpi")
                        .append("=")
                        .append(DeviceInfo.getDpi(paramContext));
            }

            // xfrom carries the MD5 of this app's package name, not the name itself.
            if (!TextUtils.isEmpty(Md5Utils.md5String(paramContext.getPackageName()))) {
                sb.append("xfrom")
                        .append("=")
                        .append(Md5Utils.md5String(paramContext.getPackageName()));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getScreenHeight(paramContext))) {
                sb.append("xhigh")
                        .append("=")
                        .append(DeviceInfo.getScreenHeight(paramContext));
            }

            // The IMEI and IMSI values are passed through CloudEncryptor.getLocalizedText, and its
            // result is what gets appended.
            if (!TextUtils.isEmpty(BuildInfo.getImei(paramContext))) {
                sb.append("xie")
                        .append("=")
                        .append(CloudEncryptor.getInstance().getLocalizedText(BuildInfo.getImei(paramContext), false));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getIns(paramContext))) {
                sb.append("xins")
                        .append("=")
                        .append(DeviceInfo.getIns(paramContext));
            }

            if (!TextUtils.isEmpty(BuildInfo.getImsi(paramContext))) {

                sb.append("xis")
                        .append("=")
                        .append(CloudEncryptor.getInstance().getLocalizedText(BuildInfo.getImsi(paramContext), false));
            }

            if (!TextUtils.isEmpty(ConfigManager.getInstance().getLanguageCode())) {
                sb.append("xlc")
                        .append("=")
                        .append(ConfigManager.getInstance().getLanguageCode());
            }

            if (!TextUtils.isEmpty(BuildInfo.getModel())) {
                sb.append("xmodel")
                        .append("=")
                        .append(BuildInfo.getModel());
            }

            if (!TextUtils.isEmpty(NetworkUtils.getNetworkType(paramContext))) {
                sb.append("xnnt")
                        .append("=")
                        .append(NetworkUtils.getNetworkType(paramContext));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getPlatform())) {
                sb.append("xplatform")
                        .append("=")
                        .append(DeviceInfo.getPlatform());
            }

            if (!TextUtils.isEmpty(BuildInfo.getPname(paramContext))) {
                sb.append("xpname")
                        .append("=")
                        .append(BuildInfo.getPname(paramContext));
            }


            if (!TextUtils.isEmpty(BuildInfo.getSdkId(paramContext))) {
                sb.append("xsdkid")
                        .append("=")
                        .append(BuildInfo.getSdkId(paramContext));
            }

            if (!TextUtils.isEmpty(ConfigManager.getInstance().getSdkVersion())) {
                sb.append("xsdkvcode")
                        .append("=")
                        .append(ConfigManager.getInstance().getSdkVersion());
            }

            // Written with no emptiness check, as xv is below, so these keys appear in every
            // string that gets this far.
            sb.append("xsdkvd")
                    .append("=")
                    .append(ConfigManager.getInstance().getSdkVd());

            if (!TextUtils.isEmpty(DeviceInfo.getSignMd5(paramContext))) {
                sb.append("xsignmd5")
                        .append("=")
                        .append(DeviceInfo.getSignMd5(paramContext));
            }

            if (!TextUtils.isEmpty(ConfigManager.getInstance().getToken())) {
                sb.append("xtoken")
                        .append("=")
                        .append(ConfigManager.getInstance().getToken());
            }
            sb.append("xv")
                    .append("=")
                    .append(DeviceInfo.getVersionCode(paramContext));
            if (!TextUtils.isEmpty(BuildInfo.getManufacturer())) {

                sb.append("xvendor")
                        .append("=")
                        .append(BuildInfo.getManufacturer());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getVersionName(paramContext))) {
                sb.append("xvn")
                        .append("=")
                        .append(DeviceInfo.getVersionName(paramContext));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getScreenWidth(paramContext))) {
                sb.append("xwidth")
                        .append("=")
                        .append(DeviceInfo.getScreenWidth(paramContext));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Puts the same keys as buildQueryString into JSON, with the same checks and the same
     * CloudEncryptor step for xie and xis. A passed-in object is filled in place, and put
     * overwrites any key it already holds. An exception prints its trace, and the keys added so
     * far are still returned.
     */
    private static String buildJsonParams(Context paramContext, JSONObject paramJSONObject) {
        JSONObject localJSONObject = paramJSONObject;
        try {
            if (localJSONObject == null) {
                localJSONObject = new JSONObject();
            }


            if (!TextUtils.isEmpty(BuildInfo.getAnid(paramContext))) {
                localJSONObject.put("xanid", BuildInfo.getAnid(paramContext));
            }

            if (!TextUtils.isEmpty(BuildInfo.getRelease())) {
                localJSONObject.put("xav", BuildInfo.getRelease());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildInc())) {
                localJSONObject.put("xbuildinc", DeviceInfo.getBuildInc());
            }

            if (!TextUtils.isEmpty(BuildInfo.getDisplay())) {
                localJSONObject.put("xbuildnonew", BuildInfo.getDisplay());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildUtc())) {
                localJSONObject.put("xbuildutc", DeviceInfo.getBuildUtc());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getDpi(paramContext))) {
                localJSONObject.put("xdpi", DeviceInfo.getDpi(paramContext));
            }

            if (!TextUtils.isEmpty(Md5Utils.md5String(paramContext.getPackageName()))) {
                localJSONObject.put("xfrom", Md5Utils.md5String(paramContext.getPackageName()));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getScreenHeight(paramContext))) {
                localJSONObject.put("xhigh", DeviceInfo.getScreenHeight(paramContext));
            }

            if (!TextUtils.isEmpty(BuildInfo.getImei(paramContext))) {
                String xie = CloudEncryptor.getInstance().getLocalizedText(BuildInfo.getImei(paramContext), false);
                localJSONObject.put("xie", xie);
            }

            if (!TextUtils.isEmpty(DeviceInfo.getIns(paramContext))) {
                localJSONObject.put("xins", DeviceInfo.getIns(paramContext));
            }

            if (!TextUtils.isEmpty(BuildInfo.getImsi(paramContext))) {
                localJSONObject.put("xis", CloudEncryptor.getInstance().getLocalizedText(BuildInfo.getImsi(paramContext), false));
            }

            if (!TextUtils.isEmpty(ConfigManager.getInstance().getLanguageCode())) {
                localJSONObject.put("xlc", ConfigManager.getInstance().getLanguageCode());
            }

            if (!TextUtils.isEmpty(BuildInfo.getModel())) {
                localJSONObject.put("xmodel", BuildInfo.getModel());
            }

            if (!TextUtils.isEmpty(NetworkUtils.getNetworkType(paramContext))) {
                localJSONObject.put("xnnt", NetworkUtils.getNetworkType(paramContext));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getPlatform())) {
                localJSONObject.put("xplatform", DeviceInfo.getPlatform());
            }

            if (!TextUtils.isEmpty(BuildInfo.getPname(paramContext))) {
                localJSONObject.put("xpname", BuildInfo.getPname(paramContext));
            }


            if (!TextUtils.isEmpty(BuildInfo.getSdkId(paramContext))) {
                localJSONObject.put("xsdkid", BuildInfo.getSdkId(paramContext));
            }

            if (!TextUtils.isEmpty(ConfigManager.getInstance().getSdkVersion())) {
                localJSONObject.put("xsdkvcode", ConfigManager.getInstance().getSdkVersion());
            }
            // Added unconditionally, as in the text copy; xv below is handled the same way.
            localJSONObject.put("xsdkvd", ConfigManager.getInstance().getSdkVd());

            if (!TextUtils.isEmpty(DeviceInfo.getSignMd5(paramContext))) {
                localJSONObject.put("xsignmd5", DeviceInfo.getSignMd5(paramContext));
            }

            if (!TextUtils.isEmpty(ConfigManager.getInstance().getToken())) {
                localJSONObject.put("xtoken", ConfigManager.getInstance().getToken());
            }
            localJSONObject.put("xv", DeviceInfo.getVersionCode(paramContext));

            if (!TextUtils.isEmpty(BuildInfo.getManufacturer())) {
                localJSONObject.put("xvendor", BuildInfo.getManufacturer());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getVersionName(paramContext))) {
                localJSONObject.put("xvn", DeviceInfo.getVersionName(paramContext));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getScreenWidth(paramContext))) {
                localJSONObject.put("xwidth", DeviceInfo.getScreenWidth(paramContext));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return localJSONObject.toString();

    }

    // Bit flags of installed companion products, matched by the MD5 of their package names
    private int scanInstalledProducts() {
        // Starts at 0, so with no matching package the constructor stores "0".
        int compducts = 0;
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        // Flag 0 asks only for basic package info; the loop reads packageName and nothing else.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo info : packageInfos) {
            String packageName = info.packageName;
            String str = Md5Utils.md5String(packageName);
            // Each package name is hashed and compared with fixed digests. Two digests share the
            // value 1, and the others map to 4, 2 and 8. OR makes repeated matches harmless:
            // matches for 1 and 8 give 9.
            if ("26ce1140c7177b1f2190c55740e872ea".equals(str) || "08f75f49a19449334453d03c22f9dc1f".equals(str)) {

                compducts |= 1;
                LogUtils.info(EngineConstants.TAG, "appendExtraParams ; completeProd : " + compducts);

            } else if ("754a69a85b0eb2523b775aa23c7d3ad3".equals(str)) {
                compducts |= 4;
                LogUtils.info(EngineConstants.TAG, "appendExtraParams ; completeProd : " + compducts);
            } else if ("6c67d9d1d86054c480c9f26845721c63".equals(str)) {
                compducts |= 2;
                LogUtils.info(EngineConstants.TAG, "appendExtraParams ; completeProd : " + compducts);
            } else if ("46e1bf2e23820308985670b1922da1bb".equals(str)) {
                compducts |= 8;
                LogUtils.info(EngineConstants.TAG, "appendExtraParams ; completeProd : " + compducts);
            }
        }
        return compducts;
    }

    public String getAuto() {
        return this.auto;
    }

    public int getVid() {
        return this.vid;
    }

    // Request signature: MD5 of app key, timestamp, parameters and app secret
    @Override
    public String getType() {
        // Lists auto, compducts, ecd, engine, type and vid in alphabetical order as name=value
        // with no separators, then the text copy of the device parameters. Example:
        // auto=0compducts=5ecd=1engine=3.1type=3vid=12xanid=... The fixed ecd=1 and type=3 match
        // what buildRequestUrl sends.
        String requestorKey =
                "auto=" + getAuto() +
                        "compducts=" + this.compducts +
                        "ecd=1" +
                        "engine=" + this.engine +
                        "type=3" +
                        "vid=" + getVid() +
                        this.suffixParams;

        // The timestamp is read once here. The hashed string is getName(), timestamp, parameter
        // text and getValue() in that order, so any change to order or content changes the MD5.
        long rawTime = super.getTimestamp();
        StringBuilder rawSb = new StringBuilder();
        String rawString = rawSb.append(super.getName())
                .append(rawTime)
                .append(requestorKey)
                .append(super.getValue()).toString();

        // These log lines leave out getValue(), although it is part of the hashed string.
        LogUtils.info(EngineConstants.TAG, "AcsLibUpdateRequest string raws  : " + rawTime + requestorKey);
        LogUtils.info(EngineConstants.TAG, " AcsLibUpdateRequest before sign, s : " + super.getName() + rawTime + requestorKey);
        String result = Md5Utils.md5String(rawString);
        LogUtils.info(EngineConstants.TAG, "AcsLibUpdateRequest sign  : " + result);
        return result;
    }

    public byte[] buildPostData() {
        byte[] data = null;
        try {
            // Parses the JSON built at construction, so each call starts from the same device
            // fields. compducts goes in as a string, vid as a number, and auto as "0" or "1".
            JSONObject jsonObject = new JSONObject(this.baseParams);
            jsonObject.put("compducts", this.compducts);
            jsonObject.put("vid", this.vid);
            jsonObject.put("auto", this.auto);
            LogUtils.info(EngineConstants.TAG, "AcsLibUpdateRequest buildHttpPostData : " + jsonObject.toString());
            // The JSON text becomes bytes in the platform default charset and is encrypted by
            // cecEncData. The encrypted array is the request body.
            data = CloudInfo5KeysMgr.getInstance().cecEncData(jsonObject.toString().getBytes());
            LogUtils.info(EngineConstants.TAG, "AcsLibUpdateRequest buildHttpPostData  data : " + (data == null ? "null" : Integer.valueOf(data.length)) + " ,  data : " + (data == null ? "null" : new String(data)));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null when parsing, putting or encryption throws, or when cecEncData itself returns null,
        // so callers must handle a null body.
        return data;
    }

    /**
     * Builds only the query part, starting with ?, in the order appkey, timestamp, sign, ecd and
     * type, engine: ?appkey=K&timestamp=T&sign=S&ecd=1&type=3&engine=3.1. getTimestamp is read
     * again here rather than shared with getType. Values are not URL-encoded, and auto, vid,
     * compducts and the device fields travel in the body instead.
     */
    public String buildRequestUrl() {
        String appKey = "?appkey=" + getName();
        String timeStamp = "&timestamp=" + getTimestamp();
        String sign = "&sign=" + getTag();
        String engine = "&engine=" + this.engine;
        String option = "&ecd=1&type=3";
        return appKey + timeStamp + sign + option + engine;
    }
}
