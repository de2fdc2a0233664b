package app.core;

import android.content.Context;
import android.os.Build;
import com.lorvebex.sea.Settings2;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;

import org.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

/** The information event (code 27): reports the device's build, ROM and network. */
public class DeviceInfoTask3 extends AbsTask<String> {

    @Override
    protected String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        List<AttackStep> steps = new ArrayList<>();
        // Each step is stamped with the time it was built.
        steps.add(new AttackStep(System.currentTimeMillis(), "设备:" + Build.BRAND + " " + Build.MODEL + ", 系统:" + Build.VERSION.RELEASE + ";"));
        steps.add(new AttackStep(System.currentTimeMillis(), "ROM:" + RomInfo.getRomName() + ", 网络:" + Settings2.getNetworkType(context) + ";"));
        return ReportHelper.buildStepsReport(context, steps);
    }

    @Override
    protected void onSuccess(String result) {
        if (result != null) {
            // Sent whenever the SDK had a context; there is no check that can come out negative.
            LogUploader.Holder.INSTANCE.upload(27, result);
        }
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
