package com.lorvebex.sea;

import android.content.Context;
import android.os.IBinder;

import app.core.BinderRegistry;
import app.core.ReflectionUtil;

public class MmsHook extends ServiceHook {
    public MmsHook(Context context) {
        super(context);
    }

    @Override
    public Hook createHook() {
        return new MmsProxy(base);
    }

    /**
     * Wraps the "imms" binder through IMms.Stub.asInterface. A missing class or a reflection
     * failure is rethrown unchecked to the caller.
     */
    @Override
    public Object getService() {
        try {
            IBinder binder = BinderRegistry.getBinder("imms");
            return ReflectionUtil.invokeStatic(Class.forName("com.android.internal.telephony.IMms$Stub"), "asInterface", binder);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Must match the registry name used in getService.
     */
    @Override
    public String getServiceName() {
        return "imms";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
