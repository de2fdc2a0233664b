/*
 * Decides whether the running app process is in an environment to be distrusted and reports a
 * single boolean through a callback. checkHook is the entry point: it consults an emulator check,
 * then a test-file check, and only if both pass does it run four of the private probes, which
 * inspect class loading, the current call stack, the process memory maps and per-thread status
 * files under /proc. One lazily created instance is shared through getInstance and can be dropped
 * with clearInstance.
 */
package cn.lansatec.libproject.compile;

import android.content.Context;
import android.os.Process;

import cn.lansatec.libproject.safe.SafeUtil;
import cn.lansatec.util.LoggerUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class HookDetector {
    private static final String xposedHelpersClass = "de.robv.android.xposed.XposedHelpers";
    private static final String xposedBridgeClass = "de.robv.android.xposed.XposedBridge";
    /**
     * Volatile so that the unlocked first read in getInstance never sees a reference to a partly
     * constructed object.
     */
    private static volatile HookDetector instance = null;
    static {
        // Runs when the class is first initialized; if the native library cannot be found,
        // initialization fails with UnsatisfiedLinkError and none of these methods can be used.
        System.loadLibrary("LibCwUtils");
    }

    /**
     * Private so instances come only from getInstance.
     */
    private HookDetector() {
    }

    /**
     * check /proc/pid/task/tid/status by traversal
     */
    private boolean checkFrida() {
        boolean isExist = false;
        try {
            // Each subdirectory of /proc/<pid>/task is one thread of this process, with its own
            // status file.
            File tasksDir = new File("/proc/" + Process.myPid() + "/task");
            // 遍历/proc/pid/task/目录
            File[] tasks = tasksDir.listFiles();
            if (tasks != null) {
                for (File task : tasks) {
                    if (task.isDirectory()) {
                        // Every line of the thread's status file is scanned, including its Name
                        // line; a file that cannot be opened or read is skipped by the empty
                        // catch, and try-with-resources closes the reader either way.
                        try (BufferedReader statusReader = new BufferedReader(new FileReader(task.getAbsolutePath() + "/status"))) {
                            String line;
                            while ((line = statusReader.readLine()) != null) {
                                // Plain substring match on any line, so a thread named "gmain"
                                // makes the whole check return true.
                                if (line.contains("frida") || line.contains("gmain") || line.contains("gdbus")) {
                                    isExist = true;
                                    break;
                                }
                            }

                            // The break above leaves only the inner while; this one stops the walk
                            // over the remaining threads.
                            if (isExist) {
                                break;
                            }
                        } catch (Exception e) {
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        LoggerUtil.i("HookToolDetector：checkFrida() " + isExist);
        return isExist;
    }

    /**
     * 检测进程的状态，是否被调试
     *
     * @return true：TracerPid不为0，正在被调试
     */
    private boolean checkProcStatus() {
        String status = "0";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/" + Process.myPid() + "/status"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    // For a line "TracerPid:\t1234" the text after the colon, trimmed, is "1234",
                    // so the method returns true; with no TracerPid line status stays "0" and the
                    // result is false, as it is on any read error.
                    status = line.substring(line.indexOf(":") + 1).trim();
                    break;
                }
            }
            bufferedReader.close();
            LoggerUtil.e("HookToolDetector：checkProcStatus() tracerPid = " + status);
            return !"0".equals(status);
        } catch (Exception e) {
            return false;
        }
    }

    public static HookDetector getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // test stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (HookDetector.class) {
                if (instance == null) {
                    instance = new HookDetector();
                }
            }
        }
        return instance;
    }

    /**
     * 利用抛出的异常去检测
     */
    private boolean isXposedByThrow() {
        try {
            // Throwing and catching locally captures the current call stack; a frame whose class
            // name contains the bridge class means the call reached this method through that
            // class.
            throw new Exception("gg");
        } catch (Exception e) {
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                if (stackTraceElement.getClassName().contains(
                        xposedBridgeClass)) {
                    LoggerUtil.e("HookToolDetector：isXposedExistByThrow() " + true);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 利用类加载去检测
     */
    private boolean isXposedExists() {
        try {
            // Any successful load counts as present: InstantiationException or
            // IllegalAccessException means the class exists, so both give true, while
            // ClassNotFoundException gives false.
            Object object = ClassLoader.getSystemClassLoader().loadClass(xposedHelpersClass).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            LoggerUtil.e("HookToolDetector：isXposedExists() " + 0 + " " + true);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LoggerUtil.e("HookToolDetector：isXposedExists() " + 1 + " " + true);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        try {
            Object object = ClassLoader.getSystemClassLoader().loadClass(xposedBridgeClass).newInstance();

        } catch (InstantiationException e) {
            e.printStackTrace();
            LoggerUtil.e("HookToolDetector：isXposedExists() " + 2 + " " + true);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LoggerUtil.e("HookToolDetector：isXposedExists() " + 3 + " " + true);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // Reached only when both classes load and can be instantiated.
        LoggerUtil.e("HookToolDetector：isXposedExists() " + 4 + " " + true);
        return true;
    }

    /**
     * 读取/proc/self/maps中日志key值，若是包括以下动态链接库任一，则判定为Xposed
     */
    private boolean isXposedLibLoaded() {
        String[] xposedLibs = {"libxposed_art.so", "libxposed.so", "libepic.so"};
        try {
            String line;
            // /proc/self/maps lists every memory mapping of this process, including the file path
            // of each loaded shared library.
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/self/maps"));
            while ((line = bufferedReader.readLine()) != null) {
                for (int i = 0; i < xposedLibs.length; i++) {
                    if (line.contains(xposedLibs[i])) {
                        bufferedReader.close();
                        LoggerUtil.e("HookToolDetector：isXposedLibLoaded() " + true + " " + line);
                        return true;
                    }
                }
            }

            bufferedReader.close();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 检测Hook工具：如Xposed、Frida工具
     */
    public void checkHook(Context context, DetectCallback callback) {
        try {
            // An emulator result of 1 ends the check at once with onResult(true), without running
            // any hook probe.
            int checkEmulatorDetection = new EmulatorDetector().isEmulator();
            boolean isEmulator = checkEmulatorDetection == 1;
            LoggerUtil.i("HookToolDetector isEmulator：" + isEmulator);
            if (isEmulator) {
                if (callback != null) {
                    callback.onResult(true);
                }
                return;
            }

            // Likewise, a result of 1 here reports true and skips the hook probes.
            boolean isSandbox = SafeUtil.hasTestFile(context) == 1;
            if (isSandbox) {
                if (callback != null) {
                    callback.onResult(true);
                }
                LoggerUtil.i("HookToolDetector：isSandbox");
                return;
            }

            // The || chain short-circuits, so each later probe runs only if every earlier one
            // returned false; the /proc thread walk in checkFrida runs last.
            boolean isHook = isXposedExists() || isXposedByThrow() || isXposedLibLoaded() || checkFrida();
            if (callback != null) {
                callback.onResult(isHook);
            }
        } catch (Exception e) {
            // When an exception escapes the checks the callback is never invoked, so a caller
            // cannot count on a result always arriving.
            e.printStackTrace();
            LoggerUtil.e("HookToolDetector：checkHook error " + e.getMessage());
        }
    }

    public void clearInstance() {
        // The next getInstance call builds a new object; references already handed out stay
        // usable.
        instance = null;
    }

    /**
     * Receives true for an emulator, a test-file hit or any detected hook, and false otherwise.
     */
    public interface DetectCallback {
        public void onResult(boolean isHook);
    }
}
