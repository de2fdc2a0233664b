package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.service.SampleResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.task.AbsTask;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The maliceApp event: sends the user apps' package names and signature MD5s (code 36); the apps
 * that the server's answer names as malicious are then reported (code 37).
 */
public class AppListUploadTask extends AbsTask<String> {

    @Override
    protected String doBackground() {
        // Null when the SDK has no context or the package list is unavailable; onSuccess then
        // sends nothing.
        Context context = WxgzHellper.getInstance().getContext();
        List<PackageInfo> packages = DeviceInfo2.getInstalledPackages2();
        if (context == null || packages == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (PackageInfo packageInfo : packages) {
            AppInfoReader.AppInfo info = AppInfoReader.read(context.getPackageManager(), packageInfo);
            // System apps and this app itself are left out.
            if (!info.system && !context.getPackageName().equals(info.packageName)) {
                JSONObject item = new JSONObject();
                try {
                    item.put("packageName", info.packageName);
                    // A missing signature is sent as an empty md5.
                    item.put("md5", info.signMd5 == null ? "" : info.signMd5);
                } catch (Exception e) {
                    // Only the entry that cannot be built is skipped, not the whole list.
                    continue;
                }
                array.put(item);
            }
        }
        // With no user apps nothing is sent. Otherwise the list goes out encrypted with the report
        // cipher.
        return array.length() == 0 ? null : ReportHelper.encryptDes(array.toString());
    }

    @Override
    protected void onSuccess(String result) {
        if (result == null) {
            return;
        }
        // The server's answer arrives in this listener. Only a non-empty list of named apps starts
        // the code-37 report.
        LogUploader.Holder.INSTANCE.uploadAsync(36, result, 0L, new SampleResponseListener<String>() {
            @Override
            public void onSuccess(int type, String answer) {
                StepBatch batch = parse(answer);
                if (batch != null && batch.items != null && !batch.items.isEmpty()) {
                    x.task().start(new InstalledAppsTask(batch.items));
                }
            }
        });
    }

    /** The code-36 answer: {"code":..., "data":[{"packageName":..., "md5":...}]}. */
    static StepBatch parse(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            StepBatch batch = new StepBatch();
            // A missing code reads as 0.
            batch.code = json.optInt("code");
            batch.items = new ArrayList<>();
            JSONArray data = json.optJSONArray("data");
            // A missing or non-array data gives an empty list, not null.
            for (int i = 0; data != null && i < data.length(); i++) {
                AppRef ref = new AppRef();
                // A non-object entry throws, which turns the whole answer into null.
                ref.packageName = data.getJSONObject(i).optString("packageName");
                ref.signMd5 = data.getJSONObject(i).optString("md5");
                batch.items.add(ref);
            }
            return batch;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        DebugLog.printError(ex);
    }
}
