/*
 * Builds an encrypted memory-tampering report on a background thread and hands it to the uploader.
 * doBackground records three timestamped attack steps that name the observed memory behavior. It
 * lets ReportHelper fill and serialize the common fields and returns the DES-encrypted JSON.
 * onSuccess then uploads it under type code 71, or only logs when the result is empty.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMemoryTask extends AbsTask<String> {
    public final LogUploader reporter;
    public final String memoryBehavior;

    public CheckMemoryTask(LogUploader reporter, String memoryBehavior) {
        this.reporter = reporter;
        this.memoryBehavior = memoryBehavior;
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        // Without an SDK context no report fields can be filled, so the task yields null and
        // onSuccess takes the logging branch.
        if (context == null) {
            return null;
        }
        AttackStepResult attackStepResult = new AttackStepResult();
        attackStepResult.steps = new ArrayList<>();
        attackStepResult.steps.add(new AttackStep(System.currentTimeMillis(), "开始检测内存篡改风险;"));
        attackStepResult.steps.add(new AttackStep(System.currentTimeMillis(), "检测到进程内存行为: " + this.memoryBehavior + ";"));
        attackStepResult.steps.add(new AttackStep(System.currentTimeMillis(), "判定为进程内存篡改风险;"));

        ReportHelper.fillReportFields(context, attackStepResult, null);
        JSONObject jo = new JSONObject();
        try {
            ReportHelper.putCommonFields(jo, attackStepResult);
            ReportHelper.putAttackSteps(jo, "attackStep", attackStepResult.steps);
        } catch (JSONException e) {
        }
        String msg = jo.toString();
        return msg != null ? ReportHelper.encryptDes(msg) : null;
    }

    @Override
    public void onSuccess(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Only non-empty ciphertext is uploaded; a null or empty result produces just a debug
            // log line.
            reporter.upload(71, msg);
        } else {
            DebugLog.info(LogUploader.TAG, "request checkMemory data is null");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
