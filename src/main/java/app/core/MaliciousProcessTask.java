package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists running processes via ps, drops this app's own processes, and uploads the remaining names
 * under type 32.
 */
public final class MaliciousProcessTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;

        List<ProcessInfo2> processInfos = new ArrayList<>();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // If reading fails partway, the processes gathered so far are still reported.
            process = Runtime.getRuntime().exec("ps ");
            InputStream inputStream = process.getInputStream();
            if (inputStream != null) {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines that parseProcessEntry cannot parse give null and are skipped.
                    ProcessInfo2 info = ReportHelper.parseProcessEntry(line);
                    if (info != null) {
                        processInfos.add(info);
                    }
                }
            }
        } catch (IOException e) {
        } finally {
            // The reader is closed and the process destroyed even when reading fails.
            ReportHelper.closeQuietly(bufferedReader);
            ReportHelper.destroyProcess(process);
        }

        // These three names belong to this app itself and are kept out of the report.
        String keepPrimary = context.getPackageName() + ":dy_service_push";
        String keepSecondary = context.getPackageName() + ":wxgz_service_crash";
        String mainProcess = context.getPackageName();

        AttackList attackList = new AttackList();
        for (int i = 0; i < processInfos.size(); i++) {
            ProcessInfo2 info = processInfos.get(i);
            if (info != null
                    && info.processName != null
                    && !info.processName.equals(keepPrimary)
                    && !info.processName.equals(keepSecondary)
                    && !info.processName.equals(mainProcess)) {
                attackList.entries.add(info.processName);
            }
        }

        ReportHelper.fillReportFields(context, attackList, null);

        // If a put fails, the partly filled object is still encrypted and uploaded.
        JSONObject jsonObject = new JSONObject();
        try {
            ReportHelper.putCommonFields(jsonObject, attackList);
            JSONArray jsonArray = new JSONArray();
            if (!attackList.entries.isEmpty()) {
                for (int i = 0; i < attackList.entries.size(); i++) {
                    jsonArray.put(attackList.entries.get(i));
                }
            }
            // An empty array is written when no other process was found.
            jsonObject.put("processList", jsonArray);
        } catch (JSONException e) {
        }

        String data = jsonObject.toString();
        return data != null ? ReportHelper.encryptDes(data) : null;
    }

    @Override
    public void onSuccess(String s) {
        if (!TextUtils.isEmpty(s)) {
            LogUploader.Holder.INSTANCE.upload(32, s);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }
}
