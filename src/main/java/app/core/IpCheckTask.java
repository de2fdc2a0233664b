package app.core;

import android.content.Context;
import com.lorvebex.sea.Settings2;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;

import org.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

/** The ip event (code 66): reports the device's addresses when they changed since the last check. */
public class IpCheckTask extends AbsTask<String> {
    /**
     * Static, so the last address survives across task instances for the life of the process.
     */
    public static String lastIp;

    @Override
    protected String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        String ip = Settings2.getIpAddress(context);
        String localIp = DeviceInfo2.getLocalIp();
        // Only a change in the device address triggers a report; the local address is not
        // compared.
        if (ip.equals(lastIp)) {
            return null;
        }
        // lastIp is updated before the report is built, so a report that fails to build is not
        // retried for the same address.
        String previous = lastIp;
        lastIp = ip;
        List<AttackStep> steps = new ArrayList<>();
        steps.add(new AttackStep(System.currentTimeMillis(), "检测设备IP地址;"));
        // On the first check there is no previous address, so that part is left out.
        steps.add(new AttackStep(System.currentTimeMillis(), "当前IP:" + ip + ", 本地IP:" + localIp
                + (previous == null ? ";" : ", 上次IP:" + previous + ";")));
        return ReportHelper.buildStepsReport(context, steps);
    }

    @Override
    protected void onSuccess(String result) {
        if (result != null) {
            LogUploader.Holder.INSTANCE.upload(66, result);
        }
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
