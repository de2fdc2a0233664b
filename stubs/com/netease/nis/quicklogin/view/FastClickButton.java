// Stand-in for the NetEase quick-login SDK (not served): the login button of the authorisation
// page, which lets one tap through at a time while the agreement is ticked.
package com.netease.nis.quicklogin.view;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Button;

public class FastClickButton extends Button {

    private static final long MIN_INTERVAL_MS = 1000;

    private boolean privacyChecked;
    private long lastClick;

    public FastClickButton(Context context) {
        super(context);
    }

    /** Whether the last tap had the agreement ticked; only such taps start a login. */
    public void setPrivacyChecked(boolean checked) {
        privacyChecked = checked;
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.elapsedRealtime();
        if (privacyChecked && now - lastClick < MIN_INTERVAL_MS) {
            // A second tap right after a login started.
            return false;
        }
        lastClick = now;
        return super.performClick();
    }
}
