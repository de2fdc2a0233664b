package cn.lansatec.util;

import android.util.Base64;

/**
 * Base64 for the SDK's ciphertexts.
 */
public class Base64Util {

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String text) {
        // DEFAULT decoding accepts line breaks. Text that is not Base64 throws
        // IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
