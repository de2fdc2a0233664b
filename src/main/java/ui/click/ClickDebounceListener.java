/*
 * Wraps a click listener and drops repeat clicks on the same view within 1500 ms. The last
 * accepted click time is kept as a view tag keyed by the view's own id, so the window belongs to
 * the view.
 */
package ui.click;

import android.view.View;

import com.netease.nis.basesdk.Logger;

/**
 * 限制key按下快速连续点击
 */
public class ClickDebounceListener implements View.OnClickListener {

    private final View.OnClickListener listener;
    /**
     * When false, clicks inside the window still pass through.
     */
    private boolean enabled = true;

    public ClickDebounceListener(View.OnClickListener clickListener) {
        this.listener = clickListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long lastTime = 0;
        if (v.getTag(v.getId()) != null) {
            lastTime = (long) v.getTag(v.getId());
        }
        // With a click accepted at 1000 ms, a click at 2400 ms (1400 apart) is dropped, and one at
        // 2600 ms (1600 apart) passes and becomes the new stamp.
        if (lastTime != 0 && currentTime - lastTime <= 1500) {
            if (enabled) {
                Logger.d("本次点击丢弃");
            } else {
                // disable 时禁用限制快速点击
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        } else {
            if (listener != null) {
                listener.onClick(v);
            }
            // The stamp moves only here, so clicks let through while disabled don't restart the
            // window.
            v.setTag(v.getId(), currentTime);
        }
    }
}
