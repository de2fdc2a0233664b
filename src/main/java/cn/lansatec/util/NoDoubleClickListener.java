package cn.lansatec.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a second click within a second of the last one it passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // The zero check lets the first click pass even within a second of boot. A click exactly
        // 1000 ms later is still dropped.
        if (lastClickTime == 0 || now - lastClickTime > MIN_INTERVAL) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
