package app.core;

/** The group-control check: injected taps were recorded since the last report. */
public class EventManager {
    public static final String TAG = "EventManager";
    public static String value = "";

    public static boolean detectGroupControl() {
        // True while any injected tap is recorded, and for as long as the list is not emptied.
        return !BehaviorData.sensitiveClicks.isEmpty();
    }
}
