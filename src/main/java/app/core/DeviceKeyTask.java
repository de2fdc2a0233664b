package app.core;

import android.content.Context;
import android.os.Build;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;

import org.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

/** The rom event (code 99): reports the ROM once per run. */
public class DeviceKeyTask extends AbsTask<String> {

    @Override
    protected String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // The flag is set before the report is built, so it stays set even when building throws.
        FlagStore.setFlag(true);
        List<AttackStep> steps = new ArrayList<>();
        steps.add(new AttackStep(System.currentTimeMillis(), "ROM:" + RomInfo.getRomName() + ", 指纹:" + Build.FINGERPRINT + ";"));
        return ReportHelper.buildStepsReport(context, steps);
    }

    @Override
    protected void onSuccess(String result) {
        if (result != null) {
            LogUploader.Holder.INSTANCE.upload(99, result);
        }
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
