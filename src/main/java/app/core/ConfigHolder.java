package app.core;

import android.app.Activity;

/** Whether the hijack check is switched off, and the activity in front. */
public class ConfigHolder {
    /**
     * volatile, so a switch made on one thread is seen by the others.
     */
    public volatile boolean disabled;

    /**
     * The instance is created the first time this holder class is used.
     */
    public static class InstanceHolder {
        public static final ConfigHolder instance = new ConfigHolder();
    }

    /** The activity that was resumed last, as the hijack monitor saw it. */
    public Activity getCurrentActivity() {
        return HijackMonitor.currentActivity;
    }
}
