package com.lorvebex.sea;

import android.content.Context;

/** The method hooks of the MediaProjectionHook's service: none of its methods is watched, its calls pass through. */
public class MediaProjectionProxy extends Hook {
    public MediaProjectionProxy(Context context) {
        super(context);
    }

    @Override
    public void initHooks() {
    }
}
