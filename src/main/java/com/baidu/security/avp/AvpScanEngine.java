package com.baidu.security.avp;

import android.content.Context;

import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.engine.common.ScanCallback;
import com.baidu.security.engine.model.AcsScanResult;
import com.baidu.security.engine.scan.AcsEngine;
import com.baidu.security.engine.update.AcsThreatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine that AvpScanEngineFactory creates: it scans with the local ACS engine and hands the
 * results, post-processed by BaseAvpScanEngine, to the caller's listener.
 */
public class AvpScanEngine extends BaseAvpScanEngine {
    private final AcsEngine acsEngine;

    public AvpScanEngine(Context context) {
        super(context);
        acsEngine = AcsEngine.getInstance();
    }

    /**
     * Loads the newest virus database into the local engine, then queues the scan. Results that
     * were added as system apps are dropped again before the listener sees them.
     */
    @Override
    public void startScan(List<String> paths, final IAvpScanEngineListener listener) {
        final boolean isOrgListContainSys = isContainSystemAppByPaths(paths);
        List<String> scanList = prepareScanList(getScanType(paths), paths, isOrgListContainSys);
        acsEngine.initialize(mSecurityCapalityMgr.getServerAcsScanType(), mContext.getCacheDir().getAbsolutePath());
        acsEngine.submitScan(scanList, mSecurityCapalityMgr.isScanUsedCache(), new ScanCallback() {
            @Override
            public void onAcsStart() {
                listener.onAvpStart();
            }

            @Override
            public void onAcsProgress(int index, int lastIndex, AcsScanResult result) {
                listener.onAvpProgress(index, lastIndex, filterSingleResult(toAvpResult(result)));
            }

            @Override
            public void onAcsFinish(List<AcsScanResult> results) {
                List<AvpScanResult> list = new ArrayList<>();
                for (AcsScanResult result : results) {
                    list.add(toAvpResult(result));
                }
                list = synchoniseVirusDescription(filterResult(list));
                if (!isOrgListContainSys) {
                    list = removeAllSystemApp(list);
                }
                listener.onAvpFinish(list);
                deleteCacheFile();
            }

            @Override
            public void onAcsEnd() {
                listener.onAvpEnd();
            }

            @Override
            public void onAcsCancel() {
                listener.onAvpCancel();
            }
        });
    }

    @Override
    public void cancelScan() {
        acsEngine.cancelScan();
    }

    private static AvpScanResult toAvpResult(AcsScanResult acsResult) {
        AvpScanResult result = new AvpScanResult();
        result.setPath(acsResult.getPath());
        result.setLevel(acsResult.getLevel());
        result.setJsonResult(acsResult.getJsonResult());
        List<AvpThreatInfo> threats = new ArrayList<>();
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
