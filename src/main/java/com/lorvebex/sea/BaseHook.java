package com.lorvebex.sea;

import android.content.Context;

/** A hook that replaces a system object and hands its calls to the method hooks of createHook(). */
public abstract class BaseHook {
    public final Context context;
    public boolean enabled;
    public Hook methodHooks;

    public BaseHook(Context context) {
        this.context = context;
        this.methodHooks = createHook();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract Hook createHook();

    public abstract void install(ClassLoader loader);
}
