package com.baidu.security.b;

import android.content.Context;

/** The scan engine's start from the risk SDK: keeps the application context for the engine. */
public class a_2 {
    public static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
