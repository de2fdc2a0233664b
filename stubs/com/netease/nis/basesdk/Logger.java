// Stand-in for the NetEase base SDK's logger (the NetEase SDKs are not served): Logger.d only.
package com.netease.nis.basesdk;

import android.util.Log;

public final class Logger {

    private static final String TAG = "QuickLogin";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
