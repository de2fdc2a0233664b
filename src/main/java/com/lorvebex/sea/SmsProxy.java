package com.lorvebex.sea;

import android.content.Context;

/** The method hooks of the SmsHook's service: none of its methods is watched, its calls pass through. */
public class SmsProxy extends Hook {
    public SmsProxy(Context context) {
        super(context);
    }

    @Override
    public void initHooks() {
    }
}
