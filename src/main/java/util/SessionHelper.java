package util;

import android.app.Activity;

import app.api.ApiProvider;
import app.api.LoginApi;

/**
 * Ends what a logout leaves behind: the signed-out user's cached data is dropped and the screen
 * the logout came from closes, so going back does not return to it.
 */
public final class SessionHelper {

    private SessionHelper() {
    }

    public static void clearUserData(Activity activity) {
        // Runs before the screen closes. finish() ends only this activity, not others on the back
        // stack.
        ApiProvider.getService(LoginApi.class).clearLocalData();
        activity.finish();
    }
}
