package com.lorvebex.sea;

import android.content.Context;

/** The method hooks of the LocationHook's service: none of its methods is watched, its calls pass through. */
public class LocationProxy extends Hook {
    public LocationProxy(Context context) {
        super(context);
    }

    @Override
    public void initHooks() {
    }
}
