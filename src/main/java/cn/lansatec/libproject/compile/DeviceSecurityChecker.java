/*
 * Reports two device risk flags, each 0 or 1. getBuildRisk looks at the build fingerprint and
 * build type. getBootRisk reads the verified-boot and bootloader-lock system properties by
 * reflection on the hidden SystemProperties class. Neither method keeps state, so they can be
 * called in any order.
 */
package cn.lansatec.libproject.compile;

import android.os.Build;

import java.lang.reflect.Method;

public class DeviceSecurityChecker {

    // 获取系统属性值
    private String getSystemProperty(String propName) {
        String value = null;
        try {
            // SystemProperties is not public API, so it is reached by reflection; any failure
            // leaves value null, which getBootRisk treats as no risk.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            value = (String) getMethod.invoke(null, propName);
        } catch (Exception e) {
            // 反射失败，直接返回null
        }
        return value;
    }

    private String getBuildType() {
        return Build.TYPE;
    }

    // 指纹不含test-keys
    private static boolean isOfficialFingerprint() {
        String fingerprint = Build.FINGERPRINT;
        // A null fingerprint counts as official, so only a fingerprint containing test-keys fails
        // this check.
        return fingerprint == null || !fingerprint.contains("test-keys");
    }

    private boolean isUserBuild() {
        String buildType = getBuildType();
        return "user".equals(buildType);
    }


    public int getBuildRisk() {
        // Both conditions must hold for 0; for example, a user build signed with test-keys still
        // returns 1.
        if (isOfficialFingerprint() && isUserBuild()) {
            return 0;
        }
        return 1;
    }

    public int getBootRisk() {
        String verifiedBootState = getSystemProperty("ro.boot.verifiedbootstate");
        // A null or empty value means the property could not be read and is skipped; any value
        // other than green returns 1.
        if (verifiedBootState != null && !verifiedBootState.isEmpty() && !"green".equals(verifiedBootState)) {
            return 1;
        }

        String flashLocked = getSystemProperty("ro.boot.flash.locked");
        if (flashLocked != null && !flashLocked.isEmpty() && !"1".equals(flashLocked)) {
            // ro.boot.flash.locked=1表示已锁定，非1则未锁定
            return  1;
        }

        // 如果无法获取这些属性，则默认不判定为风险
        return 0;
    }
}
