package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.lansatec.libproject.config.CwLiveConfig;

/**
 * Holds the configuration of the running liveness session and opens its screens.
 */
public class Builder {

    private static final String STORE = "cwLivenessStore";
    private static final String KEY_FACE_RESULT = "cw_key_face_result";

    /**
     * Shared by all screens of the session, and each start replaces it.
     */
    private static CwLiveConfig cwLiveConfig;

    /**
     * The session's configuration; the defaults while none was started.
     */
    public static CwLiveConfig getCwLiveConfig() {
        // Defaults created here are kept and returned by later calls.
        if (cwLiveConfig == null) {
            cwLiveConfig = new CwLiveConfig();
        }
        return cwLiveConfig;
    }

    public static boolean isPad(Context context) {
        // Large and extra-large screens both count as pads.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Keeps the last face result (a CwLiveCode code) in the SDK's store.
     */
    public static void setFaceResult(Context context, int faceResult) {
        // apply writes in the background, but the value can be read at once from the same
        // preferences.
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit()
                .putInt(KEY_FACE_RESULT, faceResult).apply();
    }

    /**
     * Starts a session with the given configuration at the given screen (the guide page or the
     * capture page).
     */
    public static void startLiveActivty(Context context, CwLiveConfig config, Class<?> activityClass) {
        startLiveActivity(context, config, activityClass, null, null);
    }

    /**
     * As startLiveActivty, with the capture screen's fragment class and extras for the activity.
     */
    public static void startLiveActivity(Context context, CwLiveConfig config, Class activityClass,
                                         Class fragmentClass, Bundle bundle) {
        // Set before the config is stored, so the session's config carries this fragment class.
        if (fragmentClass != null) {
            config.ui(fragmentClass);
        }
        // Stored before starting, so getCwLiveConfig returns it once the screen opens.
        cwLiveConfig = config;
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A non-activity context has no task to start into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Runs the capture screen inside the host's own activity, in the container resId.
     */
    public static void startFragment(int resId, FragmentActivity activity, Class fragmentClass, CwLiveConfig config) {
        cwLiveConfig = config;
        // Built through the fragment factory, the same way the system recreates fragments.
        Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), fragmentClass.getName());
        // commit throws IllegalStateException once the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().replace(resId, fragment).commit();
    }

    public static void startActivity(Activity activity, Class activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }
}
