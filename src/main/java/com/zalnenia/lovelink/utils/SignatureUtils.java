/*
 * Reads an installed package's signing certificates through the PackageManager and turns the first
 * one into a lowercase hex MD5 fingerprint. getSignatureMd5 chains getSignatures, md5 and toHex,
 * and every failure along the way yields null rather than an exception.
 */
package com.zalnenia.lovelink.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具类
 */

public class SignatureUtils {
    public static Signature[] getSignatures(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return null;
        }

        PackageInfo packageInfo = null;
        try {
            // GET_SIGNATURES fills packageInfo.signatures; a package that is not installed raises
            // NameNotFoundException, which is logged and becomes null.
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return packageInfo.signatures;
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取签名的md5值
     */
    public static String getSignatureMd5(Context context, String packageName) {
        String sig = null;
        try {
            Signature[] signatures = getSignatures(context, packageName);
            // A null array from getSignatures throws NullPointerException here, which is caught
            // below, so the method returns null.
            sig = md5(signatures[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sig;

    }

    private static String md5(byte[] bytes) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(bytes);
        return toHex(md.digest());
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder ret = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i += 1) {
            // Masking with 0xFF maps a negative byte into 0 to 255; 0x0A gives "a", which is
            // padded to "0a" so each byte takes two characters.
            String hex = Integer.toString(bytes[i] & 0xFF, 16);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret.append(hex);
        }
        return ret.toString();
    }

}
