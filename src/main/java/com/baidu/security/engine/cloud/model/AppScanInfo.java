package com.baidu.security.engine.cloud.model;

/**
 * The keys of one file that the cloud scan sends.
 */
public class AppScanInfo {
    private String path;
    private String magicMd5;
    private String sha1;
    private String packageName;
    private String versionCode;
    private int type;
    private int subType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMagicMd5() {
        return magicMd5;
    }

    public void setMagicMd5(String magicMd5) {
        this.magicMd5 = magicMd5;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public String toString() {
        return "AppScanInfo{path='" + path + "', magicMd5='" + magicMd5 + "', sha1='" + sha1 + "', packageName='"
                + packageName + "', versionCode='" + versionCode + "', type=" + type + ", subType=" + subType + '}';
    }
}
