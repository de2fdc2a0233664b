package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity 生命周期追踪
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final AppLifecycleManager owner;
    public int startedCount;
    public boolean changingConfig;

    public ActivityLifecycleTracker(AppLifecycleManager appLifecycleManager) {
        owner = appLifecycleManager;
        startedCount = 0;
        changingConfig = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        owner.activities.addFirst(activity);
        if (owner.activities.size() > 100) {
            owner.activities.removeLast();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        owner.activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && !changingConfig) {
            AppLifecycleManager.setAppForeground(owner, true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

        changingConfig = activity.isChangingConfigurations();
        startedCount--;
        if (startedCount == 0 && !changingConfig) {
            AppLifecycleManager.setAppForeground(owner, false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Do nothing
    }
}
