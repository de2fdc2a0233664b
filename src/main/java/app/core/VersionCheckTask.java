/*
 * Reports devices whose Android version is below a configured minimum, uploading the report with
 * code 60. doBackground reads the expected version name from the CallbackRegistry singleton and
 * asks VersionUtil whether the system version is lower. Only then does it build an
 * AttackStepReport3 with four steps, fill the common fields, write it to JSON and encrypt it.
 * onSuccess uploads any non-empty result.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionCheckTask extends AbsTask<String> {

    @Override
    public String doBackground() throws Throwable {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }

        CallbackRegistry holder = CallbackRegistry.InstanceHolder.INSTANCE;
        String expectedVersionName = holder.currentName;
        // With no configured version name there is no check and no report.
        if (expectedVersionName == null) {
            return null;
        }

        boolean isVersionLower = com.lorvebex.sea.VersionUtil.isSystemVersionLower(expectedVersionName);
        if (!isVersionLower) {
            return null;
        }

        AttackStepReport3 report = new AttackStepReport3();
        report.steps = new ArrayList<AttackStep>();
        ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;
        report.steps.add(new AttackStep(System.currentTimeMillis(), "APP启动"));

        // The step text holds both the device's Build.VERSION.RELEASE and the configured name, for
        // example release "7.1" against a configured "8.0".
        String attackStep = "检测到该设备系统版本为Android" + Build.VERSION.RELEASE + "，低于系统版本过低配置中的Android" + expectedVersionName;
        report.steps.add(new AttackStep(System.currentTimeMillis(), attackStep));

        report.steps.add(new AttackStep(System.currentTimeMillis(), "该系统版本过低，存在安全风险"));
        report.steps.add(new AttackStep(System.currentTimeMillis(), "判定为系统版本过低风险"));
        // Passes null as the third argument, where UploadDebugTask passes "2".
        ReportHelper.fillReportFields(context, report, null);

        String data = null;
        JSONObject jsonObject = new JSONObject();
        try {
            ReportHelper.putCommonFields(jsonObject, report);
            ReportHelper.putAttackSteps(jsonObject, "attackStep", report.steps);
        } catch (JSONException e) {
        }
        String reportString = jsonObject.toString();
        if (reportString != null) {
            data = ReportHelper.encryptDes(reportString);
        }

        return data;
    }

    @Override
    public void onSuccess(String result) {
        // A null or empty result, which is what every early return gives, uploads nothing.
        if (!TextUtils.isEmpty(result)) {
            LogUploader.Holder.INSTANCE.upload(60, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {

    }

}
