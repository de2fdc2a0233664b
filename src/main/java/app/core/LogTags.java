package app.core;

/** The VPN check's log tag. */
public class LogTags {
    public static final String tag = "VpnDetect";
    /**
     * Both names hold the same value.
     */
    public static final String TAG = tag;
}
