package com.lorvebex.sea;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** The method hooks of one hooked object, by method name. */
public abstract class Hook {
    public final Context context;
    public final Map<String, MethodHook> hooks = new HashMap<>();

    public Hook(Context context) {
        this.context = context;
        // Runs before subclass constructors, so initHooks sees subclass fields still unset.
        initHooks();
    }

    public abstract void initHooks();

    public MethodHook findMethodHook(Method method) {
        // Keyed by name only, so overloaded methods share one hook.
        return hooks.get(method.getName());
    }
}
