package com.lorvebex.sea;

import android.content.Context;
import android.os.IBinder;

import app.core.BinderRegistry;
import app.core.ReflectionUtil;

public class TelecomHook extends ServiceHook {
    public TelecomHook(Context context) {
        super(context);
    }

    @Override
    public Hook createHook() {
        return new TelecomProxy(base);
    }

    /**
     * Wraps the "telecom" binder through the hidden Stub.asInterface. A missing class or a
     * reflection failure is rethrown unchecked to the caller.
     */
    @Override
    public Object getService() {
        try {
            IBinder binder = BinderRegistry.getBinder("telecom");
            return ReflectionUtil.invokeStatic(Class.forName("com.android.internal.telecom.ITelecomService$Stub"), "asInterface", binder);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Must match the registry name used in getService.
     */
    @Override
    public String getServiceName() {
        return "telecom";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
