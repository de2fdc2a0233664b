// Stand-in for the NetEase quick-login SDK (not served).
package com.netease.nis.quicklogin.listener;

import android.widget.Button;
import android.widget.TextView;

/** Told when login is pressed without the agreement ticked; true means the app handled it. */
public interface LoginListener {

    boolean onDisagreePrivacy(TextView privacy, Button login);
}
