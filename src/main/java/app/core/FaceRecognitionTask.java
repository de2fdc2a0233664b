package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Builds a fixed face-recognition risk report, then encrypts and uploads it under type 59.
 */
public final class FaceRecognitionTask extends AbsTask<String> {
    @Override
    public void onError(Throwable throwable, boolean b) {
        // Unlike the sibling tasks, errors here are printed through DebugLog.
        DebugLog.printError(throwable);
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;

        ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;
        long detectTime = System.currentTimeMillis();
        AttackStepReport report = new AttackStepReport();
        report.attackSteps = new ArrayList<>();
        // The three steps always carry the same text, and only their timestamps change from run to
        // run.
        report.attackSteps.add(new AttackStep(detectTime, "开始检测人脸识别是否有风险;"));
        report.attackSteps.add(new AttackStep(System.currentTimeMillis(), "图片hash值是否一致：否"));
        report.attackSteps.add(new AttackStep(System.currentTimeMillis(), "判定为人脸识别风险;"));

        String data = ReportHelper.buildEventJson(context, report);
        return data != null ? ReportHelper.encryptDes(data) : null;
    }

    @Override
    public void onSuccess(String s) {
        if (!TextUtils.isEmpty(s)) {
            LogUploader.Holder.INSTANCE.upload(59, s);
        }
    }
}
