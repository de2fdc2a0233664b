package app.core;

import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.task.AbsTask;

/** Uploads a hijacking report (code 53). */
public class HijackTask extends AbsTask<String> {
    public final LogUploader reporter;
    public final AttackReport3 report;

    public HijackTask(LogUploader reporter, AttackReport3 report) {
        this.reporter = reporter;
        this.report = report;
    }

    @Override
    protected String doBackground() {
        // With no SDK context nothing is built and onSuccess uploads nothing.
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // Passing null leaves eventType null, which putCommonFields writes as an empty string.
        ReportHelper.fillReportFields(context, report, null);
        JSONObject json = new JSONObject();
        try {
            ReportHelper.putCommonFields(json, report);
            json.put("attackAppName", report.appName);
            json.put("attackPackageName", report.packageName);
            json.put("attackAppVersion", report.versionName);
            json.put("attackAppMd5", report.appMd5);
            json.put("attackAppPath", report.appPath);
            json.put("attackActivityName", report.attackActivityName);
            json.put("targetActivityName", report.targetActivityName);
            // The attack fields are added with no null check, unlike ReportHelper.putAttackFields.
            ReportHelper.putAttackSteps(json, "attackStep", report.steps);
        } catch (JSONException e) {
            return null;
        }
        // Null when encryption fails; onSuccess then skips the upload.
        return ReportHelper.encryptDes(json.toString());
    }

    @Override
    protected void onSuccess(String result) {
        if (result != null) {
            reporter.upload(53, result);
        }
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
