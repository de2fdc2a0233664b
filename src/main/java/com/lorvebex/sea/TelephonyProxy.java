package com.lorvebex.sea;

import android.content.Context;

/** The method hooks of the TelephonyHook's service: none of its methods is watched, its calls pass through. */
public class TelephonyProxy extends Hook {
    public TelephonyProxy(Context context) {
        super(context);
    }

    @Override
    public void initHooks() {
    }
}
