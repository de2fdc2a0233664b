package com.lorvebex.sea;

import android.content.Context;

/** The method hooks of the PhoneSubInfoHook's service: none of its methods is watched, its calls pass through. */
public class PhoneSubInfoProxy extends Hook {
    public PhoneSubInfoProxy(Context context) {
        super(context);
    }

    @Override
    public void initHooks() {
    }
}
