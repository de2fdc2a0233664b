package com.baidu.security.avp.api;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The scan engine that AvpScanEngineFactory hands to its listener.
 */
public interface IAvpScanEngine {
    /** Applies the user's switches, and the language ("lc") and token ("token") of the map. */
    void init(Context context, AvpEngineParam param, Map<String, String> map);

    /** Scans the files and reports to the listener, off the caller's thread. */
    void startScan(List<String> paths, IAvpScanEngineListener listener);

    /** Stops the running scan; its listener gets onAvpCancel. */
    void cancelScan();
}
