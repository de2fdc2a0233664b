// Stand-in for the NetEase quick-login SDK (not served).
package com.netease.nis.quicklogin.listener;

import android.app.Activity;

/** The authorisation page's lifecycle, handed to the app. */
public interface ActivityLifecycleCallbacks {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
