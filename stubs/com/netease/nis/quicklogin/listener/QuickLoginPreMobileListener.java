// Stand-in for the NetEase quick-login SDK (not served).
package com.netease.nis.quicklogin.listener;

/** Result of QuickLogin.prefetchMobileNumber. */
public interface QuickLoginPreMobileListener {

    /** The SDK token of this prefetch and the masked number, e.g. 138****0000. */
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
