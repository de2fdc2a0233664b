package app.core;

import android.content.Context;
import android.os.Build;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;

import org.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

/** The cloudPhone event (code 73): reports a device whose build names a cloud or virtual phone. */
public class CloudPhoneTask extends AbsTask<String> {

    @Override
    protected String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // Lower-cased so the marks match whatever case the build fields use.
        String build = (Build.MANUFACTURER + " " + Build.MODEL + " " + Build.PRODUCT + " " + Build.HARDWARE + " " + Build.FINGERPRINT).toLowerCase();
        String found = null;
        // The first mark found, in this order, is reported; an x86 build counts as well.
        for (String mark : new String[]{"cloud", "vmos", "redfinger", "virtual", "x86"}) {
            if (build.contains(mark)) {
                found = mark;
                break;
            }
        }
        if (found == null) {
            // No mark means no report: onSuccess sees null and uploads nothing.
            return null;
        }
        List<AttackStep> steps = new ArrayList<>();
        steps.add(new AttackStep(System.currentTimeMillis(), "检测设备是否为云手机;"));
        // The step carries the whole build text in which the mark was found.
        steps.add(new AttackStep(System.currentTimeMillis(), "设备信息含有" + found + ":" + build + ";"));
        steps.add(new AttackStep(System.currentTimeMillis(), "判定为云手机风险;"));
        return ReportHelper.buildStepsReport(context, steps);
    }

    @Override
    protected void onSuccess(String result) {
        if (result != null) {
            LogUploader.Holder.INSTANCE.upload(73, result);
        }
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
