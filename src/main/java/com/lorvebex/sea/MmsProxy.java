package com.lorvebex.sea;

import android.content.Context;

/** The method hooks of the MmsHook's service: none of its methods is watched, its calls pass through. */
public class MmsProxy extends Hook {
    public MmsProxy(Context context) {
        super(context);
    }

    @Override
    public void initHooks() {
    }
}
