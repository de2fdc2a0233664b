/*
 * Holds mutable static settings: the debug switch that gates stack-trace printing elsewhere, plus
 * primary and backup server addresses.
 */
package com.baidu.security.avp.api.config;

/**
 * 项目配置项
 *
 */
public class AvpConfig {
    // 是否打开Debug开关
    public static boolean debug = false;
    // Server URL
    public static String mscUrl = "https://scan-service.example/";
    public static String mscBackupUrl = "https://scan-service.example/";
}
