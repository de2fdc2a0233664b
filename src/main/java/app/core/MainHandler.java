package app.core;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler. */
public class MainHandler {
    private static Handler handler;

    /**
     * Synchronized so racing first calls still create a single handler.
     */
    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
