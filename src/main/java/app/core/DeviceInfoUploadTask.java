/*
 * Adds app and device identity fields to caller-supplied JSON parameters, then encrypts the result
 * off the main thread and uploads it with type code 40. The params object is changed in place, so
 * the caller's JSONObject keeps the added keys afterwards. Null params, a JSON error or empty
 * output all end without an upload, and onError ignores failures silently.
 */
package app.core;

import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUploadTask extends AbsTask<String> {
    public final LogUploader reporter;
    public final JSONObject params;

    public DeviceInfoUploadTask(LogUploader reporter, JSONObject params) {
        this.reporter = reporter;
        this.params = params;
    }

    @Override
    public String doBackground() {
        if (this.params != null) {
            try {
                // putOpt does nothing when the value is null, so a missing app key or device id
                // leaves that key out instead of failing.
                this.params.putOpt("appKey", WxgzHellper.getInstance().getAppkey());
                this.params.putOpt("deviceId", DeviceIdProvider.getDeviceId(WxgzHellper.getInstance().getContext()));
                this.params.putOpt("appPackageName", WxgzHellper.getInstance().getContext().getPackageName());
                this.params.putOpt("phoneType", "1");
                String msg = this.params.toString();
                return msg != null ? ReportHelper.encryptDes(msg) : null;
            } catch (JSONException jsonException) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void onSuccess(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            reporter.upload(40, msg);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }
}
