// Stand-in for the NetEase quick-login SDK (not served).
package com.netease.nis.quicklogin.listener;

import android.content.Intent;

/** Results of pages that the app opened from the authorisation page. */
public interface ActivityResultCallbacks {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
