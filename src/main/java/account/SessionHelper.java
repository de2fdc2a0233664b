package account;

import android.app.Activity;

import app.api.ApiProvider;
import app.api.LoginApi;

/**
 * Ends the session as the other bridges' logout does: the login is cleared, then the job of
 * util.SessionHelper.
 */
public final class SessionHelper {

    private SessionHelper() {
    }

    public static void clear(Activity activity) {
        // The stored login goes first, so it is already cleared even if clearing the user data
        // then throws.
        ApiProvider.getService(LoginApi.class).clearLoginInfo();
        util.SessionHelper.clearUserData(activity);
    }
}
