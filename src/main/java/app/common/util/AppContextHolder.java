package app.common.util;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own.
 */
public final class AppContextHolder {

    private static Context appContext;

    private AppContextHolder() {
    }

    public static void setAppContext(Context context) {
        // Only the application context is kept, so a passed activity is not held by this static
        // field.
        appContext = context.getApplicationContext();
    }

    /**
     * Null until setAppContext has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
