package com.lorvebex.sea;

import android.content.Context;
import android.os.IBinder;

import app.core.BinderRegistry;
import app.core.ReflectionUtil;

public class LocationHook extends ServiceHook {
    public LocationHook(Context context) {
        super(context);
    }

    @Override
    public Hook createHook() {
        return new LocationProxy(base);
    }

    /**
     * Wraps the "location" binder through the hidden Stub.asInterface. A missing class or a
     * reflection failure is rethrown unchecked to the caller.
     */
    @Override
    public Object getService() {
        try {
            IBinder binder = BinderRegistry.getBinder("location");
            return ReflectionUtil.invokeStatic(Class.forName("android.location.ILocationManager$Stub"), "asInterface", binder);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Must match the registry name used in getService.
     */
    @Override
    public String getServiceName() {
        return "location";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
