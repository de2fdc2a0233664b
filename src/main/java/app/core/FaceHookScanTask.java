/*
 * Background task that turns hooked-method findings into an encrypted report string. doBackground
 * collects class and method pairs into the shared EventQueue.pendingEvents list and de-duplicates
 * them by a "class|method" key held in EventQueue.seenKeys, which is never cleared here, so a pair
 * already seen is skipped on later runs. When anything is pending, it wraps the pairs between an
 * opening step and a verdict step, then builds and encrypts the JSON through ReportHelper. It
 * clears the pending list before returning, and onSuccess uploads a non-empty result under code
 * 59.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bridalix.drisk.NativeTool;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public final class FaceHookScanTask extends AbsTask<String> {
    public FaceHookScanTask() {
    }

    @Override
    public String doBackground() throws Throwable {
        // Without a context from the SDK singleton no report can be built, so the task returns
        // null and onSuccess uploads nothing.
        Context context = WxgzHellper.getInstance().getContext();
        if (null == context) {
            return null;
        }
        List<EventQueue.Placeholder> listeners = ListenerRegistry.listeners;
        HashSet<String> seenKeys = EventQueue.seenKeys;
        String vmVersion = System.getProperty("java.vm.version");

        if (!TextUtils.isEmpty(vmVersion)) {
            int dotIndex = vmVersion.indexOf(".");
            String majorPart = vmVersion.substring(0, dotIndex);
            int vmMajor = Integer.parseInt(majorPart.replaceAll("[\\D]", ""));
        }
        for (EventQueue.Placeholder placeholder : listeners) {
            placeholder.getClass();
            if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt < 0 && sdkInt > 0 || NativeTool.jH(null, null, null) <= 0) {
                    continue;
                }
                String key = (String) null + "|" + (String) null + "|" + (String) null;
                if (!EventQueue.seenKeys.contains(key)) {
                    EventQueue.seenKeys.add(key);
                    JSONObject event = new JSONObject();
                    try {
                        event.put("clsName", null);
                        event.put("funcName", null);
                        EventQueue.pendingEvents.add(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // the native side reports a hooked method as "class=method"
        String nativeResult = NativeTool.fS();
        // An empty native result means nothing was found. Otherwise the text is split on '=':
        // parts[0] is the class and parts[1] the method, so "a.B=c" gives the key "a.B|c".
        if (nativeResult.length() != 0) {
            String[] parts = nativeResult.split("=");
            String className = parts[0];
            String methodName = parts[1];
            String key = className + "|" + methodName;
            // The key check stops a pair that was reported in an earlier run from being queued
            // again.
            if (!EventQueue.seenKeys.contains(key)) {
                EventQueue.seenKeys.add(key);
                JSONObject event = new JSONObject();

                try {
                    event.put("clsName", className);
                    event.put("funcName", methodName);
                    EventQueue.pendingEvents.add(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        LinkedList<JSONObject> pending = EventQueue.pendingEvents;
        String tag = ListenerRegistry.tag;
        int pendingCount = pending.size();
        // Returning null here leads onSuccess to skip the upload.
        if (pending.size() == 0) {
            return null;
        } else {

            AttackStepReport detail = new AttackStepReport();
            List<AttackStep> steps = detail.attackSteps = new ArrayList<>();
            ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;
            // The steps keep a fixed order: an opening step, one step per pending pair in list
            // order, then a closing verdict step, each stamped with the current time.
            AttackStep firstStep = new AttackStep(System.currentTimeMillis(), "开始检测人脸识别是否有风险;");
            steps.add(firstStep);

            for (JSONObject event : pending) {
                String className = event.get("clsName").toString();
                String methodName = event.get("funcName").toString();
                List<AttackStep> attackSteps = detail.attackSteps;
                AttackStep step = new AttackStep(System.currentTimeMillis(), "出现异常的类名：" + className + "，方法：" + methodName);
                attackSteps.add(step);
            }

            List<AttackStep> attackSteps = detail.attackSteps;
            AttackStep lastStep = new AttackStep(System.currentTimeMillis(), "判定为人脸识别风险;");
            attackSteps.add(lastStep);
            // buildEventJson may return null; result then stays null and nothing is uploaded.
            String json = ReportHelper.buildEventJson(context, detail);
            String result = null;
            if (null != json) {
                result = ReportHelper.encryptDes(json);
            }

            // The list is cleared only after the report is built, so the same pairs are not sent
            // twice, and seenKeys keeps them from being queued again.
            EventQueue.pendingEvents.clear();
            return result;
        }
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            // A null or empty result means there was nothing to report, so nothing is sent.
            LogUploader.Holder.INSTANCE.upload(59, result);
        } else {
            String tag = ListenerRegistry.tag;
        }

    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }
}
