// Stand-in for the NetEase quick-login SDK (not served).
package com.netease.nis.quicklogin.listener;

import com.netease.nis.basesdk.Logger;

/** Result of QuickLogin.onePass: the tokens for the app's backend, or why there are none. */
public interface QuickLoginTokenListener {

    /** The SDK token and the carrier's access code, which the app's backend checks. */
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, int code, String msg);

    /** The user left the authorisation page. */
    default void onCancelGetToken() {
        Logger.d("onePass cancelled by the user");
    }

    /** The authorisation page could not show the number. */
    default void onGetMobileNumberError(String YDToken, String msg) {
        Logger.d("onePass page failed: " + msg);
    }
}
