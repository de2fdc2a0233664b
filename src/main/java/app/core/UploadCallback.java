package app.core;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.service.OnResponseListener;

import org.xutils.common.Callback;

/** One upload's answer: the kept record is deleted once it is sent, and the listener is told. */
public class UploadCallback implements Callback.CommonCallback<String> {
    public final int type;
    public final long id;
    public final OnResponseListener<String> listener;

    public UploadCallback(int type, long id, OnResponseListener<String> listener) {
        this.type = type;
        this.id = id;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        DebugLog.info(LogUploader.TAG, "upload onSuccess type= " + type + " result> " + result);
        // An id of 0 means no record was kept. A failed delete is only logged, and the listener
        // still hears of the success.
        if (id != 0) {
            try {
                WxgzHellper.getDb().deleteById(DataRecord.class, id);
            } catch (Exception e) {
                DebugLog.printError(e);
            }
        }
        if (listener != null) {
            listener.onSuccess(type, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        DebugLog.info(LogUploader.TAG, "upload onError type= " + type + " " + ex);
        if (listener != null) {
            // Errors reach the listener as code 100, and a null message arrives as "null".
            listener.onError(type, 100, String.valueOf(ex.getMessage()));
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
        if (listener != null) {
            listener.onCancelled(type);
        }
    }

    @Override
    public void onFinished() {
        if (listener != null) {
            listener.onFinished(type);
        }
    }
}
