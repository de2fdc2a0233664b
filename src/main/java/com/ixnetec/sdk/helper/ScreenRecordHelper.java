package com.ixnetec.sdk.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.x;

import app.core.CallbackRegistry;
import app.core.ScreenRecordDisplayListener;
import app.core.ScreenRecordTask;

public class ScreenRecordHelper {
    public static final String TAG = "ScreenRecordHelper";

    static {
        // make sure the shared instance exists before the state fields are set
        CallbackRegistry registry = CallbackRegistry.InstanceHolder.INSTANCE;
    }

    public static boolean recording = false;
    public static boolean scanned = false;
    public static String scanDataPath = "";

    public static class ScreenRecordState extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Throws NullPointerException if a broadcast arrives without an action.
            if (intent.getAction().equals("android.intent.action.MEDIA_SCANNER_SCAN_FILE")) {
                // Keeps the scanned file's data string so the started task can read it from this
                // static field; set before the flag, which a running task may read at any time.
                ScreenRecordHelper.scanDataPath = intent.getDataString();
                ScreenRecordHelper.scanned = true;
                if (WxgzHellper.checkEvent("/publicLog/screenRecording")) {
                    x.task().start(new ScreenRecordTask());
                }
            }
        }
    }

    public static void registerDisplayListener2(Context context) {
        // DisplayManager display listeners need API 17, so older devices register nothing.
        if (Build.VERSION.SDK_INT >= 17) {
            ((DisplayManager) context.getSystemService("display")).registerDisplayListener(new ScreenRecordDisplayListener(), new Handler(Looper.getMainLooper()));
        }
    }
}
