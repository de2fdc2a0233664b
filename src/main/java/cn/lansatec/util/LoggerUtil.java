package cn.lansatec.util;

import android.util.Log;

/**
 * The SDK's log: one message, or a tag and a message.
 */
public class LoggerUtil {

    /**
     * This tag is used by the one-argument methods; filter logcat by it to see the SDK's log.
     */
    private static final String TAG = "CwSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
