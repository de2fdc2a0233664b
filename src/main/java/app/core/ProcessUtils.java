/*
 * Reflection and process helpers. invokeStatic calls a static method by class and method name.
 * getProcessName finds the current process name through three fallbacks and caches it in the
 * static processName. checkArgument throws IllegalArgumentException on a false condition.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.bridalix.drisk.ProcFile;

import java.io.IOException;
import java.lang.reflect.Method;

public class ProcessUtils {
    public static String processName = null;
    public static Class<?> cachedClass = null;
    
    /**
     * Calls a static method of any visibility with the given parameter types. Any failure,
     * including a missing class or method, yields null, as does a method that itself returns null.
     */
    public static Object invokeStatic(String clsName, String fieldName, Class<?>[] argument, Object[] param) {
        try {
            Class<?> cls = Class.forName(clsName);
            Method m = cls.getDeclaredMethod(fieldName,argument);
            m.setAccessible(true);
            return m.invoke(null,param);
        } catch (Exception e1) {}
        return null;
    }
    
    /**
     * 获取进程名
     */
    public static String getProcessName(Context context) {
        // Each source is tried only while processName is still empty, so a cached name skips all
        // lookups.
        if (TextUtils.isEmpty(processName)) {
            try {
                Class<?> classActivityThread = Class.forName("android.app.ActivityThread");
                Method m = classActivityThread.getDeclaredMethod("currentActivityThread");
                m.setAccessible(true);
                Object currentActivityThread = m.invoke(null);
                m = classActivityThread.getDeclaredMethod("getProcessName");
                m.setAccessible(true);
                processName = (String) m.invoke(currentActivityThread);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(processName)) {
            try {
                // cmdline holds NUL-terminated arguments. trim removes the trailing NULs because
                // it strips every character up to U+0020.
                processName = ProcFile.readFile("/proc/self/cmdline").trim();
            } catch (Exception e) {
                // Reset so that the ActivityManager lookup below still runs.
                processName = null;
            }
        }
        if (TextUtils.isEmpty(processName)) {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Finds this process by its pid among the running app processes.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }
        // Stays null when every source fails, and the next call then retries them all.
        return processName;
    }
    
    public static void checkArgument(boolean expression,String errorMessageTemplate,Object... errorMessageArgs){
        if (!expression) {
            // The message is formatted only on failure, so a check that holds costs no formatting.
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }
}
