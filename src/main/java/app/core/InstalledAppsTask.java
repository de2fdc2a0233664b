/*
 * Describes a caller-supplied set of installed apps in an encrypted report uploaded under type 37.
 * doBackground resolves each AppRef's package through AppInfoReader and keeps the ones it finds,
 * together with the signature MD5 the caller provided. It writes them as an appList array next to
 * the common report fields. onSuccess uploads non-empty results through the shared LogUploader.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InstalledAppsTask extends AbsTask<String> {

    /**
     * A raw list whose elements must be AppRef instances, since each one is cast in doBackground.
     */
    public final List apps;

    public InstalledAppsTask(List apps) {
        this.apps = apps;
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;
        //开发者自己定义的一波数据
        AppInfoList list = new AppInfoList();
        for (int i = 0, len = apps.size(); i < len; i++) {
            AppInfoList.AppInfo appInfo = new AppInfoList.AppInfo();
            AppRef ref = (AppRef) apps.get(i);
            // Packages that AppInfoReader cannot resolve are dropped from the report rather than
            // sent with blank fields.
            AppInfoReader.AppInfo info = AppInfoReader.getAppInfo(context, ref.packageName);
            if (info != null) {
                appInfo.name = info.name;
                appInfo.packageName = info.packageName;
                appInfo.path = info.apkPath;
                appInfo.version = info.versionName;
                // The signature hash is taken from the caller's reference, not read from the
                // package.
                appInfo.signMd5 = ref.signMd5;
                list.appInfos.add(appInfo);
            }
        }
        String data_String = null;   // 提前声明
        // If no package resolved, data_String stays null, the task returns null and nothing is
        // uploaded.
        if (!list.appInfos.isEmpty()) {
            //基本字段塞值
            ReportHelper.fillReportFields(context, list, null);
            JSONObject object = new JSONObject();
            try {
                //公共字段
                ReportHelper.putCommonFields(object, list);
                //数组字段
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < list.appInfos.size(); i++) {
                    AppInfoList.AppInfo info = list.appInfos.get(i);
                    JSONObject object1 = new JSONObject();
                    if (info.name == null) {
                        object1.put("appName", "");
                    } else {
                        object1.put("appName", info.name);
                    }
                    if (info.packageName == null) {
                        object1.put("appPackageName", "");
                    } else {
                        object1.put("appPackageName", info.packageName);
                    }
                    if (info.path == null) {
                        object1.put("appPath", "");
                    } else {
                        object1.put("appPath", info.path);
                    }
                    if (info.version == null) {
                        object1.put("appVersion", "");
                    } else {
                        object1.put("appVersion", info.version);
                    }
                    if (info.signMd5 == null) {
                        object1.put("appSignMD5", "");
                    } else {
                        object1.put("appSignMD5", info.signMd5);
                    }
                    jsonArray.put(object1);
                }
                object.put("appList", jsonArray);
            } catch (JSONException e) {
                // On a JSONException the partly built object is still serialized and sent.
                e.printStackTrace();
            }
            data_String = object.toString();
        }
        return data_String != null ? ReportHelper.encryptDes(data_String) : null;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            LogUploader.Holder.INSTANCE.upload(37, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {}
}
