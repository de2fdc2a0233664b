package com.baidu.security.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Device and app facts sent with the virus-database update request and the error report.
 */
public class DeviceInfo {
    public static String getBuildInc() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getBuildUtc() {
        return "" + Build.TIME / 1000;
    }

    public static String getPlatform() {
        return Build.HARDWARE;
    }

    public static String getDpi(Context context) {
        return "" + context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getScreenHeight(Context context) {
        return "" + context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getScreenWidth(Context context) {
        return "" + context.getResources().getDisplayMetrics().widthPixels;
    }

    /** When this app was first installed, in seconds. */
    public static String getIns(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? "" : "" + info.firstInstallTime / 1000;
    }

    public static String getSignMd5(Context context) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        return Md5Utils.md5Bytes(info.signatures[0].toByteArray());
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? "" : "" + info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? "" : info.versionName;
    }

    public static String getBuildVersionSdk() {
        return "" + Build.VERSION.SDK_INT;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getProductPlatform() {
        return getSystemProperty("ro.board.platform");
    }

    public static String getProductBrand() {
        return Build.BRAND;
    }

    /** A system property (android.os.SystemProperties), "" when it is unset or cannot be read. */
    public static String getSystemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    /** The kernel's release. */
    public static String getLinuxRelease() {
        return System.getProperty("os.version", "");
    }

    private static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
