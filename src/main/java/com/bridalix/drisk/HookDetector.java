/*
 * Checks whether hooking frameworks are present, either by loading known class names through the
 * system class loader or by scanning the current call stack for frames those frameworks insert.
 * The load checks return true only when the class loads and an instance is created; any exception
 * yields false.
 */
package com.bridalix.drisk;

/**
 * 文件名：HookDetector
 */
public class HookDetector {
    /**
     * 检查是否存在Xposed框架
     *
     * @return boolean 成功返回true，失败返回false
     */
    public static boolean isXposedLoaded()
    {
        boolean isLoad = false;
        try
        {
            // The class must be visible to the system class loader and have an accessible
            // no-argument constructor; otherwise the exception is swallowed and false is returned.
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Class<?> XC_LoadPackage = classLoader.loadClass("de.robv.android.xposed.XposedHelpers");
            Object instance = XC_LoadPackage.newInstance();
            if(null != instance)
            {
                isLoad = true;
            }
        }
        catch (Exception e)
        {

        }
        return isLoad;
    }

    /**
     * 检查是否Lsposed框架
     *
     */
    public static boolean isLsposedLoaded()
    {
        boolean isLoad = false;
        try
        {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Class<?> lsposed = classLoader.loadClass("org.lsposed.lspd.core.Main");
            Object main = lsposed.newInstance();
            if(null != main)
            {
                isLoad = true;
            }
        }
        catch (Exception e)
        {

        }
        return isLoad;
    }

    /**
     * Throws and catches an exception only to get the current stack trace, then walks it from the
     * innermost frame outward and returns the code of the first match. It returns 1 for a second
     * ZygoteInit frame or the MS$2.invoked frame, 2 for XposedBridge main or handleHookedMethod, 3
     * for EdHooker_.hook, 4, 5 and 6 for the listed name fragments, and 0 when nothing matches.
     */
    public static int detectHookStack()
    {
        try
        {
            throw new Exception("fh");
        } catch(Exception exception) {
            StackTraceElement[] elements = exception.getStackTrace();
            int zygoteInitCount = 0;
            StackTraceElement[] stackTrace = elements;
            int j = elements.length;
            int i = 0;
            while (i < j)
            {
                StackTraceElement element = stackTrace[i];

                // Counts ZygoteInit frames and returns 1 at the second one; a single occurrence
                // does not trigger.
                if (element.getClassName().equals("com.android.internal.os.ZygoteInit"))
                {
                    zygoteInitCount++;
                    if(2 == zygoteInitCount) {
                        return 1;//ZygoteInit出现两次
                    }
                }

                if (element.getClassName().equals("com.saurik.substrate.MS$2") && element.getMethodName().equals("invoked"))
                {
                    return 1;//Substrate
                }
                if(element.getClassName().equals("de.robv.android.xposed.XposedBridge") && element.getMethodName().equals("main")) {
                    return 2;//xp
                }
                if(element.getClassName().equals("de.robv.android.xposed.XposedBridge") && element.getMethodName().equals("handleHookedMethod")) {
                    return 2;//xp
                }
                if(element.getClassName().equals("EdHooker_") && element.getMethodName().equals("hook")) {
                    return 3;//edxp
                }
                // Uses contains rather than equals, so any class name that includes this text
                // matches, such as nested or subpackage classes.
                if(element.getClassName().contains("me.weishu.epic")) {
                    return 4;//epic
                }

                if (element.getClassName().contains("org.lsposed.lspd.nativebridge.HookBridge")) {
                    return 5;//lsp
                }
                if (element.getClassName().contains("top.niunaijun.blackbox")) {
                    return 6;//BlackBox
                }

                i++;
            }
        }
        return 0;
    }
}
