/*
 * Background task that turns a batch of recorded SDK method calls into one encrypted report,
 * keeping only call stacks that were not already stored for the current app version. doBackground
 * hashes each item's stack and looks those hashes up in the StackRecord table under the current
 * version name. It clears the stack on items that match, saves the new hashes, and builds a JSON
 * body from the items that still hold a stack. The encrypted string then goes to onSuccess, which
 * passes it to the shared LogUploader. A null or empty result means there is nothing to send.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;
import org.xutils.common.util.MD5;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckSpeedTask extends AbsTask<String> {

    /**
     * Elements are shared with the caller: doBackground copies only the list, so setting stackMd5
     * and stack to null changes these same UploadItem objects.
     */
    public final List<UploadItem> items;
    public final LogUploader uploader;

    public CheckSpeedTask(LogUploader logUploader, List<UploadItem> list) {
        super();
        this.uploader = logUploader;
        this.items = list;
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }

    @Override
    public String doBackground() throws DbException {
        Context context = WxgzHellper.getInstance().getContext();
        // Without a context or an active network the task stops early and produces no data.
        if (context == null) {
            return null;
        }

        if (!ReportHelper.hasActiveNetwork(context)) {
            return null;
        }

        ArrayList<UploadItem> list = new ArrayList<>(items);
        // update stack md
        for (UploadItem item : list) {
            String stackStr = item.getStackString();
            if (stackStr != null) {
                // The hash joins flag name, method name and stack text, so one stack reached
                // through a different flag or method counts as a separate record. Items whose
                // stack string is null keep whatever stackMd5 they already had.
                item.stackMd5 = MD5.md5(item.sdkFlagName + item.methodName + stackStr);
            }
        }

        final PackageInfo info = DeviceInfo2.findPackage(context.getPackageName());
        // With no package info the version is the empty string, so records still group under a
        // single version key.
        final String versionName = (info == null ? "" : info.versionName);
        ArrayList<String> stackMds = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i).stackMd5 != null) {
                stackMds.add(list.get(i).stackMd5);
            }
        }
        // Matches only records saved under this same version whose hash appears in this batch.
        WhereBuilder whereBuilder = WhereBuilder.b("c_version", "=", versionName);
        whereBuilder.and("c_md", "IN", stackMds);
        List<DbModel> existRecordS = WxgzHellper.getDb().selector(StackRecord.class).select("c_name", "c_md", "c_version").where(whereBuilder).findAll();

        if (existRecordS != null && !existRecordS.isEmpty()) {
            // 已存在的md置空
            for (int i = 0; i < existRecordS.size(); i++) {
                String md5 = existRecordS.get(i).getString("c_md");
                if (md5 != null) {
                    for (int j = 0, size = list.size(); j < size; j++) {
                        UploadItem item = list.get(j);
                        if (md5.equals(item.stackMd5)) {
                            item.stackMd5 = null;
                            item.stack = null;
                        }
                    }
                }
            }
        }

        // bulk insert stack md list
        ArrayList<StackRecord> records = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            UploadItem item = list.get(i);
            // Items whose hash was cleared above, or never set, produce no record. Two items with
            // the same new hash each produce one.
            if (!TextUtils.isEmpty(item.stackMd5)) {
                StackRecord record = new StackRecord();
                record.stackMd5 = item.stackMd5;
                record.app_version = versionName;
                record.methodName = item.methodName;
                records.add(record);
            }
        }
        if (!records.isEmpty()) {
            // A failed save is ignored and the items are still uploaded, so the same stacks are
            // sent again on a later run because no record exists for them.
            try {
                WxgzHellper.getDb().save(records);
            } catch (DbException e) {
                // ignore
            }
        }

        StatusInfo statusInfo = new StatusInfo();
        ArrayList<UploadItem> list4Upload = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            UploadItem item = list.get(i);
            // Only items that still carry a stack go into the report. If none remain, the task
            // returns null and nothing is uploaded.
            if (item.stack != null) {
                list4Upload.add(item);
            }
        }
        if (!list4Upload.isEmpty()) {
            statusInfo.uploadItems = list4Upload;
        } else {
            return null;
        }
        // 补全请求参数
        ReportHelper.fillReportFields(context, statusInfo, null);
        JSONObject json = new JSONObject();
        try {
            ReportHelper.putCommonFields(json, statusInfo);
            // Strips the CPU, memory and battery fields from the common set, so this report
            // carries only the shared identity fields and spuList.
            json.remove("cpuUseRatio");
            json.remove("memoryUseRatio");
            json.remove("battery");
            JSONArray spuList = new JSONArray();
            if (statusInfo.uploadItems != null) {
                for (int i = 0; i < statusInfo.uploadItems.size(); i++) {
                    UploadItem item = statusInfo.uploadItems.get(i);
                    JSONObject tmp = new JSONObject();
                    String callTime = String.valueOf(item.callTime);
                    if (callTime == null) {
                        tmp.put("callTime", "");
                    } else {
                        tmp.put("callTime", callTime);
                    }
                    String packageName = item.sdkFlagName;
                    if (packageName == null) {
                        tmp.put("sdkFlagName", "");
                    } else {
                        tmp.put("sdkFlagName", packageName);
                    }
                    String sdkPermCode = item.sdkPermCode;
                    if (sdkPermCode == null) {
                        tmp.put("sdkPermCode", "");
                    } else {
                        tmp.put("sdkPermCode", sdkPermCode);
                    }
                    String method = item.methodName;
                    if (method == null) {
                        tmp.put("methodName", "");
                    } else {
                        tmp.put("methodName", method);
                    }
                    // The stack text is read again here and sent as an empty string when
                    // getStackString gives null.
                    String stack = item.getStackString();
                    if (stack == null) {
                        tmp.put("methodStack", "");
                    } else {
                        tmp.put("methodStack", stack);
                    }

                    spuList.put(tmp);
                }
            }
            json.put("spuList", spuList);
        } catch (JSONException e) {
            // ignore
        }

        return ReportHelper.encryptDes(json.toString());
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            // Type 57 selects the sdkPermUp endpoint in LogUploader.getUploadUrl. upload then
            // decides whether the data goes through a ReportRequest task or a direct post.
            uploader.upload(57, result);
        } else {
            DebugLog.info(LogUploader.TAG, "request checkSpeed data is null");
        }
    }
}
