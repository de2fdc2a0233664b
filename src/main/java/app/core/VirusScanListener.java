package app.core;

import android.content.Context;

/** The risk SDK's virus-scan state: where and since when the scan runs (the scan-engine issue joins the engine). */
public class VirusScanListener {
    public static VirusScanListener instance;
    public Context context;
    public long scanStartTime;
}
