package com.lorvebex.sea;

import android.content.Context;
import android.os.IBinder;

import app.core.BinderRegistry;
import app.core.ReflectionUtil;

public class ConnectivityHook extends ServiceHook {
    public ConnectivityHook(Context context) {
        super(context);
    }

    @Override
    public Hook createHook() {
        return new ConnectivityProxy(base);
    }

    /**
     * Wraps the "connectivity" binder through the hidden Stub.asInterface. A missing class or a
     * reflection failure is rethrown unchecked to the caller.
     */
    @Override
    public Object getService() {
        try {
            IBinder binder = BinderRegistry.getBinder("connectivity");
            return ReflectionUtil.invokeStatic(Class.forName("android.net.IConnectivityManager$Stub"), "asInterface", binder);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Must match the registry name used in getService.
     */
    @Override
    public String getServiceName() {
        return "connectivity";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
