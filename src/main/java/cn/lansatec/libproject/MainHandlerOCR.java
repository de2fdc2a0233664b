package cn.lansatec.libproject;

import android.os.Handler;
import android.os.Looper;

/**
 * The OCR screen's handler on the main thread.
 */
public class MainHandlerOCR extends Handler {

    public MainHandlerOCR(Handler.Callback callback) {
        // Bound to the main looper whatever thread builds it, so the callback runs on the UI
        // thread.
        super(Looper.getMainLooper(), callback);
    }
}
