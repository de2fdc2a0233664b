package com.baidu.security.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Blowfish with the given key for the bodies sent to and from the scan server, carried as Base64
 * text.
 */
public class CryptoUtil {
    private static final String ALGORITHM = "Blowfish/ECB/PKCS5Padding";

    /** Returns null when the input is null or the cipher fails. */
    public static byte[] encrypt(String key, byte[] input) {
        if (input == null) {
            return null;
        }
        try {
            byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, key).doFinal(input);
            return Base64.encode(cipherText, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            FileUtils.printException(e);
            return null;
        }
    }

    /** Returns null when the input is null, not Base64 or not made with this key. */
    public static String decrypt(String key, byte[] input) {
        if (input == null) {
            return null;
        }
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(input, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            FileUtils.printException(e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish"));
        return cipher;
    }
}
