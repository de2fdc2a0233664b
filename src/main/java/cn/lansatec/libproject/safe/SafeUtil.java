/*
 * Static helpers that each report one environment check as 1 for risk and 0 otherwise, plus a
 * persistent random device ID. The static initializer loads the native library so that
 * isFileExists can be called. hasTestFile uses it to check, from the native side, a file the Java
 * side has just created.
 */
package cn.lansatec.libproject.safe;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.lansatec.util.LoggerUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.UUID;

public class SafeUtil {
    private static native boolean isFileExists(String filePath);

    static {
        System.loadLibrary("LibCwUtils");
    }

    /**
     * 检测是否有网络代理
     */
    public static int detectProxy() {
        String proxyHost;
        String proxyPort;
        int iport;
        try {
            proxyHost = System.getProperty("http.proxyHost");
            proxyPort = System.getProperty("http.proxyPort");

            // A missing port becomes -1. A non-numeric port throws NumberFormatException, which is
            // caught below so the method returns 0. A set host with port "8080" gives 1; a host
            // without a port gives 0.
            iport = Integer.parseInt((proxyPort != null ? proxyPort : "-1"));
            return !TextUtils.isEmpty(proxyHost) && iport != -1 ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 生成设备ID
     */
    public static String getDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("cwLivenessStore", Context.MODE_PRIVATE);
        // The ID is created once as a random UUID and reused on later calls. commit writes it
        // synchronously, and clearing the app data produces a new ID.
        String deviceId = sharedPreferences.getString("cw_key_device_id", "");
        if (!TextUtils.isEmpty(deviceId))
            return deviceId;
        deviceId = UUID.randomUUID().toString();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("cw_key_device_id", deviceId);
        edit.commit();
        return deviceId;
    }

    /**
     * 是否为debug实例
     */
    public static boolean isDebugBuild(Context context) {
        boolean isDebug = false;
        try {
            // Looks up the BuildConfig class named after the package. If the class or its DEBUG
            // field is missing, the exception leaves the result false.
            Class<?> buildConfigClass = Class.forName(context.getPackageName() + ".BuildConfig");
            Field debugField = buildConfigClass.getField("DEBUG");
            debugField.setAccessible(true);
            isDebug = debugField.getBoolean(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDebug;
    }

    /**
     * 开发者选项
     */
    public static int isDevelopmentSettingsEnabled(Context context) {
        int flag = 0;

        // Needs API 17 and the global developer setting equal to 1. isDebugBuild runs only when
        // the setting is on, and a debug build always reports 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1 &&
                !isDebugBuild(context)) {
            flag = 1;
        }

        return flag;
    }

    public static int hasTestFile(Context context) {
        String filePath = context.getCacheDir() + "/cw-test.txt";
        File cwTest = new File(filePath);
        boolean fileExists = true;
        // The file is never deleted, so later calls skip creation and go straight to the native
        // check. If creation fails or throws, the result is 0.
        if (!cwTest.exists()) {

            try {
                fileExists = cwTest.createNewFile();
            } catch (IOException e) {
                LoggerUtil.e("SafeUtil：test file createNewFile() failed");
                e.printStackTrace();
                fileExists = false;
            }
        }

        LoggerUtil.i("SafeUtil：test file fileExists = " + fileExists);
        if (fileExists) {
            LoggerUtil.i("SafeUtil：test file begin");
            String absolutePath = cwTest.getAbsolutePath();
            // 原生层看不到刚创建的文件时视为异常
            boolean fileExists1 = isFileExists(absolutePath);
            if (!fileExists1) {
                LoggerUtil.i("SafeUtil：test file true");
                return 1;
            }
            LoggerUtil.i("SafeUtil：test file end");
        }
        return 0;
    }

    public static int isSimAbsent(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == telephonyManager) {
            return 0;
        }

        // Any state other than ready, such as locked or unknown, counts as absent. A device with
        // no telephony service reports 0.
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return 1;
        }
        return 0;
    }

    public static int isUsbCharging(Context context) {
        //电池充电状态
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Without a battery broadcast the plug state is 0. Only 2, BatteryManager's USB value, in
        // a non-debug build returns 1, so AC or wireless charging gives 0.
        int status = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : 0;
        if (status == 2 && !isDebugBuild(context)) {
            return 1;
        }
        return 0;
    }
}
