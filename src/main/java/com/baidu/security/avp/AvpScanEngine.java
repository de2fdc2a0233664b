package com.baidu.security.avp;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.relay.ScanResultRelay;
import com.baidu.security.engine.bde.BdeScanCallback;
import com.baidu.security.engine.bde.model.BdeScanResult;
import com.baidu.security.engine.bde.scan.BdeScannerImpl;
import com.baidu.security.engine.cloud.CloudCallback;
import com.baidu.security.engine.cloud.model.ScanResult;
import com.baidu.security.engine.cloud.remote.VirusInfo;
import com.baidu.security.engine.cloud.scan.CloudScanEngine;
import com.baidu.security.engine.common.ScanCallback;
import com.baidu.security.engine.model.AcsScanResult;
import com.baidu.security.engine.scan.AcsEngine;
import com.baidu.security.engine.update.AcsThreatInfo;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.util.DeviceAdminUtils;
import com.baidu.security.util.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The engine that AvpScanEngineFactory creates: it scans with the local ACS engine, the cloud and
 * the BDE engine as the policy's scan mode says, joins their results per file and hands them,
 * post-processed by BaseAvpScanEngine, to the caller's listener.
 */
public class AvpScanEngine extends BaseAvpScanEngine {
    /** Bits of PolicyStore's server scan mode: 1 local, 2 cloud, 4 BDE. */
    private static final int MODE_LOCAL = 1;
    private static final int MODE_CLOUD = 2;
    private static final int MODE_BDE = 4;

    private final AcsEngine acsEngine;
    private final CloudScanEngine cloudEngine = new CloudScanEngine();
    /**
     * Makes onAvpCancel fire at most once per scan, though ACS, the cloud, BDE and finishScan can
     * each report a cancel.
     */
    private final AtomicBoolean cancelReported = new AtomicBoolean();
    /**
     * Volatile because cancelScan may set it on a thread other than the one running finishScan.
     */
    private volatile boolean cancelRequested;

    public AvpScanEngine(Context context) {
        super(context);
        acsEngine = AcsEngine.getInstance();
    }

