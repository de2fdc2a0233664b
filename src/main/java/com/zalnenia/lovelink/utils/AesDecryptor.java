/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, and returns the result as a UTF-8
 * string.
 */
package com.zalnenia.lovelink.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    public static String decrypt(String encryptedData, String secretKey, String iv) throws Exception {
        // A null IV reuses the key string as the IV.
        if (iv == null) iv = secretKey;
        byte[] encryptedBytes = Base64.decode(encryptedData, Base64.NO_WRAP);
        SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
        // The IV's UTF-8 bytes must number 16, the AES block size, or cipher.init throws.
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        return new String(decryptedBytes, "UTF-8");
    }

}
