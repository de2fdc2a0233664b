package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.ixnetec.sdk.WxgzHellper;

/**
 * Asks the isolated service whether it is isolated and sandboxed, hands the answers to the
 * listener, then unbinds and tells the engine to stop the service or end the process when either
 * answer is no.
 */
public class IsolatedServiceConnection implements ServiceConnection {
    public final ServiceResultListener listener;

    public IsolatedServiceConnection(ServiceResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            return;
        }
        // Returns the local object when the service runs in this process; otherwise the calls go
        // through a proxy over the binder.
        IInterface local = service.queryLocalInterface("com.bridalix.drisk.service.IIsolatedService");
        IsolatedServiceApi api = local instanceof IsolatedServiceApi ? (IsolatedServiceApi) local
                : new IsolatedServiceApi.IsolatedServiceStub.IsolatedServiceProxy(service);
        // Both answers are read before any result is handed on.
        boolean isolated = api.isIsolated();
        boolean sandboxed = api.isSandboxed();
        if (listener != null) {
            listener.onResult(isolated, sandboxed);
        }
        Context context = WxgzHellper.getInstance().getContext();
        // The engine is told to stop or kill when an answer is no. Unbinding is posted, so it runs
        // after this callback returns.
        MainHandler.get().post(new UnbindTask(context, this, !isolated, !sandboxed));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
