package app.common.util;

import android.app.Activity;
import android.content.Intent;

import com.zalnenia.lovelink.MainActivity;
import com.zalnenia.lovelink.activity.LoginActivity;
import com.zalnenia.lovelink.activity.privacy.PrivacyActivity;

import app.api.ApiProvider;
import app.api.LoginApi;

/**
 * Where the app goes once it has started, and after a logout.
 */
public final class LoginRouter {

    private LoginRouter() {
    }

    /**
     * The privacy agreement until the user has agreed to it, then the main screen for a saved
     * session, else the login (one-click where the carrier number was prefetched).
     */
    public static void routeAfterLaunch(Activity activity) {
        LoginApi api = ApiProvider.getService(LoginApi.class);
        // The agreement is checked before the session, so even a logged-in user sees it until
        // agreeing.
        if (!api.isAgreed()) {
            activity.startActivity(new Intent(activity, PrivacyActivity.class));
        } else if (api.isLoggedIn()) {
            MainActivity.start(activity, 0);
        } else {
            LoginActivity.launchWithOneClick(activity);
        }
    }

    /**
     * The plain login, not the one-click path that routeAfterLaunch takes.
     */
    public static void toLogin(Activity activity) {
        LoginActivity.launch(activity, true);
    }
}
