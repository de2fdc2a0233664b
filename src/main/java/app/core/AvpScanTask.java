/*
 * Background xUtils task that starts the AVP scan engine with the listener's context and the
 * listener itself as callback. Results reach only the listener: doBackground returns null and the
 * success and error hooks do nothing.
 */
package app.core;

import com.baidu.security.avp.api.AvpScanEngineFactory;
import org.xutils.common.task.AbsTask;

public class AvpScanTask extends AbsTask<String> {
    public final VirusScanListener scanner;

    public AvpScanTask(VirusScanListener listener) {
        this.scanner = listener;
    }

    @Override
    public String doBackground() {
        VirusScanListener receiver = this.scanner;
        AvpScanEngineFactory.createAVPScanEngine(receiver.context, null, receiver);
        return null;
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }

    @Override
    public void onSuccess(String result) {
    }
}
