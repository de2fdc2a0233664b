package app.core;

import android.content.Context;
import com.lorvebex.sea.Settings2;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;

import org.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

/** The region event (code 67): reports a rooted device, whose reported region can't be trusted. */
public class RootCheckTask extends AbsTask<String> {

    @Override
    protected String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        if (!Settings2.checkRooted()) {
            return null;
        }
        List<AttackStep> steps = new ArrayList<>();
        steps.add(new AttackStep(System.currentTimeMillis(), "检测设备运行环境;"));
        steps.add(new AttackStep(System.currentTimeMillis(), "发现su文件或test-keys签名;"));
        steps.add(new AttackStep(System.currentTimeMillis(), "判定为区域异常风险;"));
        return ReportHelper.buildStepsReport(context, steps);
    }

    @Override
    protected void onSuccess(String result) {
        if (result != null) {
            LogUploader.Holder.INSTANCE.upload(67, result);
        }
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
