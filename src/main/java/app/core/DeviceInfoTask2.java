package app.core;

import android.content.Context;
import com.lorvebex.sea.Settings2;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;

import org.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

/** The root event (code 54): reports a rooted device. */
public class DeviceInfoTask2 extends AbsTask<String> {
    private final int code;
    private final String firstStep;
    private final String lastStep;

    public DeviceInfoTask2() {
        // The root event's own code and step texts.
        this(54, "检测设备是否root;", "判定为root风险;");
    }

    /** Another event that the same root check reports, under its own code and step texts. */
    protected DeviceInfoTask2(int code, String firstStep, String lastStep) {
        this.code = code;
        this.firstStep = firstStep;
        this.lastStep = lastStep;
    }

    @Override
    protected String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // Not rooted gives null, so nothing is uploaded.
        if (!Settings2.checkRooted()) {
            return null;
        }
        List<AttackStep> steps = new ArrayList<>();
        steps.add(new AttackStep(System.currentTimeMillis(), firstStep));
        // This middle step is the same for every code that reuses the check.
        steps.add(new AttackStep(System.currentTimeMillis(), "发现su文件或test-keys签名;"));
        steps.add(new AttackStep(System.currentTimeMillis(), lastStep));
        return ReportHelper.buildStepsReport(context, steps);
    }

    @Override
    protected void onSuccess(String result) {
        if (result != null) {
            // Sent under the code given at construction, 54 by default.
            LogUploader.Holder.INSTANCE.upload(code, result);
        }
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
