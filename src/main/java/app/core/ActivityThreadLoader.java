/*
 * Resolves android.app.ActivityThread by reflection and stores its current instance in
 * ActivityThreadHelper, caching the Class so later runs skip the lookup. The notify in finally
 * wakes one thread waiting on lock even when reflection fails, and the failure is only printed.
 */
package app.core;

public final class ActivityThreadLoader implements Runnable {
    public final Object lock;

    public ActivityThreadLoader(Object lock) {
        this.lock = lock;
    }

    @Override
    public final void run() {
        try {
            try {
                if (ActivityThreadHelper.activityThreadClass == null) {
                    ActivityThreadHelper.activityThreadClass = Class.forName("android.app.ActivityThread");
                }

                ActivityThreadHelper.currentActivityThread = ReflectionUtil.invokeStatic(ActivityThreadHelper.activityThreadClass, "currentActivityThread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            synchronized (this.lock) {
                this.lock.notify();
            }
        }
    }
}
