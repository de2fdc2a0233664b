package cn.lansatec.util;

import android.content.Context;

/**
 * Small checks and paths the SDK shares.
 */
public class Util {

    /**
     * It returns the value so the check fits inside an expression. The exception carries no
     * message.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * The app's private files folder, ending in a separator.
     */
    public static String getPackageFileBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + java.io.File.separator;
    }
}
