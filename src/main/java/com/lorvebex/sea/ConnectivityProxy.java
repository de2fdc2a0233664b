package com.lorvebex.sea;

import android.content.Context;

/** The method hooks of the ConnectivityHook's service: none of its methods is watched, its calls pass through. */
public class ConnectivityProxy extends Hook {
    public ConnectivityProxy(Context context) {
        super(context);
    }

    /**
     * Has no entries, so every call goes straight to the service.
     */
    @Override
    public void initHooks() {
    }
}
