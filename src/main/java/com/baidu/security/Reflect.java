package com.baidu.security;

import java.lang.reflect.Method;

public class Reflect {
    /** Calls the object's public method of that name that takes no arguments. */
    public static Object invokeMethod(Object target, String methodName) throws Exception {
        // Finds public methods only, declared or inherited. An exception thrown by the method
        // arrives wrapped in InvocationTargetException.
        Method method = target.getClass().getMethod(methodName);
        return method.invoke(target);
    }
}
