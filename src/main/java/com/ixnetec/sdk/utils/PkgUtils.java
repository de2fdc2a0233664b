/*
 * Reads details of installed packages through the Context held by WxgzHellper and the DeviceInfo2
 * package lookup: the host's package name, the SHA-1 fingerprint of its signing certificate,
 * whether a package is installed, an app label and version names. Methods that need the Context
 * return null when it is absent, but return an empty string when a lookup finds nothing, so
 * callers can tell the two cases apart.
 */
package com.ixnetec.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.ixnetec.sdk.WxgzHellper;

import app.core.AppInfoReader;
import app.core.DeviceInfo2;

public class PkgUtils {

    /**
     * 获取主包名称
     *
     * @return 包名
     */
    public static String getPkgName() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        return context.getPackageName();
    }

    /**
     * 获取签名
     *
     * @return 签名
     */
    public static String getSignature() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }

        String packageName = context.getPackageName();
        if (AppInfoReader.isEmpty(packageName)) {
            return "";
        }

        Signature[] signatures = null;
        if (!AppInfoReader.isEmpty(packageName)) {
            try {
                // Any exception from the lookup is swallowed, leaving signatures null so the
                // method falls through to the empty-string result.
                PackageInfo packageInfo = DeviceInfo2.findPackage(packageName);
                if (packageInfo != null) {
                    signatures = packageInfo.signatures;
                }
            } catch (Exception ignore) {
            }
        }

        if (signatures != null && signatures.length > 0) {
            // Only the first signature is fingerprinted; any further signers are ignored.
            byte[] signature = signatures[0].toByteArray();
            byte[] digest = AppInfoReader.digest(signature, "SHA1");
            // The regex below puts a colon before each two-character pair that has two hex
            // characters before it, so uppercase hex AB12CD becomes AB:12:CD; lowercase letters
            // would not match it.
            String sha1 = AppInfoReader.toHex(digest);
            // 每两位十六进制字符之间插入冒号
            return sha1.replaceAll("(?<=[0-9A-F]{2})[0-9A-F]{2}", ":$0");
        }
        return "";
    }


    /**
     * 判断是否已经安装指定应用
     *
     * @param packName 包名
     * @return 是否已安装
     */
    public static boolean isPackageInstall(String packName) {
        PackageInfo packageInfo = null;
        try {
            // An exception from the lookup counts as not installed, the same as a null result.
            packageInfo = DeviceInfo2.findPackage(packName);
        } catch (Exception e) {
        }
        return packageInfo != null;
    }

    /**
     * 获取程序名称
     *
     * @param packName 包名
     * @return 程序名称
     */
    public static String getAppName(String packName) {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        ApplicationInfo applicationInfo = null;
        PackageManager pm = context.getPackageManager();
        // 获取系统中安装的所有软件信息
        for (ApplicationInfo appInfo : DeviceInfo2.installedApps) {
            // The match is by substring, not equality: the first entry in installedApps whose name
            // contains packName wins, so "foo" would match com.foo.bar.
            if (appInfo.packageName.contains(packName)) {
                applicationInfo = appInfo;
                break;
            }
        }
        if (applicationInfo != null) {
            return pm.getApplicationLabel(applicationInfo).toString();
        }
        return "";

    }

    /**
     * 获取主程序的程序版本号
     *
     * @return 版本号
     */
    public static String getVersion() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        PackageInfo packInfo = DeviceInfo2.findPackage(context.getPackageName());
        if (packInfo == null) {
            return "";
        }
        // versionName is returned as is and may itself be null for a package that declares none.
        String version = packInfo.versionName;
        return version;
    }


    /**
     * 通过包名获取版本号
     *
     * @param packName 包名
     * @return 版本号
     */
    public static String getVersionByPkgName(String packName) {
        // Unlike isPackageInstall, exceptions from this lookup are not caught here and reach the
        // caller.
        PackageInfo packInfo = DeviceInfo2.findPackage(packName);
        if (packInfo == null) {
            return "";
        }
        String version = packInfo.versionName;
        return version;
    }

}
