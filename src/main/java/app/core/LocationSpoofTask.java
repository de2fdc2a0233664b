/*
 * Runs one background check for a faked device location and turns the first abnormal result into
 * an encrypted report that is uploaded once. doBackground asks LocationTracker for a fix and lets
 * MockLocationDetector compare it with the stored previous location. On a mismatch it builds an
 * AttackInfo with three timestamped steps and placeholder app fields, and onSuccess uploads the
 * result under type 18. The shared MockLocationDetector.mockDetected flag gates both methods, so
 * once one report has been sent, later runs return early.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class LocationSpoofTask extends AbsTask<String> {
    public LocationSpoofTask() {
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        String detected = null;
        if (context == null) {
            return null;
        } else if (MockLocationDetector.mockDetected) {
            return null;
        } else {
            String message = "";
            // The device's last known fix (updates are asked for where the thread has a looper).
            LocationTracker.getInstance().requestLocation(context);
            boolean abnormal = MockLocationDetector.check(context, MockLocationDetector.lastLocation);
            if (abnormal) {
                detected = "1";
                message = "检测到位置信息异常, 与上一次地址相差较大;";
            }

            // detected is set only by the abnormal branch, so a normal check ends here with null
            // and onSuccess uploads nothing.
            if (TextUtils.isEmpty(detected)) {
                return null;
            } else {
                ArrayList<AttackStep> steps = new ArrayList<>();
                ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;
                AttackStep step = new AttackStep(System.currentTimeMillis(), "开始检测是否存在虚拟定位;");
                steps.add(step);
                step = new AttackStep(System.currentTimeMillis(), message);
                steps.add(step);
                step = new AttackStep(System.currentTimeMillis(), "判断为位置欺诈风险警告;");
                steps.add(step);
                AttackInfo attackInfo = new AttackInfo();
                // The finding concerns the device, not an installed app, so every app field
                // carries N/A.
                attackInfo.appName = "N/A";
                attackInfo.packageName = "N/A";
                attackInfo.appPath = "N/A";
                attackInfo.apkSize = "N/A";
                attackInfo.versionName = "N/A";
                attackInfo.steps = steps;
                String result = null;
                String json = ReportHelper.buildFrameJson(context, attackInfo);
                // When buildFrameJson yields null, result stays null and onSuccess drops the
                // report.
                if (null != json) {
                    result = ReportHelper.encryptDes(json);
                }

                return result;
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        // The flag is tested again because another run may have set it after this run's
        // doBackground checked it. Setting it after the upload makes every later doBackground
        // return before looking at the location.
        if (!TextUtils.isEmpty(result) && !MockLocationDetector.mockDetected) {
            LogUploader.Holder.INSTANCE.upload(18, result);
            MockLocationDetector.setMockDetected(true);
        } else {
            String tag = MockLocationDetector.tag;
        }

    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }
}
