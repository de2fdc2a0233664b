package com.bridalix.drisk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixnetec.sdk.WxgzSdk;

/**
 * Runs in the isolated process {@code :ijm_service_isolated} and answers whether it really is
 * isolated (binder call 1) and sandboxed apart from the app (call 2).
 */
public class IsolatedService extends Service {
    /** Whether this process is the isolated one that the manifest declares. */
    public static boolean b;

    @Override
    public void onCreate() {
        super.onCreate();
        b = WxgzSdk.checkIsolatedProcess(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IsolatedService$a();
    }
}
