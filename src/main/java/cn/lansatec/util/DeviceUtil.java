/*
 * Identifies the device the app runs on from android.os.Build fields. Most checks compare the
 * cached Build.MODEL exactly and case-sensitively with one fixed model string. isHuaWeiC7 instead
 * reads brand, manufacturer, model and device directly and ignores case. isHttpProxy reads the JVM
 * proxy system properties rather than Build.
 */
package cn.lansatec.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * 获取设备相关信息
 *
 */
public class DeviceUtil {
    // 获取缓存数据，减少重复使用Build去获取设备信息
    private static String sSystemModel = "";

    public static String  getDeviceId(){
        // Returns the build's display ID string, which describes the system build rather than
        // identifying one particular device.
        return  Build.DISPLAY;
    }
    /**
     * 返回设备在系统中的名字
     */
    public static String getSystemModel() {
        // The cache is refilled whenever it is empty, so an empty Build.MODEL is read again on
        // every call.
        if (TextUtils.isEmpty(sSystemModel)) {
            sSystemModel = Build.MODEL;
        }
        return sSystemModel;
    }

    /**
     * A5101设备
     */
    public static boolean isA5101() {
        return "A5101".equals(getSystemModel());
    }

    /**
     * Y7301设备
     */
    public static boolean isY7301() {
        return "Y7301".equals(getSystemModel());
    }

    public static boolean isMtb818() {
        return "rk3288_mtb818".equals(getSystemModel());
    }

    /**
     * 华为M6设备
     */
    public static boolean isHuaWeiM6() {
        return "SCM-AL09".equals(getSystemModel());
    }

    /**
     * 华为M5设备
     */
    public static boolean isHuaWeiM5() {
        return "CMR-AL09".equals(getSystemModel());
    }

    /**
     * Lenovo (联想) TAB 2 A10-70LC
     */
    public static boolean isLenovoTAB2A10701C() {
        return "Lenovo TAB 2 A10-70LC".equals(getSystemModel());
    }

    /**
     * 华为C7设备
     */
    public static boolean isHuaWeiC7() {
        String sys_brand = Build.BRAND;
        String sys_manu = Build.MANUFACTURER;
        String sys_model = Build.MODEL;
        String sys_device = Build.DEVICE;
        // True only when the brand or the manufacturer is HUAWEI and either the model or the
        // device code matches. For example, brand "huawei" with device HWDBY2Z matches even if the
        // model differs.
        return ("HUAWEI".equalsIgnoreCase(sys_brand)
                || "HUAWEI".equalsIgnoreCase(sys_manu))
                && ("DBY2Z-AL00".equalsIgnoreCase(sys_model)
                || "HWDBY2Z".equalsIgnoreCase(sys_device));
    }

    public static boolean isHuaWeiJDN2W09() {
        return "JDN2-W09".equals(getSystemModel());
    }

    public static boolean isHttpProxy() {
        try {
            String webProxyHost = System.getProperty("http.proxyHost");
            String webProxyPort = System.getProperty("http.proxyPort");
            // A missing port becomes -1 and so reads as no proxy. A non-numeric port throws
            // NumberFormatException, which is caught below and gives false.
            if (webProxyPort == null) {
                webProxyPort = "-1";
            }
            int port = Integer.parseInt(webProxyPort);
            // A non-empty host and a port other than -1 are both required. For example, a host
            // with no port property returns false.
            if (!TextUtils.isEmpty(webProxyHost) && port != -1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
