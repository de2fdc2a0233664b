// Stand-in for the NetEase quick-login SDK (not served).
package com.netease.nis.quicklogin.listener;

/**
 * Clicks on the authorisation page: type 1 privacy text, 2 check box, 3 back, 4 login; code 1 or
 * 0 for checked or not.
 */
public interface ClickEventListener {

    void onClick(int viewType, int code);
}
