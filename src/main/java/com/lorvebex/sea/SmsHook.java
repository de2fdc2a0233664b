package com.lorvebex.sea;

import android.content.Context;
import android.os.IBinder;

import app.core.BinderRegistry;
import app.core.ReflectionUtil;

public class SmsHook extends ServiceHook {
    public SmsHook(Context context) {
        super(context);
    }

    @Override
    public Hook createHook() {
        return new SmsProxy(base);
    }

    /**
     * Wraps the "isms" binder through ISms.Stub.asInterface. A missing class or a reflection
     * failure is rethrown unchecked to the caller.
     */
    @Override
    public Object getService() {
        try {
            IBinder binder = BinderRegistry.getBinder("isms");
            return ReflectionUtil.invokeStatic(Class.forName("com.android.internal.telephony.ISms$Stub"), "asInterface", binder);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Must match the registry name used in getService.
     */
    @Override
    public String getServiceName() {
        return "isms";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
