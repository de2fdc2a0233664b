/*
 * Static PackageManager helpers. Some read an APK file's label, icon, requested permissions or
 * package name from its path. Others list source paths of installed non-system apps or the .apk
 * files in one directory, or map a package name to its installed path. Each path-based reader
 * parses the archive again with getPackageArchiveInfo. An unparsable file gives null for the label
 * or icon, an empty permission list, or "" for the package name.
 */
package com.bridalix.security.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Tool {

    /**
     * 根据安装路径获取该apk的名字
     */
    public static String getProgramNameByPath(Context context, String apkPath) {
        String strAppName = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source dirs at the archive lets getApplicationLabel read the label
            // from that file's resources.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            strAppName = pm.getApplicationLabel(appInfo).toString();
        }
        return strAppName;
    }

    /**
     * 根据安装路径获取该apk的图标
     */
    public static Drawable getAppIcon(Context context, String apkPath) {
        Drawable icon = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            // The source dirs set just above make loadIcon resolve the icon from the archive file.
            icon = appInfo.loadIcon(pm);
        }
        return icon;
    }

    /**
     * 根据安装路径获取该apk的权限
     */
    public static List<String> getAppPermission(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();//这个listArray里面存储的就是该应用所需要的权限
        List<String> listArray = new ArrayList<String>();
        // GET_PERMISSIONS is what fills requestedPermissions; the other readers pass
        // GET_ACTIVITIES.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_PERMISSIONS);
        if (info != null) {
            String[] permissions = info.requestedPermissions;
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    listArray.add(permissions[i]);
                }
            }
        }

        return listArray;
    }

    /**
     * 根据PackageInfo获取该应用的图标
     */
    public static Drawable getProgramNameByloadIcon(Context context, PackageInfo packageInfo) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        Drawable iconDrawable = appInfo.loadIcon(pm);
        return iconDrawable;
    }

    public static List<String> getInstallApkPath(Context context) {
        List<String> apkPathArray = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        // 获取到安装包信息
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (PackageInfo info : packageInfos) {
            ApplicationInfo appInfo = info.applicationInfo;
            //判断是不是系统apk
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // 此apk为用户应用
                apkPathArray.add(appInfo.sourceDir);
            }
        }
        return apkPathArray;
    }

    /**
     * Looks only at direct children, with no recursion, and keeps those whose absolute path ends
     * in ".apk" (case-sensitive).
     */
    public static List<String> getDirFilePath(String mPath) {
        List<String> apkArray = new ArrayList<String>();
        // 根据指定的路径创建File对象
        File file = new File(mPath);
        // 如果该目录不存在或不是目录，则返回null
        File[] fileArray = file.listFiles();
        // 遍历到文件路径里的每个文件
        if (fileArray != null) {
            for (File f : fileArray) {
                if (f.getAbsolutePath().endsWith(".apk")) {
                    apkArray.add(f.getAbsolutePath());
                }
            }
        }
        return apkArray;
    }


    /**
     * Returns "" when the archive cannot be parsed; IJMApkScanEngine stores that value unchanged.
     */
    public static String getPackagesNameByPath(Context context, String apkPath) {
        String packageName = "";

        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            packageName = appInfo.packageName;
        }

        return packageName;
    }


    public static String getPathByPackageName(Context context, String packageName) {
        String filePath = "";//先另file的路径为空

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if (info != null) {
                filePath = info.sourceDir;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return filePath;
    }
}
