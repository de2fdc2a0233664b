package app.core;

import android.content.Context;

import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.IAvpScanEngineFactoryListener;
import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.bridalix.drisk.Helper;
import com.bridalix.drisk.IjiamiConfig;
import com.bridalix.security.bean.BaseInfoAPP;
import com.bridalix.security.impl.IJMApkScanEngine;
import com.ixnetec.sdk.Tracker;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The risk SDK's virus scan (RiskCheckRunner's ACS step): AvpScanTask creates the scan engine with
 * this listener, ApkScanTask scans the installed APKs with it, and the dangerous ones (level 2 and
 * up) are uploaded (code 19) and handed to the virus strategy.
 */
public class VirusScanListener implements IAvpScanEngineFactoryListener, IAvpScanEngineListener {
    /**
     * Static handle to the listener. context is read when the scan finishes.
     */
    public static VirusScanListener instance;
    public Context context;
    public long scanStartTime;
    public IAvpScanEngine scanEngine;

    @Override
    public void onAvpSdkLoadingStart() {
    }

    @Override
    public void onAvpSdkLoadingSuccess(IAvpScanEngine engine) {
        // Kept before ApkScanTask starts, since that task scans with this engine.
        scanEngine = engine;
        x.task().start(new ApkScanTask(this));
    }

    @Override
    public void onAvpSdkLoadingFail() {
        DebugLog.info(LogUploader.TAG, "virus scan: the scan engine did not load");
    }

    @Override
    public void onAvpStart() {
    }

    @Override
    public void onAvpProgress(int index, int total, AvpScanResult result) {
    }

    @Override
    public void onAvpFinish(List<AvpScanResult> results) {
        final List<BaseInfoAPP> dangerApps = new ArrayList<>();
        for (AvpScanResult result : results) {
            // Only level 2 and above count as dangerous. Lower levels are dropped.
            if (result.getLevel() >= 2) {
                BaseInfoAPP infoAPP = new BaseInfoAPP();
                IJMApkScanEngine.setBaseInfoBean(context, result, infoAPP, 2);
                dangerApps.add(infoAPP);
            }
        }
        // Helper's handler belongs to the thread that first loads it: the main thread.
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                for (BaseInfoAPP infoAPP : dangerApps) {
                    Helper.doVirusStrategy(context, infoAPP.appName, IjiamiConfig.virusStrategy);
                }
            }
        });
        // Called even when no app was dangerous, and before the posted strategies have run.
        Tracker.uploadVirus(dangerApps);
    }

    @Override
    public void onAvpEnd() {
    }

    @Override
    public void onAvpCancel() {
    }
}
