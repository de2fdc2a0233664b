package app.core;

import org.xutils.common.task.AbsTask;

/**
 * The virus scan of RiskCheckRunner's ACS step. The scan engine (AvpScanTask, ApkScanTask) is not
 * in this build yet: the task logs that and scans nothing.
 */
public class VirusScanTask extends AbsTask<String> {
    public final VirusScanListener listener;

    public VirusScanTask(VirusScanListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doBackground() {
        DebugLog.info(LogUploader.TAG, "virus scan: no scan engine in this build");
        return null;
    }

    @Override
    protected void onSuccess(String result) {
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
