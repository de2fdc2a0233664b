package app.core;

import org.json.JSONObject;

import java.util.LinkedList;

/** The user's last touches and clicks, as TouchRecorder records them. */
public class BehaviorData {
    /**
     * Empty, not null, before the first touch is recorded.
     */
    public static String touchInfo = "";
    public static String pointInfo = "";
    public static String slideInfo = "";
    public static String pressureInfo = "";
    /** The injected taps that TouchRecorder keeps (it is handed this list). */
    public static final LinkedList<JSONObject> sensitiveClicks = new LinkedList<>();
}
