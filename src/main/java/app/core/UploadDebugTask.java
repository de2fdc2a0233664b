/*
 * Builds an encrypted frame report from a step JSON and hands it to a LogUploader with code 51.
 * doBackground parses the "step" string into attack steps and fills common fields from the
 * WxgzHellper context. It writes frameType and the steps to JSON, encrypts the result and passes
 * it to onUpdate itself. The task result is always null, so onSuccess has nothing to do.
 */
package app.core;

import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDebugTask extends AbsTask<String> {

    /**
     * Serves both as the upload code and as the onUpdate task type, which is how onUpdate selects
     * the upload branch.
     */
    private final int OP_CODE = 51;
    public final LogUploader uploader;
    public final int frameType;
    public final JSONObject stepJson;

    public UploadDebugTask(LogUploader uploader, int frameType, JSONObject stepJson) {
        this.uploader = uploader;
        this.frameType = frameType;
        this.stepJson = stepJson;
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }

    @Override
    public void onUpdate(int taskType, Object... args) {
        // A null result from encryptDes still arrives as a one-element array, so this guard only
        // stops calls made with no arguments.
        if (args == null || args.length <= 0) {
            DebugLog.info(LogUploader.TAG, "request uploadDebug data is null");
            return;
        }

        switch (taskType) {
            case OP_CODE:
                uploader.upload(OP_CODE, (String) args[0]);
                break;
        }
    }

    @Override
    public String doBackground() throws Throwable {
        FrameReport report = new FrameReport();
        report.frameType = String.valueOf(frameType);
        report.steps = ReportHelper.parseAttackSteps
                (stepJson.optString("step"));

        Context context = WxgzHellper.getInstance().getContext();
        String reportString = "";
        // Without a context there is no report to upload.
        if (context == null) {
            return null;
        } else {
            ReportHelper.fillReportFields(context, report, "2");
            JSONObject jsonObject = new JSONObject();
            try {
                ReportHelper.putCommonFields(jsonObject, report);
                String frameType = report.frameType;
                if (frameType == null) {
                    jsonObject.put("frameType", "");
                } else {
                    jsonObject.put("frameType", frameType);
                }
                ReportHelper.putAttackSteps(jsonObject, "attackStep", report.steps);
            } catch (JSONException e) {
            }
            reportString = jsonObject.toString();
        }

        String data = null;
        if (reportString != null) {
            data = ReportHelper.encryptDes(reportString);
        }

        // Called directly, so the upload starts on the background thread running doBackground.
        onUpdate(OP_CODE, data);
        return null;
    }
}
