package com.lorvebex.sea;

import android.content.Context;
import android.os.IBinder;

import app.core.BinderRegistry;
import app.core.ReflectionUtil;

public class MediaProjectionHook extends ServiceHook {
    public MediaProjectionHook(Context context) {
        super(context);
    }

    @Override
    public Hook createHook() {
        return new MediaProjectionProxy(base);
    }

    /**
     * Wraps the "media_projection" binder through the hidden Stub.asInterface. A missing class or
     * a reflection failure is rethrown unchecked to the caller.
     */
    @Override
    public Object getService() {
        try {
            IBinder binder = BinderRegistry.getBinder("media_projection");
            return ReflectionUtil.invokeStatic(Class.forName("android.media.projection.IMediaProjectionManager$Stub"), "asInterface", binder);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Must match the registry name used in getService.
     */
    @Override
    public String getServiceName() {
        return "media_projection";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
