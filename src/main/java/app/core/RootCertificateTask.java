package app.core;

import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;

import org.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

/** The rootcertificate event (code 63): reports user CA certificates of known proxy tools. */
public class RootCertificateTask extends AbsTask<String> {

    /**
     * Returns null when there is no context or no proxy-tool certificate was found, so nothing is
     * uploaded.
     */
    @Override
    protected String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        if (!ProxyToolDetector.detectProxyCerts()) {
            return null;
        }
        List<AttackStep> steps = new ArrayList<>();
        steps.add(new AttackStep(System.currentTimeMillis(), "检测用户安装的根证书;"));
        // detectedProxies is read only after detectProxyCerts has returned true.
        steps.add(new AttackStep(System.currentTimeMillis(), "发现抓包工具证书:" + ProxyToolDetector.detectedProxies + ";"));
        steps.add(new AttackStep(System.currentTimeMillis(), "判定为根证书风险;"));
        return ReportHelper.buildStepsReport(context, steps);
    }

    @Override
    protected void onSuccess(String result) {
        if (result != null) {
            // Only a non-null report is sent, under event code 63.
            LogUploader.Holder.INSTANCE.upload(63, result);
        }
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
