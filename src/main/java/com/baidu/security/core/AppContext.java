package com.baidu.security.core;

import android.content.Context;

/**
 * The SDK's application context, published by the engine's constructor for every part that reads
 * it later.
 */
public class AppContext {
    /**
     * Null until setContext runs. The last call wins, with no synchronisation between threads.
     */
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
