/*
 * Decides whether the device appears rooted by running a chain of checks and stopping at the first
 * that succeeds. The checks are: su binaries with execute or setuid bits, test-keys build tags, a
 * Superuser.apk under /system/app, optionally busybox, writing and reading back a file under
 * /data, and finally launching su. isDeviceRooted(boolean) returns 1 or 0, and the other entry
 * points build on it. getDeviceRiskScore turns a rooted result into 1.0 or 0.3 and an unrooted one
 * into 0. Several checks start shell processes, so a call can block.
 */
package cn.lansatec.util;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 检测设备是否有ROOT权限
 */
public class RootUtil {
    /**
     * 获取设备是否有ROOT权限的风险分值
     */
    public static float getDeviceRiskScore(Context context, boolean speedOrCheck, boolean checkBusyBox) {
        // speedOrCheck true gives 1.0 for a rooted device and false gives 0.3; an unrooted device
        // scores 0 either way.
        float compareDeviceScore = speedOrCheck ? 1.0f: 0.3f;
        float deviceScore = getRootScore(context, checkBusyBox, compareDeviceScore);
        return deviceScore;
    }

    private static float getRootScore(Context context, boolean checkBusyBox, float defaultScore) {
        boolean isDeviceRooted = isDeviceRooted(context, checkBusyBox);
        return isDeviceRooted ? defaultScore : 0f;
    }

    /**
     * 判断是不是有ROOT权限
     */
    public static boolean isDeviceRooted(Context context, boolean checkBusyBox) {
        // The Context parameter is not used; the result depends only on the checkBusyBox flag.
        return isDeviceRooted(checkBusyBox) == 1;
    }

    /**
     * 根据关键字来判断是否具有ROOT权限
     */
    public static int isDeviceRooted(boolean checkBusyBox) {
        // The su launch comes last, after the checks that only read files, properties or short
        // command output. Any exception that escapes a check ends the chain with 0, even if a
        // later check would have matched.
        try {
            if (hasSuBinary()) {
                LoggerUtil.e("checkRuntimeEnvironment：su execute");
                return 1;
            }
            if (hasTestKeys()) {
                LoggerUtil.e("checkRuntimeEnvironment：device debuggable");
                return 1;
            }
            if (hasSuperuserApk()) {
                LoggerUtil.e("checkRuntimeEnvironment：superuser apk");
                return 1;
            }
            if (checkBusyBox && hasBusybox()) {
                LoggerUtil.e("checkRuntimeEnvironment：busy box");
                return 1;
            }
            if (canAccessRootData()) {
                LoggerUtil.e("checkRuntimeEnvironment：access root data");
                return 1;
            }
            if (canGetRootAuth()) {
                LoggerUtil.e("checkRuntimeEnvironment：get root auth");
                return 1;
            }
        } catch (Exception e) {
        }

        return 0;
    }

    private static boolean hasSuBinary() {
        File f = new File("/system/bin/su");
        if (f.exists() && hasSuBinaryPermission("/system/bin/su")) {
            return true;
        }

        f = new File("/system/xbin/su");
        if (f.exists() && hasSuBinaryPermission("/system/xbin/su")) {
            return true;
        }

        return false;
    }

    private static boolean hasSuBinaryPermission(String path) {
        Process process = null;
        BufferedReader in = null;
        boolean result = false;
        try {
            // Runs ls -l and inspects the first output line. Its fourth character is the owner
            // execute slot, where 'x' or 's' (setuid) counts as executable; for example,
            // -rwsr-xr-x has 's' there.
            process = Runtime.getRuntime().exec("ls -l " + path);

            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String log = in.readLine();

            if (log != null && log.length() >= 4) {
                char flag = log.charAt(3);
                if (flag == 's' || flag == 'x') {
                    result = true;
                } else {
                    result = false;
                }
            }
        } catch (IOException e) {
            result = false;
        } finally {
            if (process != null) {
                // Ends the ls process whether or not reading succeeded.
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Debug模式下使用ROOT权限签名
     */
    private static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * 判断是否有Busybox，有就是ROOT
     */
    private static synchronized boolean hasBusybox() {
        boolean isBusyBoxValid = false;
        try {
            String[] command = new String[]{"busybox", "df"};
            // Any busybox df run that starts counts as a hit, even with no output, because
            // execAndReadLines returns null only when the process cannot be started.
            ArrayList<String> lines = execAndReadLines(command);
            if (lines == null) {
                return false;
            } else {
                isBusyBoxValid = true;
                return isBusyBoxValid;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private static ArrayList<String> execAndReadLines(String[] command) {
        ArrayList<String> lines = new ArrayList<String>();
        Process process = null;
        try {
            // exec throws when the command cannot be found, which is how a missing busybox shows
            // up here.
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line = null;

            // Reads standard output until the process closes it; standard error is not read.
            while ((line = in.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return lines;
    }

    /**
     * 判断是否能访问系统root信息
     */
    private static synchronized boolean canAccessRootData() {
        try {
            String rootTestPath = "/data/su_test";
            // The write result is ignored. Success depends only on reading back exactly test_ok,
            // which an app without root cannot do under /data.
            writeFile(rootTestPath, "test_ok");
            String  content = readFile(rootTestPath);
            return "test_ok".equals(content);
        } catch (Exception e) {
        }
        return false;
    }

    private static Boolean writeFile(String path, String content) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            fos.write(content.getBytes());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String readFile(String path) {
        File file = new File(path);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            int len = -1;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 1 KB chunks until end of stream. Any failure returns null, which never
            // equals test_ok.
            while ((len = fis.read(bytes)) > 0) {
                bos.write(bytes, 0, len);
            }
            String fileContent = bos.toString();
            return fileContent;
        } catch (Exception ex) {

        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 判断是否有SuperUser.apk文件，有这个文件就是ROOT
     */
    private static boolean hasSuperuserApk() {
        try {
            String filePath = "/system/app/Superuser.apk";
            File file = new File(filePath);
            if (file.exists()) {
                return true;
            }

        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * 以终端执行命令的方式来判断是否有ROOT权限
     */
    private static synchronized boolean canGetRootAuth() {
        DataOutputStream outputStream = null;
        Process process = null;
        try {
            // True means su could be started and sent these commands without an exception. waitFor
            // blocks until that shell ends, and its exit value is not consulted.
            process = Runtime.getRuntime().exec("su");
            outputStream = new DataOutputStream(process.getOutputStream());
            outputStream.writeBytes("echo test\n");
            outputStream.flush();
            outputStream.writeBytes("exit\n");
            outputStream.flush();
            process.waitFor();
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }
}
