/*
 * Turns an attack description given as JSON into an encrypted report and hands it to the
 * LogUploader under type 52. doBackground parses the params into a HijackReport, fills the shared
 * report fields, and builds a JSON object from the attack fields, the common fields and the steps.
 * It encrypts that object with ReportHelper.encryptDes and passes the result straight to onUpdate,
 * which forwards flag 52 payloads to the reporter given to the constructor. The task result is
 * always null, so onSuccess has nothing to do.
 */
package app.core;

import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AttackInfoTask extends AbsTask<String> {
    /**
     * Receives the encrypted payload in onUpdate. The other tasks here upload through the shared
     * LogUploader.Holder instance, while this one uses whatever instance the caller supplies.
     */
    public final LogUploader reporter;
    public final int frameType;
    public final JSONObject params;

    public AttackInfoTask(LogUploader reporter, int frameType, JSONObject params) {
        this.reporter = reporter;
        this.frameType = frameType;
        this.params = params;
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }

    @Override
    public void onUpdate(int flag, Object... args) {
        // The call from doBackground always passes exactly one element, so this log line is
        // reached only when onUpdate is invoked from elsewhere.
        if (args == null || args.length <= 0) {
            DebugLog.info(LogUploader.TAG, "request uploadDebug data is null");
            return;
        }
        switch (flag) {
            case 52:
                reporter.upload(52, (String) args[0]);
                break;
            default:
                break;
        }
    }

    // 结果通过 onUpdate 上报，始终返回 null
    @Override
    public String doBackground() {
        // A null params object yields no report and no upload at all.
        HijackReport data = parseDataWithTypeFour(frameType, params);
        if(null == data){
            return null;
        }
        Context context = WxgzHellper.getInstance().getContext();
        // Starts as an empty string rather than null, so when no Context is available the empty
        // string is still encrypted and uploaded.
        String data_String = "";
        if (context != null) {
            ReportHelper.fillReportFields(context, data, "3");
            JSONObject object = new JSONObject();
            try {
                if (data.appName == null) {
                    object.put("attackFileName", "");
                } else {
                    object.put("attackFileName", data.appName);
                }
                if (data.attackType == null) {
                    object.put("frameType", "");
                } else {
                    object.put("frameType", data.attackType);
                }
                // Input fields cross over on their way to the output keys: attackMd ends up as
                // attackFileMD5, attackPid as attackProcessId and attackName as attackProcessName,
                // carried through the packageName, appMd5 and appPath slots.
                if (data.packageName == null) {
                    object.put("attackFileMD5", "");
                } else {
                    object.put("attackFileMD5", data.packageName);
                }
                if (data.appMd5 == null) {
                    object.put("attackProcessId", "");
                } else {
                    object.put("attackProcessId", data.appMd5);
                }
                if (data.appPath == null) {
                    object.put("attackProcessName", "");
                } else {
                    object.put("attackProcessName", data.appPath);
                }
                ReportHelper.putCommonFields(object, data);
                ReportHelper.putAttackSteps(object, "attackStep", data.steps);
            }catch (JSONException e){
            }
            // A JSONException is swallowed, so whatever keys were added before it are still
            // serialized and sent.
            data_String = object.toString();
        }
        onUpdate(52, data_String != null  ? ReportHelper.encryptDes(data_String) : null);
        return null;
    }

    private HijackReport parseDataWithTypeFour(int type, JSONObject json) {
        if(null == json) return null;
        HijackReport data = new HijackReport();
        // The frame type number is stored as its decimal string, so 4 becomes "4" and reappears
        // under the frameType key.
        data.attackType = String.valueOf(type);
        // optString returns an empty string for a missing key, so these fields are filled even
        // when the input lacks them.
        data.appName = json.optString("attackFileName");
        data.packageName = json.optString("attackMd");
        data.appPath = json.optString("attackName");
        data.appMd5 = json.optString("attackPid");
        data.steps = ReportHelper.parseAttackSteps(json.optString("step"));
        return data;
    }
}
