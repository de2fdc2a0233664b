/*
 * Unbinds the isolated service connection. When either stop or kill is requested, it records both
 * choices in IsolationState and then passes its nativeFlags to NativeTool.cMk.
 */
package app.core;

import android.content.Context;

import com.bridalix.drisk.NativeTool;

public class UnbindTask implements Runnable {
    public IsolatedServiceConnection connection;
    public Context context;
    public boolean killProcess;
    public boolean stopService;

    public UnbindTask(Context context, IsolatedServiceConnection connection, boolean stopService, boolean killProcess) {
        this.context = context;
        this.connection = connection;
        this.stopService = stopService;
        this.killProcess = killProcess;
    }

    @Override
    public void run() {
        this.context.unbindService(this.connection);
        // With both flags false, only the unbind happens and native code is not called.
        if (this.stopService || this.killProcess) {
            IsolationState.setStopService(this.stopService);
            IsolationState.setKillProcess(this.killProcess);
            NativeTool.cMk(IsolationState.nativeFlags);
        }
    }
}
