package app.core;

import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.service.SampleResponseListener;

import org.json.JSONObject;
import org.xutils.common.task.AbsTask;

/**
 * Asks the server whether this app may use the SDK (code 1, /blade-auth/getAppStatus); the
 * SDK is enabled only when the answer's status says so.
 */
public class SdkEnabledCheckTask extends AbsTask<String> {
    public final LogUploader reporter;

    public SdkEnabledCheckTask(LogUploader reporter) {
        this.reporter = reporter;
    }

    @Override
    protected String doBackground() {
        android.content.Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            // A null key is sent as "" because JSONObject.put with null removes the name instead
            // of adding it.
            json.put("appKey", WxgzHellper.getInstance().getAppkey() == null ? "" : WxgzHellper.getInstance().getAppkey());
            json.put("authCode", WxgzHellper.getInstance().getAuthCode() == null ? "" : WxgzHellper.getInstance().getAuthCode());
            json.put("packageName", context.getPackageName());
            json.put("deviceId", DeviceIdProvider.getDeviceId(context));
            // Any failure returns null, and onSuccess then sends no request.
            return ReportHelper.encryptDes(json.toString());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onSuccess(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        reporter.uploadAsync(1, data, 0L, new SampleResponseListener<String>() {
            @Override
            public void onSuccess(int type, String result) {
                // The status keeps its defaults when the answer has no "data" or fails to parse.
                LicenseKeyResult status = new LicenseKeyResult();
                JSONObject answer = null;
                try {
                    answer = new JSONObject(result).optJSONObject("data");
                } catch (Exception e) {
                    DebugLog.printError(e);
                }
                if (answer != null) {
                    status.status = answer.optInt("status");
                    status.expiredDate = answer.optString("expiredDate");
                }
                DebugLog.info(LogUploader.TAG, "app status " + status);
                // Set on every answer, even one that could not be read.
                WxgzHellper.getInstance().setAppStatus(status);
            }
        });
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
