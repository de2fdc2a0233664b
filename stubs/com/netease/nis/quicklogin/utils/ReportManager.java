// Stand-in for the NetEase quick-login SDK (not served): keeps the page's errors and writes them
// to the log on flush, where the SDK would upload them.
package com.netease.nis.quicklogin.utils;

import com.netease.nis.basesdk.Logger;

import java.util.ArrayList;
import java.util.List;

public final class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    private final List<String> errors = new ArrayList<>();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void recordError(int code, String msg) {
        errors.add(code + " " + msg);
    }

    public synchronized void flush() {
        for (String error : errors) {
            Logger.d("onePass error " + error);
        }
        errors.clear();
    }
}
