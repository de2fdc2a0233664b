/*
 * Reports whether Xposed-style hook tooling is present in the current process, returning 1 or 0
 * from detect. detect runs three checks in order and stops at the first positive: loading the
 * Xposed classes through the system class loader, looking for the bridge class in a freshly made
 * stack trace, and scanning the process memory maps for known hook libraries. Each positive is
 * logged through LoggerUtil.
 */
package cn.lansatec.libproject.compile;

import cn.lansatec.util.LoggerUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class XposedDetector {
    private static final String XPOSED_HELPERS_CLASS
            = "de.robv.android.xposed.XposedHelpers";
    private static final String XPOSED_BRIDGE_CLASS
            = "de.robv.android.xposed.XposedBridge";

    private boolean isXposedExistByThrow() {
        try {
            // Throwing and catching here captures the current call stack; a frame from the bridge
            // class appears in it only when this call path runs through that class.
            throw new Exception("gg");
        } catch (Exception e) {
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                if (stackTraceElement.getClassName()
                        .contains(XPOSED_BRIDGE_CLASS)) {
                    LoggerUtil.e("HookToolDetector：isXposedExistByThrow() true");
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isXposedClassLoadable() {
        try {
            // Both InstantiationException and IllegalAccessException mean the class was found and
            // loaded, so either counts as present.
            ClassLoader
                    .getSystemClassLoader()
                    .loadClass(XPOSED_HELPERS_CLASS)
                    .newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            LoggerUtil.e("HookToolDetector：isXposedExists() 0 true");
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LoggerUtil.e("HookToolDetector：isXposedExists() 1 true");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // A missing helpers class returns false right away, so the bridge class below is
            // checked only when the helpers class loaded.
            return false;
        }
        try {
            ClassLoader
                    .getSystemClassLoader()
                    .loadClass(XPOSED_BRIDGE_CLASS)
                    .newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            LoggerUtil.e("HookToolDetector：isXposedExists() 2 true");
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LoggerUtil.e("HookToolDetector：isXposedExists() 3 true");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Reached only when both classes loaded and were instantiated without an exception.
        LoggerUtil.e("HookToolDetector：isXposedExists() 4 true");
        return true;
    }

    private  boolean isXposedLibLoaded() {
        // Each line of /proc/self/maps is matched against every name in this list by substring, so
        // any mapping path containing one of them counts.
        String[] list = {"libxposed_art.so", "libxposed.so", "libepic.so"};

        try {
            BufferedReader reader
                   = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            while ((line = reader.readLine()) != null) {
                int j = 0;
                while (j < list.length) {
                    if (line.contains(list[j])) {
                        reader.close();
                        LoggerUtil.e("HookToolDetector：isXposedLibLoaded() true " +
                                line);
                        return true;
                    }
                    j++;
                }
            }
            reader.close();
        } catch (IOException e) {
            // A read failure falls through to false.
            e.printStackTrace();
        }
        return false;
    }
    public int detect() {
        // Checks short-circuit in this order, so the stack and maps checks run only when the
        // class-loading check is negative.
        if (isXposedClassLoadable() || isXposedExistByThrow() || isXposedLibLoaded()) {
            return 1;
        }
        return 0;
    }
}
