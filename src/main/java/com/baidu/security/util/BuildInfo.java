/*
 * Static helpers that report device identity and build fields; the fingerprint and the SDK id each
 * combine several of these readings and hash them through Md5Utils into lowercase hex text.
 */
package com.baidu.security.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public final class BuildInfo
{
    /**
     * Joins the IMEI and MAC readings with a colon, XORs every byte of the string's
     * default-charset encoding with one fixed byte, then returns the MD5 of those bytes as 32
     * lowercase hex characters.
     */
    public static String getDeviceFingerprint(final Context context) {
        final String string = getImei(context) + ":" + getMacAddress(context);
        final byte[] bytes = string.getBytes();
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] ^= 0xF6;
        }
        return Md5Utils.md5Bytes(bytes);
    }
    
    public static String getCarrier(final Context context) {
        String carrier = "";
        final String imsi = getImsi(context);
        if (!TextUtils.isEmpty((CharSequence)imsi)) {
            // Picks the code by the IMSI's first five digits; two prefixes share one code, and a
            // null, empty or unmatched IMSI leaves the result as the empty string.
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                carrier = "CM";
            }
            else if (imsi.startsWith("46001")) {
                carrier = "CU";
            }
            else if (imsi.startsWith("46003")) {
                carrier = "CT";
            }
        }
        return carrier;
    }
    
    public static String getImei(final Context context) {
        return "";
    }
    
    public static String getImsi(final Context context) {
        return "";
    }
    
    public static String getMacAddress(final Context context) {
        return "";
    }
    
    public static String getModel() {
        return Build.MODEL;
    }
    
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
    
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }
    
    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getAnid(final Context context) {
        // Settings.Secure.getString returns null when the setting is absent, so callers must allow
        // a null id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPname(final Context context) {
        return context.getPackageName();
    }

    /** This app's install of the SDK: the package name and the device's Android id, hashed. */
    public static String getSdkId(final Context context) {
        // A null Android id is appended as the text "null"; md5String yields 32 lowercase hex
        // characters for any non-empty input.
        return Md5Utils.md5String(getPname(context) + getAnid(context));
    }
}
