/*
 * Static settings shared by the whole process; the BaseAvpScanEngine constructor overwrites
 * debuggable and serverDomain from saved preferences.
 */
package com.baidu.security.config;

public class Config {
    public static String sdkDirName = "avpSdkDir"; // name of dir for avp-sdk files
    public static String logTag = "avpsdk";
    public static boolean debuggable = false;
    public static String defaultLocale = "zh-cn";
    public static boolean cacheEnabled = true;

    public static String serverDomain = "https://msc.baidu.com/";
    public static String backupServerDomain = "https://msc.baidu.com/";
}
