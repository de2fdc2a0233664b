/*
 * Gates Android logging behind five static per-level switches and builds short, prefixed log tags.
 * Every switch starts false, so each level call does nothing until its setter turns that level on.
 * The switches are global to the process, so one setter call changes logging for all callers at
 * once.
 */
package cn.lansatec.libproject.compile;

import android.util.Log;

public class LogHelper {

    private static final String TAG_PREFIX = "cw_";

    private static final int prefixLength = TAG_PREFIX.length();

    private static boolean debugEnabled;

    private static boolean warnEnabled;

    private static boolean infoEnabled;

    private static boolean verboseEnabled;

    private static boolean errorEnabled;

    private static final int MAX_TAG_LENGTH = 23;

    /**
     * don't create instance
     */
    private LogHelper() {
    }

    public static String tagFor(Class cls) {
        // Uses the simple class name, so an anonymous class, whose simple name is empty, yields
        // just "cw_".
        return buildTag(cls.getSimpleName());
    }

    /**
     * Prepends "cw_" and keeps the total within MAX_TAG_LENGTH. With the 3-character prefix, names
     * up to 20 characters are kept whole, so a 20-character name gives a 23-character tag. Longer
     * names are cut to their first 19 characters, so a 25-character name yields a 22-character
     * tag.
     */
    public static String buildTag(String tag) {
        int length = tag.length();
        if (length > (MAX_TAG_LENGTH-prefixLength)) {
            tag = new StringBuilder().append(TAG_PREFIX).append(tag.substring(0, (MAX_TAG_LENGTH-prefixLength) - 1)).toString();
        } else {
            tag = new StringBuilder().append(TAG_PREFIX).append(tag).toString();
        }
        return tag;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public static void error(String tag, String msg) {
        if (errorEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void setErrorEnabled(boolean enable) {
        errorEnabled = enable;
    }

    public static void info(String tag, String msg) {
        if (infoEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void setInfoEnabled(boolean enable) {
        infoEnabled = enable;
    }

    public static void verbose(String tag, String msg) {
        if (verboseEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void setVerboseEnabled(boolean enable) {
        verboseEnabled = enable;
    }

    public static void warn(String tag, String msg) {
        if (warnEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void setWarnEnabled(boolean enable) {
        warnEnabled = enable;
    }
}
