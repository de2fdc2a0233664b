package app.core;

import android.os.Handler;
import android.os.Looper;

import lombok.SneakyThrows;

public class ActivityThreadHelper {
    public static Object currentActivityThread = null;
    public static Class activityThreadClass = null;

    @SneakyThrows
    public static final synchronized Object getCurrentActivityThread() {
        if (null == currentActivityThread) {
            if (null == activityThreadClass) {
                activityThreadClass = Class.forName("android.app.ActivityThread");
            }

            currentActivityThread = ReflectionUtil.invokeStatic(activityThreadClass, "currentActivityThread");
            if (null == currentActivityThread) {
                Handler threadLoader = new Handler(Looper.getMainLooper());
                Object lock = new Object();
                threadLoader.post(new ActivityThreadLoader(lock));
                if (null == currentActivityThread && Looper.getMainLooper() != Looper.myLooper()) {
                    synchronized (lock) {
                        try {
                            lock.wait(300L);
                        } catch (InterruptedException e) {
                            //donothng
                        }
                    }
                }
            }
        }

        return currentActivityThread;
    }
}
