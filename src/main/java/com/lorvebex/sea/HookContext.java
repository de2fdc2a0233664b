package com.lorvebex.sea;

import android.content.Context;

/** The context that the service hooks are installed for. */
public class HookContext {
    /**
     * Held as given, with no null check.
     */
    public final Context context;

    public HookContext(Context context) {
        this.context = context;
    }
}
