package com.lorvebex.sea;

import android.content.Context;
import android.os.IBinder;

import app.core.BinderRegistry;
import app.core.HookInstaller;
import app.core.ReflectionUtil;

public class PhoneSubInfoHook extends ServiceHook {
    public PhoneSubInfoHook(Context context) {
        super(context);
    }

    @Override
    public Hook createHook() {
        return new PhoneSubInfoProxy(base);
    }

    /**
     * Enabled unless HookInstaller's hookedClasses maps this class to false. A missing entry
     * counts as enabled.
     */
    @Override
    public boolean isEnabled() {
        Boolean enabled = HookInstaller.getInstance().hookedClasses.get(PhoneSubInfoHook.class);
        return enabled != null ? enabled.booleanValue() : true;
    }

    /**
     * Wraps the "iphonesubinfo" binder through the hidden Stub.asInterface. Failures are rethrown
     * unchecked.
     */
    @Override
    public Object getService() {
        try {
            IBinder binder = BinderRegistry.getBinder("iphonesubinfo");
            return ReflectionUtil.invokeStatic(Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub"), "asInterface", binder);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Must match the registry name used in getService.
     */
    @Override
    public String getServiceName() {
        return "iphonesubinfo";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
