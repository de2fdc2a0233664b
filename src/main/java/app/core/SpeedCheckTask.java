/*
 * Builds a speed-anomaly report for a ratio that the caller measured. The report has three steps:
 * a start step, a step giving the ratio, and a verdict step. These steps and the ratio, as the
 * score, go into an AttackScore, which is written into JSON with common report fields and passed
 * through ReportHelper.encryptDes. onSuccess uploads the result under code 25 through the
 * LogUploader given at construction, or logs that the data is empty.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedCheckTask extends AbsTask<String> {
    public SpeedCheckTask(LogUploader uploader, float ratio) {
        super();
        this.callback = uploader;
        this.speedRatio = ratio;
    }

    @Override
    public void onError(Throwable e, boolean isCallbackError) {
        DebugLog.printError(e);
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        // Without a context no report is built, and onSuccess then logs the empty-data case.
        if (context == null) {
            return null;
        }
        ThreadLocal<SimpleDateFormat> formatter = TimeUtil.dateFormatCache;
        long inspectStartTime = System.currentTimeMillis();
        List<AttackStep> attackSteps = new ArrayList<>();
        // Ratios above 1 get the speed-up wording; a ratio of exactly 1 or any lower value gets
        // the slow-down wording, so 0.5 yields a slow-down message containing 0.5.
        if (speedRatio > 1.0f) {
            attackSteps.add(new AttackStep(inspectStartTime, "开始检测系统时间速度;"));
            long timeMillis = System.currentTimeMillis();
            String message = "检测到系统被加速" + speedRatio + "倍左右;";
            attackSteps.add(new AttackStep(timeMillis, message));
        } else {
            attackSteps.add(new AttackStep(inspectStartTime, "开始检测系统时间速度;"));
            long timeMillis = System.currentTimeMillis();
            String message = "检测到系统被减速" + speedRatio + "倍左右;";
            attackSteps.add(new AttackStep(timeMillis, message));
        }
        long timeMillis = System.currentTimeMillis();
        attackSteps.add(new AttackStep(timeMillis, "判定为系统时间速度异常;"));
        AttackScore score = new AttackScore();
        score.score = speedRatio;
        score.steps = attackSteps;
        ReportHelper.fillReportFields(context, score, null);
        String json = null;
        JSONObject jsonObject = new JSONObject();
        // A JSON error is swallowed, so the fields written before it are still encrypted and
        // returned.
        try {
            // The score is stored as its decimal text, so a ratio of 2.0f is written under speed
            // as 2.0.
            String value = String.valueOf(score.score);
            if (value == null) {
                jsonObject.put("speed", "");
            } else {
                jsonObject.put("speed", value);
            }
            ReportHelper.putCommonFields(jsonObject, score);
            ReportHelper.putAttackSteps(jsonObject, "attackStep", score.steps);
        } catch (JSONException jSONException) {
        }
        String jsonText = jsonObject.toString();
        if (jsonText != null) {
            json = ReportHelper.encryptDes(jsonText);
        }
        return json;
    }

    @Override
    public void onSuccess(String t) {
        if (!TextUtils.isEmpty(t)) {
            callback.upload(25, t);
        } else {
            DebugLog.info(LogUploader.TAG, "request checkSpeed data is null");
        }
    }

    public final LogUploader callback;
    public final float speedRatio;
}