    /**
     * Loads the newest virus database into the local engine, then queues the scan; without the
     * local mode, the cloud and BDE scans run on the task executor. Results that were added as
     * system apps are dropped again before the listener sees them.
     */
    @Override
    public void startScan(List<String> paths, final IAvpScanEngineListener listener) {
        final boolean isOrgListContainSys = isContainSystemAppByPaths(paths);
        final List<String> scanList = prepareScanList(getScanType(paths), paths, isOrgListContainSys);
        final int mode = mSecurityCapalityMgr.getServerScanMode();
        // Both flags are reset before any work is queued, so a cancelScan made before this call
        // does not stop this scan.
        cancelReported.set(false);
        cancelRequested = false;
        // Without the local bit, ACS is neither initialised nor run, and finishScan starts from an
        // empty list. Only cloud and BDE verdicts are then reported.
        if ((mode & MODE_LOCAL) == 0) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onAvpStart();
                    finishScan(new ArrayList<AvpScanResult>(), scanList, mode, isOrgListContainSys, listener);
                }
            });
            return;
        }
        // Initialised on every scan, with the policy's ACS scan type and the app's cache
        // directory.
        acsEngine.initialize(mSecurityCapalityMgr.getServerAcsScanType(), mContext.getCacheDir().getAbsolutePath());
        acsEngine.submitScan(scanList, mSecurityCapalityMgr.isScanUsedCache(), new ScanCallback() {
            @Override
            public void onAcsStart() {
                listener.onAvpStart();
            }

            @Override
            public void onAcsProgress(int index, int lastIndex, AcsScanResult result) {
                // Progress results are filtered one at a time and carry only the local verdict.
                // Cloud and BDE verdicts appear only in onAvpFinish.
                listener.onAvpProgress(index, lastIndex, filterSingleResult(toAvpResult(result)));
            }

            @Override
            public void onAcsFinish(List<AcsScanResult> results) {
                List<AvpScanResult> list = new ArrayList<>();
                for (AcsScanResult result : results) {
                    list.add(toAvpResult(result));
                }
                finishScan(list, scanList, mode, isOrgListContainSys, listener);
            }

            @Override
            public void onAcsEnd() {
                // finishScan reports the end, after the cloud and BDE scans.
            }

            @Override
            public void onAcsCancel() {
                reportCancel(listener);
            }
        });
    }

    /**
     * Joins the cloud and BDE results that the mode asks for to the local ones, then filters them,
     * adds descriptions and sample requests, reports them and relays them when the user takes
     * part in the user experience programme. A cancelled scan reports nothing more.
     */
    private void finishScan(List<AvpScanResult> list, List<String> scanList, int mode,
            boolean isOrgListContainSys, final IAvpScanEngineListener listener) {
        // Read once, so the cloud and BDE scans use the same cache setting.
        boolean useCache = mSecurityCapalityMgr.isScanUsedCache();
        try {
            if ((mode & MODE_CLOUD) != 0 && !cancelRequested) {
                final List<ScanResult> cloudResults = new ArrayList<>();
                cloudEngine.resetScan();
                cloudEngine.startScan(mSecurityCapalityMgr.getCloudscanType(), scanList, useCache, new CloudCallback() {
                    public void onCloudStart() {
                    }

                    public void onCloudFinish(List<ScanResult> results) {
                        cloudResults.addAll(results);
                    }

                    public void onCloudEnd() {
                    }

                    // Goes through reportCancel so the listener hears the cancel once, whichever
                    // engine reports it.
                    public void onCloudCancel() {
                        reportCancel(listener);
                    }
                });
                // Joined right after startScan returns. Only results the callback has added by
                // then are counted.
                for (ScanResult result : cloudResults) {
                    join(list, result.getPath(), result.getJsonResult(), result.getVirusInfos());
                }
            }
            // BDE runs after the cloud, on the same scan list, whatever the cloud found.
            if ((mode & MODE_BDE) != 0 && !cancelRequested) {
                final List<BdeScanResult> bdeResults = new ArrayList<>();
                BdeScannerImpl bde = BdeScannerImpl.getInstance();
                bde.initialize(mContext.getCacheDir().getAbsolutePath());
                bde.startScan(scanList, useCache, new BdeScanCallback() {
                    public void onBdeStart() {
                    }

                    public void onBdeFinish(List<BdeScanResult> results) {
                        bdeResults.addAll(results);
                    }

                    public void onBdeEnd() {
                    }

                    public void onBdeCancel() {
                        reportCancel(listener);
                    }
                });
                for (BdeScanResult result : bdeResults) {
                    join(list, result.getPath(), result.getResultJson(), result.getVirusInfos());
                }
            }
            // A cancel requested during any stage stops here, before anything is reported.
            // reportCancel covers the case where no engine reported it.
            if (cancelRequested) {
                reportCancel(listener);
                return;
            }
            // Filtering comes first, so descriptions, system-app removal, stubborn marks and
            // sample requests all work on the filtered list.
            list = synchoniseVirusDescription(filterResult(list));
            // If the caller named a system app, every system app result stays.
            if (!isOrgListContainSys) {
                list = removeAllSystemApp(list);
            }
            markStubbornViruses(list);
            list = synchoniseSampleWantedInfo(list);
        } catch (InterruptedException e) {
            return;
        } catch (RuntimeException e) {
            uploadAvpThrowable(e);
        }
        // Finish comes before end, and both come before the cache files are deleted.
        listener.onAvpFinish(list);
        listener.onAvpEnd();
        deleteCacheFile();
        // Results are relayed only with the user-experience switch on, and only after the listener
        // has them.
        if (mSecurityCapalityMgr.isOpenUserExperience()) {
            new ScanResultRelay().uploadShowResults(list, "");
        }
    }

    /**
     * Adds one engine's verdict on a file to that file's result: the higher level wins, with its
     * JSON, and threats not yet named are added.
     */
    private static void join(List<AvpScanResult> list, String path, String json, List<VirusInfo> viruses) {
        // No break, so if several results share the path, the last one is used.
        AvpScanResult target = null;
        for (AvpScanResult result : list) {
            if (result.getPath().equals(path)) {
                target = result;
            }
        }
        if (target == null) {
            target = new AvpScanResult();
            target.setPath(path);
            list.add(target);
        }
        int level = 0;
        try {
            // The level is the JSON's "rating". It is 0 when there is no JSON, no rating, or
            // unparsable JSON.
            level = json == null ? 0 : new JSONObject(json).optInt("rating");
        } catch (JSONException e) {
            FileUtils.printException(e);
        }
        // A target without JSON takes this JSON even at a lower level, and Math.max keeps the
        // higher level. For example, ACS level 3 with null JSON plus cloud rating 1 gives level 3
        // with the cloud's JSON.
        if (level > target.getLevel() || target.getJsonResult() == null) {
            target.setLevel(Math.max(level, target.getLevel()));
            target.setJsonResult(json);
        }
        // Threats are matched by name only. A name already present keeps its first rating.
        for (VirusInfo virus : viruses == null ? new ArrayList<VirusInfo>() : viruses) {
            boolean named = false;
            for (AvpThreatInfo threat : target.getThreatInfos()) {
                // Every threat already in the target needs a non-null name here.
                named |= threat.getName().equals(virus.getVirusName());
            }
            if (!named) {
                AvpThreatInfo threat = new AvpThreatInfo();
                threat.setName(virus.getVirusName());
                threat.setRating(virus.getRating());
                target.getThreatInfos().add(threat);
            }
        }
    }

    /** A virus that is an installed app with device-admin rights cannot simply be uninstalled. */
    private void markStubbornViruses(List<AvpScanResult> list) {
        // Walks every installed package once per result. Only results above level 1 whose path is
        // an app's source APK and whose package has an active device admin are marked.
        for (PackageInfo info : mContext.getPackageManager().getInstalledPackages(0)) {
            for (AvpScanResult result : list) {
                if (result.getLevel() > 1 && result.getPath().equals(info.applicationInfo.sourceDir)
                        && DeviceAdminUtils.getActiveAdminByPackage(mContext, info.packageName) != null) {
                    result.setStubbornVirus(true);
                }
            }
        }
    }

    private void reportCancel(IAvpScanEngineListener listener) {
        // getAndSet checks and sets in one step, so two threads cannot both report the cancel.
        if (!cancelReported.getAndSet(true)) {
            listener.onAvpCancel();
        }
    }

    @Override
    public void cancelScan() {
        // The flag is set first, so finishScan's next check sees it whatever the engines do.
        cancelRequested = true;
        acsEngine.cancelScan();
        cloudEngine.cancelScan();
        BdeScannerImpl.getInstance().cancel();
    }

    private static AvpScanResult toAvpResult(AcsScanResult acsResult) {
        AvpScanResult result = new AvpScanResult();
        result.setPath(acsResult.getPath());
        result.setLevel(acsResult.getLevel());
        result.setJsonResult(acsResult.getJsonResult());
        List<AvpThreatInfo> threats = new ArrayList<>();
        // A null threat list becomes an empty one, so join can add to getThreatInfos without a
        // null check.
        if (acsResult.getThreatInfos() != null) {
            for (AcsThreatInfo acsThreat : acsResult.getThreatInfos()) {
                AvpThreatInfo threat = new AvpThreatInfo();
                threat.setName(acsThreat.getName());
                threat.setRating(acsThreat.getRating());
                threat.setPrivacies(acsThreat.getPrivacies());
                threat.setRisks(acsThreat.getRisks());
                threat.setStyles(acsThreat.getStyles());
                threat.setActions(acsThreat.getActions());
                threat.setBehaviors(acsThreat.getBehaviors());
                threats.add(threat);
            }
        }
        result.setThreatInfos(threats);
        return result;
    }
}
