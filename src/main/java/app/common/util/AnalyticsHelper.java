package app.common.util;

import com.blankj.utilcode.util.LogUtils;

/**
 * Hands the signed-in user to usage analytics. The app carries no analytics SDK, so the helper
 * keeps the state the screens give it and logs each step.
 */
public final class AnalyticsHelper {

    /**
     * All three fields are read and written only in synchronized methods, which share the class
     * lock.
     */
    private static boolean initialized;
    private static boolean started;
    private static String userId;

    private AnalyticsHelper() {
    }

    public static synchronized void initSdk() {
        initialized = true;
        LogUtils.i("analytics: initialised");
    }

    /** Starts collecting; an SDK that was not initialised is initialised first. */
    public static synchronized void startSdk() {
        if (!initialized) {
            initSdk();
        }
        started = true;
        LogUtils.i("analytics: started" + (userId == null ? "" : " for user " + userId));
    }

    /**
     * The id may arrive before startSdk; it is kept and named again in the log when collection
     * starts.
     */
    public static synchronized void uploadUserId(String id) {
        userId = id;
        LogUtils.i("analytics: user " + id + (started ? "" : " (kept until start)"));
    }
}
