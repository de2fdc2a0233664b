package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileListTask extends AbsTask<String> {
    public final List files;

    public FileListTask(LogUploader uploader, List files) {
        this.files = files;
    }

    @Override
    public void onSuccess(String encrypted) {
        if(!TextUtils.isEmpty(encrypted)) {
            LogUploader.Holder.INSTANCE.upload(58, encrypted);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Do Nothing
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }

        RecordListData request = new RecordListData();
        request.records = files;

        ReportHelper.fillReportFields(context, request, null);
        JSONObject requestJson = new JSONObject();

        try {
            ReportHelper.putCommonFields(requestJson, request);
            requestJson.remove("cpuUseRatio");
            requestJson.remove("memoryUseRatio");
            requestJson.remove("battery");
            JSONArray json = new JSONArray();
            if(request.records != null) {
                for(int i = 0; i < request.records.size(); i++) {
                    TripleKey file = (TripleKey)request.records.get(i);
                    JSONObject child = new JSONObject();
                    if(file.first == null) {
                        child.put("name", "");
                    } else {
                        child.put("name", file.first);
                    }

                    if(file.second == null) {
                        child.put("path", "");
                    } else {
                        child.put("path", file.second);
                    }

                    if(file.third == null) {
                        child.put("isDir", "");
                    } else {
                        child.put("isDir", file.third);
                    }

                    if(file.fifth == null) {
                        child.put("time", "");
                    } else {
                        child.put("time", file.fifth);
                    }

                    if(file.fourth == null) {
                        child.put("action", "");
                    } else {
                        child.put("action", file.fourth);
                    }

                    json.put(child);
                }
            }

            requestJson.put("mFileList", json);
        } catch (JSONException ex) {
            // Do Nothing
        }

        String encrypted = null;
        String requestString = requestJson.toString();
        if (requestString != null) {
            encrypted = ReportHelper.encryptDes(requestString);
        }

        return encrypted;
    }
}
