/*
 * Mutable record of one app as handled by a scan: package and display names, path, hashes, level,
 * permissions, two icon forms, a list of DangerActionBean entries, and flags for danger and
 * stubborn virus. ScanningListener hands these out one at a time during progress and as lists at
 * the end. Fields are public and mirrored by getters and setters that store and return references
 * as given. toString writes most fields as text.
 */
package com.bridalix.security.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.List;

public class BaseInfoAPP {
    public String packageName;
    /**
     * This starts as an empty string rather than null, so getAppName and toString return empty
     * text until a name is set.
     */
    public String appName = "";
    public boolean isDanger = false;
    /**
     * The Bitmap and Drawable icon fields are set separately, and toString prints neither of them.
     */
    public Bitmap appIcon;
    public String apkMd5;
    public int appLevel;
    public List<String> appPermissions;
    public String sha1;
    public Drawable icon;
    public String appPath;
    public List<DangerActionBean> dangerActionStores;
    /**
     * This defaults to false and, unlike isDanger, is left out of toString.
     */
    public boolean isStubbornVirus;

    public String getApkMd5() {
        return apkMd5;
    }

    public Bitmap getAppIcon() {
        return appIcon;
    }

    public int getAppLevel() {
        return appLevel;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPath() {
        return appPath;
    }

    public List<String> getAppPermissions() {
        return appPermissions;
    }

    public List<DangerActionBean> getDangerActionStores() {
        return dangerActionStores;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSha1() {
        return sha1;
    }

    public boolean isDanger() {
        return isDanger;
    }

    public boolean isStubbornVirus() {
        return isStubbornVirus;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppLevel(int appLevel) {
        this.appLevel = appLevel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setAppPermissions(List<String> appPermissions) {
        this.appPermissions = appPermissions;
    }

    /**
     * The setter names this property "danger" but writes the isDanger field, which isDanger()
     * reads back.
     */
    public void setDanger(boolean danger) {
        isDanger = danger;
    }

    public void setDangerActionStores(List<DangerActionBean> dangerActionStores) {
        this.dangerActionStores = dangerActionStores;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setStubbornVirus(boolean stubbornVirus) {
        isStubbornVirus = stubbornVirus;
    }

    /**
     * Null fields show as "null", and the two lists print through their own toString. Both icons
     * and isStubbornVirus are left out.
     */
    @Override
    public String toString() {
        return "BaseInfoAPP{" +
                "packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", isDanger=" + isDanger +
                ", apkMd5='" + apkMd5 + '\'' +
                ", appLevel=" + appLevel +
                ", appPermissions=" + appPermissions +
                ", sha1='" + sha1 + '\'' +
                ", appPath='" + appPath + '\'' +
                ", dangerActionStores=" + dangerActionStores +
                '}';
    }
}
