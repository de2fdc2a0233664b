package com.lorvebex.sea;

import android.content.Context;

import java.lang.reflect.Method;

/** Runs a hooked call and then afterInvoke, which may replace its result. */
public class MethodHook {
    public final Context context;
    public Object result;
    public boolean replaced;

    public MethodHook(Context context) {
        this.context = context;
    }

    /**
     * Set replaced and result here to change what the caller gets.
     */
    public void afterInvoke(Object receiver, Method method, Object[] args, Object invokeResult) {
    }

    public Object invoke(Object receiver, Method method, Object[] args) throws Throwable {
        // Reset on every call, so a replacement from an earlier call never leaks into this one.
        replaced = false;
        result = null;
        // An exception from the target arrives wrapped in InvocationTargetException.
        // ServiceHook.invoke unwraps it.
        Object invokeResult = method.invoke(receiver, args);
        afterInvoke(receiver, method, args, invokeResult);
        return replaced ? result : invokeResult;
    }
}
