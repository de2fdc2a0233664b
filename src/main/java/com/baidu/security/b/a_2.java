package com.baidu.security.b;

import android.content.Context;

import com.baidu.security.core.AppContext;

/** The risk SDK hands the scan engine the application context before its virus scan. */
public class a_2 {
    /**
     * Only the application context is kept, not the caller's.
     */
    public static void a(Context ctx) {
        AppContext.setContext(ctx.getApplicationContext());
    }
}
