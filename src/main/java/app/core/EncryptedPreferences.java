package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences whose keys and values are stored encrypted with the report cipher. */
public class EncryptedPreferences {
    private final SharedPreferences prefs;

    /**
     * Keys are looked up by their ciphertext. The report cipher is DES in ECB mode with a fixed
     * key, so one key always encrypts to the same stored name.
     */
    public EncryptedPreferences(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences prefsOf(EncryptedPreferences preferences) {
        return preferences.prefs;
    }

    public static String encryptKey(EncryptedPreferences preferences, String text) {
        return ReportHelper.encryptDes(text);
    }

    public String getString(String key, String defValue) {
        String value = prefs.getString(encryptKey(this, key), null);
        if (value == null) {
            return defValue;
        }
        // A stored value that fails to decrypt is treated as missing and gives the default.
        String plain = ReportHelper.decryptDes(value);
        return plain == null ? defValue : plain;
    }
}
