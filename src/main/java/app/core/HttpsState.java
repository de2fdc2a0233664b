package app.core;

import java.util.ArrayList;
import java.util.List;

/** The URLs whose certificates the HTTPS check verifies (WxgzSdk.setUrl) and its finding. */
public class HttpsState {
    public static final List<String> urls = new ArrayList<>();
    public static boolean detected;
    public static String tag = "HttpsState";
    public static String value = "";

    /**
     * Records the finding of the HTTPS certificate check.
     */
    public static void setDetected(boolean detected) {
        HttpsState.detected = detected;
    }
}
