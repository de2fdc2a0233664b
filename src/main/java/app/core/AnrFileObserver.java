/*
 * Watches a directory through FileObserver and forwards each event whose file name contains
 * "trace" to AnrHandler.onAnrTrace as a path under /data/anr/. Null names are ignored, and any
 * handler exception is logged under the xcrash tag rather than thrown.
 */
package app.core;

import android.os.FileObserver;

public class AnrFileObserver extends FileObserver {
    public final AnrHandler handler;

    public AnrFileObserver(AnrHandler anrHandler, String path, int mask) {
        super(path, mask);
        this.handler = anrHandler;
    }

    @Override
    public void onEvent(int event, String fileName) {
        if (fileName != null) {
            try {
                String path = "/data/anr/" + fileName;
                if (path.contains("trace")) {
                    AnrHandler.onAnrTrace(this.handler, path);
                }
            } catch (Exception e) {
                android.util.Log.e("xcrash", "AnrHandler fileObserver onEvent failed", e);
            }
        }
    }
}
