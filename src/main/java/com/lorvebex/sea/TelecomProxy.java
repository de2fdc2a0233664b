package com.lorvebex.sea;

import android.content.Context;

/** The method hooks of the TelecomHook's service: none of its methods is watched, its calls pass through. */
public class TelecomProxy extends Hook {
    public TelecomProxy(Context context) {
        super(context);
    }

    @Override
    public void initHooks() {
    }
}
