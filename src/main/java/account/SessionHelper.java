package account;

import android.app.Activity;

/**
 * The same job as util.SessionHelper, under the name the web-page bridge calls.
 */
public final class SessionHelper {

    private SessionHelper() {
    }

    public static void clear(Activity activity) {
        util.SessionHelper.clearUserData(activity);
    }
}
