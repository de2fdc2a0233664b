package com.lorvebex.sea;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One hooked method: the call goes on to the real object, then {@link #afterInvoke} sees its
 * result and may replace it ({@link #result} with {@link #replaced}).
 */
public class MethodHook {
    public final Context context;
    public Object result;
    public boolean replaced;

    public MethodHook(Context context) {
        this.context = context;
    }

    public synchronized Object invoke(Object receiver, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        result = null;
        replaced = false;
        Object invokeResult = method.invoke(receiver, args);
        afterInvoke(receiver, method, args, invokeResult);
        return replaced ? result : invokeResult;
    }

    public void afterInvoke(Object receiver, Method method, Object[] args, Object invokeResult) {
    }
}
