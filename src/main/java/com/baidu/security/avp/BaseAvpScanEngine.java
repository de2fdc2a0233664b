/*
 * Shared base for the SDK's scan engines: it sets up process-wide configuration from saved
 * preferences and supplies the steps that process scan paths and results. The constructor
 * publishes the application context, copies preference values into Config and ConfigManager,
 * schedules a policy pull and takes a snapshot of system app paths in addedSysList. init then
 * applies the caller's switches, language and token. The helpers choose a scan type, add system
 * apps to the path list, drop system-app results, filter by the policy's mode, and fetch threat
 * descriptions and sample-wanted flags from the cloud. removeAllSystemApp, prepareScanList and
 * both synchonise methods work on a copy of the list they receive.
 */
package com.baidu.security.avp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.avp.api.AvpEngineParam;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.alarm.EventScheduler;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.api.pref.AvpSdkPreference;
import com.baidu.security.avp.api.service.AvpIntentService;
import com.baidu.security.avp.filter.ResultFilter;
import com.baidu.security.avp.relay.ThrowableReporter;
import com.baidu.security.config.Config;
import com.baidu.security.core.AppContext;
import com.baidu.security.core.ConfigManager;
import com.baidu.security.engine.cloud.model.ThreatInfo2;
import com.baidu.security.engine.cloud.scan.CloudScanEngine;
import com.baidu.security.policy.PolicyManager;
import com.baidu.security.policy.log.LogTags;
import com.baidu.security.sample.client.SampleQueryClient;
import com.baidu.security.sample.model.SampleVerifyInfo;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseAvpScanEngine implements IAvpScanEngine {
    public Context mContext;

    /**
     * Obtained in the constructor. init writes switches into it, and both filter methods read the
     * scan filter mode from it.
     */
    public PolicyManager mSecurityCapalityMgr;

    private static final String PARAM_KEY_LC = "lc";
    private static final String PARAM_KEY_TOKEN = "token";

    /**
     * Source paths of system apps, captured once at construction and not refreshed later. It is
     * volatile, so a reassignment is visible to other threads.
     */
    public volatile List<String> addedSysList;
    private AvpSdkPreference avpSdkPreference;

    /**
     * Stores the application context rather than the one passed in, and also publishes it through
     * AppContext, which AcsNative and FileUtils calls here read.
     */
    public BaseAvpScanEngine(Context context) {
        mContext = context.getApplicationContext();
        AppContext.setContext(mContext);
        avpSdkPreference = new AvpSdkPreference(mContext);
        // Preference values go into static Config fields and the ConfigManager singleton, so the
        // engine built most recently sets them for the whole process. The "" + prefix turns each
        // value into a String.
        Config.debuggable = avpSdkPreference.getDegbugable();
        Config.serverDomain = avpSdkPreference.getServerDomain();
        ConfigManager.getInstance().setSdkVersion("" + avpSdkPreference.getSdkVCode());
        ConfigManager.getInstance().setSdkVersionName("" + avpSdkPreference.getSdkVName());
        ConfigManager.getInstance().setCloudInfoAlgorithm("" + avpSdkPreference.getCloudInfoAlgorithm());
        ConfigManager.getInstance().saveAppKey("" + avpSdkPreference.getAppkeyAvscan());
        ConfigManager.getInstance().saveSecKey("" + avpSdkPreference.getSeckeyAvscan());
        mSecurityCapalityMgr = PolicyManager.getInstance(context);
        // The policy is pulled now, then once a day, by the SDK's alarm service.
        EventScheduler.scheduleEvent(mContext, AvpIntentService.ACTION_PULL_POLICY, System.currentTimeMillis());
        addedSysList = FileUtils.getSystemAppPaths(AppContext.getContext());

        LogUtils.info(Config.logTag, "BaseAvpScanEngine addedSysList size : " + addedSysList.size());
    }

    @Override
    public void init(Context context, AvpEngineParam param, Map<String, String> map) {
        if (param != null) {
            mSecurityCapalityMgr.setLowRiskSwitch(param.isShowLowrisk());
            mSecurityCapalityMgr.setBdeSwitch(param.isUseBdeEngine());
            mSecurityCapalityMgr.setOpenUserExperience(param.isOpenUseExperience());
            mSecurityCapalityMgr.setScanUsedCache(param.isScanUsedCache());

            if (map != null) {
                mSecurityCapalityMgr.setLanguageCode(map.get(PARAM_KEY_LC));

                ConfigManager.getInstance().setLanguageCode(map.get(PARAM_KEY_LC));
                mSecurityCapalityMgr.setToken(map.get(PARAM_KEY_TOKEN));
                ConfigManager.getInstance().setToken(map.get(PARAM_KEY_TOKEN));
            }
        }
    }

    /**
     * Removes a fixed set of intermediate files from the app cache directory and skips names that
     * do not exist. Does nothing when Config.cacheEnabled is false.
     */
    public void deleteCacheFile() {
        if (Config.cacheEnabled) {

            String names[] = new String[] {
                    "cloud_before_filter",
                    "cloud_after_filter",
                    "local_before_filter",
                    "local_after_filter",
                    "uploadlocalresult",
                    "scanviruslist",
                    "feedback_replay",
                    "bde_scan_result"
            };

            for (String name : names) {
                File file = new File(mContext.getCacheDir(), name);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Runs the mask filter for the policy's current mode first, then the general ResultFilter pass
     * on its output. The input list goes straight to ResultFilter without being copied.
     */
    public List<AvpScanResult> filterResult(List<AvpScanResult> list) {
        LogUtils.info(LogTags.TAG,
                "filterResult filter level  : " + mSecurityCapalityMgr.getScanFilterMode());
        list = ResultFilter.filterResultsByMask(list, mSecurityCapalityMgr.getScanFilterMode());
        list = ResultFilter.filterResults(list);
        return list;
    }
    
    /**
     * Any value returned by the mask step is not used, so only deduplicateThreats produces the
     * result that is returned.
     */
    public AvpScanResult filterSingleResult(AvpScanResult singleResult) {
        ResultFilter.filterByMask(singleResult, mSecurityCapalityMgr.getScanFilterMode());
        singleResult = ResultFilter.deduplicateThreats(singleResult);
        return singleResult;
    }

    /**
     * Returns a new list that holds the same result objects. It collects the names of threats with
     * an empty description, asks the cloud once for all of them, then sets the description on
     * every threat whose name equals a returned name, including threats that already had one.
     * Example: threats named X with an empty description and Y with one; only X is queried, and
     * only threats named X are updated.
     */
    public List<AvpScanResult> synchoniseVirusDescription(List<AvpScanResult> list) {

        LogUtils.info(LogTags.TAG, "===========synchoniseVirusDescription==========");

        List<AvpScanResult> resultList = new ArrayList<AvpScanResult>();
        resultList.addAll(list);

        List<String> virusNames = new ArrayList<String>();
        for (AvpScanResult scanResult : resultList) {
            if (scanResult.getThreatInfos() != null && scanResult.getThreatInfos().size() > 0) {
                for (AvpThreatInfo threatInfo : scanResult.getThreatInfos()) {
                    if (TextUtils.isEmpty(threatInfo.getDescription())) {
                        virusNames.add(threatInfo.getName());
                        LogUtils.info(LogTags.TAG,
                                "synchoniseVirusDescription add virus AvpScanResult : "
                                        + scanResult.toString());
                    }
                }
            }
        }

        // No cloud call is made when there are no threats or every threat already has a
        // description.
        if (virusNames.size() > 0) {
            CloudScanEngine cloudScanEngine = new CloudScanEngine();
            List<ThreatInfo2> threatDesList = cloudScanEngine.getThreatInfos(virusNames,
                    true);
            LogUtils.info(LogTags.TAG,
                    "getThreatInfoDetail virusNames : " + virusNames.toString()
                            + " ; threatDesList == null : " + (threatDesList == null));
            if (threatDesList != null) {
                for (AvpScanResult scanResult : resultList) {
                    if (scanResult.getThreatInfos() != null
                            && scanResult.getThreatInfos().size() > 0) {
                        for (AvpThreatInfo threatInfo : scanResult.getThreatInfos()) {
                            for (ThreatInfo2 threatDes : threatDesList) {
                                // When several returned entries share a name, the one that comes
                                // last in threatDesList sets the description.
                                if (threatInfo.getName().equals(threatDes.getName())) {
                                    AvpThreatInfo threatInfo2 = convertThreatDesToAvpThreatInfo(threatDes);
                                    threatInfo.setDescription(threatInfo2.getDescription());
                                }
                            }
                        }
                    }
                }
            }
        }

        return resultList;
    }

    public AvpThreatInfo convertThreatDesToAvpThreatInfo(ThreatInfo2 threatDescription) {
        AvpThreatInfo threatInfo = new AvpThreatInfo();
        threatInfo.setName(threatDescription.getName());
        threatInfo.setDescription(threatDescription.getDescription());
        LogUtils.info(LogTags.TAG, "convertThreatDesToAvpThreatInfo result : "
                + threatInfo.toString());
        return threatInfo;
    }

    /**
     * Keeps the remaining results in order and drops a result only when its path exactly equals
     * one of addedSysList's paths. Nothing is dropped while addedSysList is null.
     */
    public List<AvpScanResult> removeAllSystemApp(List<AvpScanResult> list) {
        List<AvpScanResult> resultList = new ArrayList<AvpScanResult>();

        resultList.addAll(list);
        List<AvpScanResult> sysList = new ArrayList<AvpScanResult>();

        for (AvpScanResult avpScanResult : resultList) {
            if (addedSysList != null && addedSysList.contains(avpScanResult.getPath())) {
                sysList.add(avpScanResult);
            }
        }

        // Removal happens after the loop because removing from resultList while iterating over it
        // would throw ConcurrentModificationException.
        resultList.removeAll(sysList);

        return resultList;
    }
    
    /**
     * Builds one verify entry for each result that has threats, holding its threat names, its
     * magic MD5 and the file size in bytes as text; File.length gives 0 for a missing file. A
     * single query covers all entries. Any result whose magic MD5 appears in the reply is flagged
     * as sample wanted, and results without threats are not sent.
     */
    public List<AvpScanResult> synchoniseSampleWantedInfo(List<AvpScanResult> list) {

        LogUtils.info(LogTags.TAG, "===========synchoniseSampleWantedInfo==========");

        List<AvpScanResult> resultList = new ArrayList<AvpScanResult>();
        resultList.addAll(list);

        List<SampleVerifyInfo> virusSampleList = new ArrayList<SampleVerifyInfo>();
        for (AvpScanResult scanResult : resultList) {
            if (scanResult.getThreatInfos() != null && scanResult.getThreatInfos().size() > 0) {
                SampleVerifyInfo virusSample = new SampleVerifyInfo();
                virusSample.setVirusNames(new ArrayList<String>());
                for (AvpThreatInfo threatInfo : scanResult.getThreatInfos()) {
                    virusSample.getVirusNames().add(threatInfo.getName());
                }
                virusSample.setMagicMd5(scanResult.getMagicMd5());
                virusSample.setFileSize("" + (new File(scanResult.getPath())).length());

                virusSampleList.add(virusSample);

                LogUtils.info(LogTags.TAG,
                        "synchoniseSampleWantedInfo add verify info : " + virusSample.toString());
                LogUtils.info(LogTags.TAG,
                        "synchoniseSampleWantedInfo add verify AvpScanResult : "
                                + scanResult.toString());
            }
        }

        if (virusSampleList.size() > 0) {
            List<String> sampleResultList = new SampleQueryClient()
                    .querySamples(virusSampleList, 0);
            // A null reply leaves every flag as it was.
            if (sampleResultList != null) {
                for (AvpScanResult avpScanResult : resultList) {
                    if (sampleResultList.contains(avpScanResult.getMagicMd5())) {
                        avpScanResult.setSampleWanted(true);
                        LogUtils.info(LogTags.TAG,
                                "synchoniseSampleWantedInfo set SampleWanted info : "
                                        + avpScanResult.toString());
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Returns 1 for exactly one path, 3 when there are several paths and one of them is not the
     * sourceDir of any installed package, and 2 otherwise, including for null or an empty list.
     * Example: two paths, one matching no installed package, gives 3; two installed paths give 2.
     */
    public int getScanType(List<String> filePaths) {
        int scanType = 2;
        if (filePaths != null) {
            if (filePaths.size() == 1) {// single
                scanType = 1;
            } else if (isContainUninstalledAppByPaths(filePaths)) {// batch
                scanType = 3;
            }
        }
        return scanType;
    }

    /**
     * Returns true at the first path that exactly matches an entry in addedSysList. Returns false
     * for null or empty input, or while addedSysList is null.
     */
    public boolean isContainSystemAppByPaths(List<String> paths) {
        boolean result = false;
        if (paths == null || paths.size() == 0) {
            return result;
        }
        
        for (String path : paths) {
            if (addedSysList != null && addedSysList.contains(path)) {
                result = true;
                LogUtils.info(Config.logTag, "isContainSystemApp true, path : " + path);
                break;
            }
        }
        return result;
    }

    /**
     * uninstalledApps collects the sourceDir of every installed package. The method returns true
     * at the first non-null path found in none of them. Null paths are skipped, so a list of only
     * nulls gives false.
     */
    public boolean isContainUninstalledAppByPaths(List<String> paths) {
        boolean result = false;
        if (paths == null || paths.size() == 0) {
            return result;
        }
        
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);
        List<String> uninstalledApps = new ArrayList<String>();
        if (pakageinfos != null) {
            for (PackageInfo pakageinfo : pakageinfos) {
                uninstalledApps.add(pakageinfo.applicationInfo.sourceDir);
            }
        }

        for (String path : paths) {
            if (path == null) {
                continue;
            }
            if (!uninstalledApps.contains(path)) {
                LogUtils.info(Config.logTag, "isContainUninstalledAppByPaths true, path : " + path);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Types 1 and 2 return an unchanged copy of the input. Any other type appends every system app
     * path, but only when the input holds no system app and the network is available. Example:
     * type 3 with two user APKs while online gives those two paths followed by all of
     * addedSysList.
     */
    public List<String> prepareScanList(int scanType, List<String> orgFilesPaths,
            boolean isOrgListContainSys) {
        LogUtils.info(LogTags.TAG, " prepareScanList isOrgListContainSys : " + isOrgListContainSys
                + " ; scanType : " + scanType);
        List<String> pathList = new ArrayList<String>();
        pathList.addAll(orgFilesPaths);
        
        if (1 == scanType || 2 == scanType) {// single
        } else {
            if (isOrgListContainSys || !NetworkUtils.isNetworkAvailable(mContext)) {// batch
                LogUtils.info(LogTags.TAG, " prepareScanList origin list do noting, isOrgListContainSys : " + isOrgListContainSys + " , has network : " + NetworkUtils.isNetworkAvailable(mContext) );
            } else {
                LogUtils.info(LogTags.TAG, " prepareScanList origin list not has system app, add system apps");
                LogUtils.info(LogTags.TAG, "prepareScanList before add system apps, origin filePaths size : " + orgFilesPaths.size() + " ; " + orgFilesPaths.toString());
                pathList.addAll(addedSysList);
                LogUtils.info(LogTags.TAG, "prepareScanList after add system apps,  ;  list size : " + pathList.size() + " ; " + pathList.toString());
            }
        }
        LogUtils.info(LogTags.TAG, " prepareScanList finish  results size : " + pathList.size() + " ; origin filePaths size : " + orgFilesPaths.size());
        return pathList;
    }

    /**
     * Returns at once while the report runs on TaskExecutor. The language and token are read when
     * the task runs, not when this method is called.
     */
    public void uploadAvpThrowable(final Throwable uploadException) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                ThrowableReporter reporter = new ThrowableReporter();
                ConfigManager instance = ConfigManager.getInstance();

                reporter.report(instance.getLanguageCode(), instance.getToken(), uploadException);

            }
        });
    }
}
