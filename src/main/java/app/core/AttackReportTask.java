/*
 * Runs in the background to turn an attack event, given as an integer code plus a JSON object of
 * details, into encrypted report strings handed to a LogUploader. doBackground fills an AttackInfo
 * from the JSON, builds the attack JSON, encrypts it with ReportHelper.encryptDes and passes it
 * straight to onUpdate with code 20, which forwards it to the listener. Only for attack code 4
 * does it go on to build an encrypted frame report, which becomes the task result; onSuccess
 * forwards a non-empty result with code 21. A null JSON object ends the task with no upload at
 * all.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.lorvebex.sea.Settings2;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import org.json.JSONObject;

public class AttackReportTask extends AbsTask<String>
{
    /**
     * Receives both outputs: code 20 for the attack report and code 21 for the frame report.
     */
    public final LogUploader listener;
    /**
     * Selects the attackType mapping in doBackground and, when 4, enables the second frame report.
     */
    public final int attackCode;
    /**
     * Source of the attack details; null makes doBackground return before anything is uploaded.
     */
    public final JSONObject reportJson;
    
    public AttackReportTask(final LogUploader listener, final int attackCode, final JSONObject reportJson) {
        this.listener = listener;
        this.attackCode = attackCode;
        this.reportJson = reportJson;
    }
    
    @Override
    public void onSuccess(final String s) {
        if (!TextUtils.isEmpty((CharSequence)s)) {
            this.listener.upload(21, s);
        }
    }
    
    @Override
    public void onError(final Throwable t, final boolean isCallbackError) {
        DebugLog.printError(t);
    }
    
    @Override
    public void onUpdate(final int n, final Object... array) {
        if (array == null || array.length <= 0) {
            DebugLog.info(LogUploader.TAG, "request uploadVirus data is null");
            return;
        }
        // Only code 20 is forwarded; any other code is ignored.
        if (n == 20) {
            this.listener.upload(20, (String)array[0]);
        }
    }
    
    @Override
    public String doBackground() {
        final int attackCode = this.attackCode;
        final JSONObject reportJson = this.reportJson;
        AttackInfo info_no_report;
        if (reportJson == null) {
            info_no_report = null;
        }
        else {
            info_no_report = new AttackInfo();
            // map the attack code to the report's attack type
            if (attackCode == 7) {
                info_no_report.attackType = "1";
            } else if (attackCode == 12) {
                info_no_report.attackType = "2";
            } else if (attackCode == 4) {
                info_no_report.attackType = "3";
            } else if (attackCode == 11) {
                info_no_report.attackType = "4";
            } else if (attackCode == 13) {
                info_no_report.attackType = "5";
            } else if (attackCode == 15) {
                info_no_report.attackType = "6";
            } else if (attackCode == 16) {
                info_no_report.attackType = "7";
            } else if (attackCode == 17) {
                info_no_report.attackType = "8";
            } else if (attackCode == 18) {
                info_no_report.attackType = "9";
            } else if (attackCode == 19) {
                info_no_report.attackType = "10";
            } else if (attackCode == 20) {
                info_no_report.attackType = "11";
            } else if (attackCode == 21) {
                info_no_report.attackType = "12";
            } else if (attackCode == 22) {
                info_no_report.attackType = "13";
            } else if (attackCode == 23) {
                info_no_report.attackType = "14";
            } else if (attackCode == 24) {
                info_no_report.attackType = "15";
            } else if (attackCode == 25) {
                info_no_report.attackType = "16";
            } else if (attackCode == 26) {
                info_no_report.attackType = "17";
            } else if (attackCode == 27) {
                info_no_report.attackType = "18";
            }
            // optString yields an empty string for absent keys, so missing fields become empty
            // rather than null.
            info_no_report.appName = reportJson.optString("attackAppName");
            info_no_report.packageName = reportJson.optString("attackAppPackageName");
            info_no_report.appMd5 = reportJson.optString("attackAppMd");
            info_no_report.entrance = reportJson.optString("entrance");
            info_no_report.appPath = reportJson.optString("attackAppPath");
            info_no_report.versionName = reportJson.optString("attackAppVersionName");
            info_no_report.fileName = reportJson.optString("attackFileName");
            info_no_report.fileMd5 = reportJson.optString("attackMd");
            // The steps come from the string under "step"; code 4 later appends to this list only
            // if parsing gave a non-null list.
            info_no_report.steps = ReportHelper.parseSteps(reportJson.optString("step"));
        }
        if (info_no_report == null) {
            return null;
        }
        // Without a context the attack JSON is replaced by an empty string, which is still
        // encrypted and uploaded.
        final Context context = WxgzHellper.getInstance().getContext();
        String buildAttackJson;
        if (context != null) {
            ReportHelper.fillReportFields(context, info_no_report, null);
            buildAttackJson = ReportHelper.buildAttackJson(info_no_report);
        }
        else {
            buildAttackJson = "";
        }
        String encrypted;
        if (buildAttackJson != null) {
            encrypted = ReportHelper.encryptDes(buildAttackJson);
        }
        else {
            encrypted = null;
        }
        // The attack report is sent before any code-4 handling, so it goes out even when the frame
        // report is later skipped.
        this.onUpdate(20, encrypted);
        // Only attack code 4 also produces a frame report, and only when Settings2.isAllowed
        // accepts the context; otherwise the task result is null.
        if (this.attackCode == 4) {
            if (!Settings2.isAllowed(WxgzHellper.getInstance().getContext())) {
                return null;
            }
            if (info_no_report.steps != null) {
                // The timestamped step is appended before the frame JSON is built so that it
                // appears in that report.
                info_no_report.steps.add(new AttackStep(System.currentTimeMillis(), "检测到开启了虚拟位置调试,判定为位置欺诈;"));
            }
            final String buildFrameJson = ReportHelper.buildFrameJson(WxgzHellper.getInstance().getContext(), info_no_report);
            if (buildFrameJson != null) {
                // This encrypted frame report is the task result handed to onSuccess, which
                // uploads it with code 21.
                return ReportHelper.encryptDes(buildFrameJson);
            }
        }
        return null;
    }
}
