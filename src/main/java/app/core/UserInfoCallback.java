package app.core;

import com.ixnetec.sdk.service.SampleResponseListener;

/** The answer to the start-up user-info upload (code 24). */
public class UserInfoCallback extends SampleResponseListener<String> {
    public final LogUploader uploader;

    public UserInfoCallback(LogUploader uploader) {
        this.uploader = uploader;
    }

    /**
     * Both outcomes are only logged, so a failed user-info upload changes nothing here.
     */
    @Override
    public void onSuccess(int type, String result) {
        DebugLog.info(LogUploader.TAG, "userInfo onSuccess type= " + type + " result> " + result);
    }

    @Override
    public void onError(int type, int code, String message) {
        DebugLog.info(LogUploader.TAG, "userInfo onError type= " + type + " " + code + " " + message);
    }
}
