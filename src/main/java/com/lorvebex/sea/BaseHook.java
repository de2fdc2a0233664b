package com.lorvebex.sea;

import android.content.Context;

/**
 * A hook that can be switched on and off: it installs itself, and its {@link Hook} holds the
 * method hooks that its calls go through.
 */
public abstract class BaseHook {
    public final Context context;
    /** The context that the method hooks are made with. */
    public final Context base;
    /**
     * Off by default: until it is enabled, every call passes straight through.
     */
    public boolean enabled;
    public final Hook methodHooks;

    public BaseHook(Context context) {
        this.context = context;
        this.base = context;
        // createHook runs before subclass constructors have set their fields, so it must not read
        // them.
        this.methodHooks = createHook();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract Hook createHook();

    public abstract void install(ClassLoader loader);
}
