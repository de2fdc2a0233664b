package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;

/** Reads an installed app's name, version, installer, path and signature digest. */
public class AppInfoReader {

    public static class AppInfo {
        public String name;
        public String versionName;
        public String versionCode;
        public String installer;
        public String packageName;
        public String apkPath;
        public String signMd5;
        public String dataDir;
        public long apkSize;
        public boolean system;
    }

    /**
     * Null when the package is not installed or reading it fails in any way.
     */
    public static AppInfo readAppInfo(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES is needed for signatures to be filled; without it, signMd5 stays
            // null.
            return read(pm, pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES));
        } catch (Exception e) {
            return null;
        }
    }

    public static AppInfo getAppInfo(Context context, String packageName) {
        return readAppInfo(context, packageName);
    }

    public static AppInfo read(PackageManager pm, PackageInfo packageInfo) {
        AppInfo info = new AppInfo();
        ApplicationInfo app = packageInfo.applicationInfo;
        info.packageName = packageInfo.packageName;
        info.versionName = packageInfo.versionName;
        // The int versionCode as text, e.g. "12".
        info.versionCode = String.valueOf(packageInfo.versionCode);
        // Without applicationInfo, the name, paths, size and system flag keep their defaults.
        if (app != null) {
            info.name = String.valueOf(app.loadLabel(pm));
            info.apkPath = app.sourceDir;
            info.dataDir = app.dataDir;
            info.system = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (app.sourceDir != null) {
                // File.length gives 0 when the file cannot be read.
                info.apkSize = new File(app.sourceDir).length();
            }
        }
        try {
            // Can throw for a package that is gone, which leaves an empty installer. Null may come
            // back when no installer is recorded.
            info.installer = pm.getInstallerPackageName(packageInfo.packageName);
        } catch (Exception e) {
            info.installer = "";
        }
        // Only the first signature is digested; with none, signMd5 stays null.
        if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
            info.signMd5 = toHex(digest(packageInfo.signatures[0].toByteArray(), "MD5"));
        }
        return info;
    }

    /** Whether the app lets the SDK read the installed apps. */
    public static boolean isCached(Context context) {
        return ReportHelper.hasAppInfoCache(context);
    }

    /**
     * An empty process name counts as the main process, so the check passes when the name cannot
     * be read.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = ProcessUtils.getProcessName(context);
        return TextUtils.isEmpty(processName) || context.getPackageName().equals(processName);
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty.
        return text == null || text.trim().length() == 0;
    }

    public static byte[] digest(byte[] data, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            // An unknown algorithm gives an empty array, which toHex turns into an empty string.
            return new byte[0];
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // & 255 maps a negative byte to 0–255 first. The output is upper case with two digits
            // per byte, so -1 gives "FF" and 10 gives "0A".
            sb.append(String.format("%02X", b & 255));
        }
        return sb.toString();
    }
}
