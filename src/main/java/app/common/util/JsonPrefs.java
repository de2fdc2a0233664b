package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared key-value store, opened once by the application under its file name.
 */
public final class JsonPrefs {

    /**
     * Null until init has run; every other method needs init first.
     */
    private static SharedPreferences prefs;

    private JsonPrefs() {
    }

    public static void init(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putValue(String key, String value) {
        // apply writes to disk in the background; a getValue right after already sees the new
        // value.
        prefs.edit().putString(key, value).apply();
    }

    public static String getValue(String key) {
        // A missing key reads as an empty string.
        return prefs.getString(key, "");
    }

    public static void removeValue(String key) {
        prefs.edit().remove(key).apply();
    }
}
