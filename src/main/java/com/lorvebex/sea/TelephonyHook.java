package com.lorvebex.sea;

import android.content.Context;
import android.os.IBinder;

import app.core.BinderRegistry;
import app.core.HookInstaller;
import app.core.ReflectionUtil;

public class TelephonyHook extends ServiceHook {
    public TelephonyHook(Context context) {
        super(context);
    }

    @Override
    public Hook createHook() {
        return new TelephonyProxy(base);
    }

    /**
     * Enabled unless HookInstaller's hookedClasses maps this class to false. A missing entry
     * counts as enabled.
     */
    @Override
    public boolean isEnabled() {
        Boolean enabled = HookInstaller.getInstance().hookedClasses.get(TelephonyHook.class);
        return enabled != null ? enabled.booleanValue() : true;
    }

    /**
     * Wraps the "phone" binder through ITelephony.Stub.asInterface. Failures are rethrown
     * unchecked.
     */
    @Override
    public Object getService() {
        try {
            IBinder binder = BinderRegistry.getBinder("phone");
            return ReflectionUtil.invokeStatic(Class.forName("com.android.internal.telephony.ITelephony$Stub"), "asInterface", binder);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Must match the registry name used in getService.
     */
    @Override
    public String getServiceName() {
        return "phone";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
