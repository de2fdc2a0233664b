package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.helper.ScreenRecordHelper;
import org.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first run registers a display listener. Later runs report a screen recording or sharing risk
 * under type 72 once the listener has flagged one.
 */
public final class ScreenRecordTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;

        // The recording flag keeps registration to a single time.
        if (!ScreenRecordHelper.recording) {
            ScreenRecordHelper.registerDisplayListener2(context);
            ScreenRecordHelper.recording = true;
        }

        // Nothing is reported until scanned has been set.
        if (!ScreenRecordHelper.scanned) {
            return null;
        }

        ScreenAttackReport report = new ScreenAttackReport();
        report.steps = new ArrayList<>();
        ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;
        report.steps.add(new AttackStep(System.currentTimeMillis(), "监控录屏/截屏/共享屏幕操作..."));
        // The path step is added only when a directory or parameter was captured.
        if (!ScreenRecordHelper.scanDataPath.isEmpty()) {
            report.steps.add(new AttackStep(System.currentTimeMillis(), "获取到操作的目录或参数为: " + ScreenRecordHelper.scanDataPath));
        }
        report.steps.add(new AttackStep(System.currentTimeMillis(), "判定为共享及录制屏幕风险"));
        ReportHelper.fillReportFields(context, report, null);

        JSONObject jsonObject = new JSONObject();
        try {
            ReportHelper.putCommonFields(jsonObject, report);
            ReportHelper.putAttackSteps(jsonObject, "attackStep", report.steps);
        } catch (JSONException e) {
        }

        String data = jsonObject.toString();
        return data != null ? ReportHelper.encryptDes(data) : null;
    }

    @Override
    public void onSuccess(String s) {
        // Flags are cleared only when a non-empty result arrives while still flagged, so one event
        // is uploaded once. If encryption yields nothing, the flag stays set for the next run.
        if (!TextUtils.isEmpty(s) && ScreenRecordHelper.scanned) {
            ScreenRecordHelper.scanned = false;
            ScreenRecordHelper.scanDataPath = "";
            LogUploader.Holder.INSTANCE.upload(72, s);
        } else {
            String s1 = ScreenRecordHelper.TAG;
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }
}
