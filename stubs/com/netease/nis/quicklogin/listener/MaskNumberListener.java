// Stand-in for the NetEase quick-login SDK (not served).
package com.netease.nis.quicklogin.listener;

import android.widget.TextView;

/** Lets the app style the view that shows the masked number. */
public interface MaskNumberListener {

    void onGetMaskNumber(TextView numberView, String maskNumber);
}
