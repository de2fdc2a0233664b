/*
 * Reads device settings tied to debugging and sideloading, and reports them only when at least one
 * of them looks active. doBackground samples USB debugging, developer options, unknown sources,
 * mock location and whether the device is plugged into USB. It builds a PropertyReport with one
 * entry per setting, serializes it with the common fields into JSON, encrypts it and returns it.
 * onSuccess then uploads a non-empty result under type 31 through the shared LogUploader, and a
 * null return skips the upload.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorvebex.sea.Settings2;
import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeveloperOptionsTask extends AbsTask<String> {

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;
        boolean usbDevOn = Settings.Global.getInt(
                context.getContentResolver(),
                Settings.Global.ADB_ENABLED, 0) > 0;
        boolean unknownSou = Settings.Global.getInt(
                context.getContentResolver(),
                Settings.Global.INSTALL_NON_MARKET_APPS, 0) > 0;
        boolean devOptOn = Settings.Global.getInt(
                context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
        boolean allowMockLoc = Settings2.isMockLocationEnabled(context);
        boolean isCharging = false;
        // Registering a null receiver for the sticky battery broadcast just returns the last
        // battery intent without subscribing to later ones.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Only a USB connection counts here, so AC or wireless charging leaves isCharging
            // false even though the device is charging.
            isCharging = status == BatteryManager.BATTERY_PLUGGED_USB;
        }
        // Unknown sources is not part of this test, so with it on and the other four off nothing
        // is reported.
        if (!usbDevOn && !allowMockLoc && !isCharging && !devOptOn) return null;

        // Entries are added in a fixed order, and each state is "1" for on and "2" for off. For
        // example, USB debugging on with everything else off gives states 1,2,2,2,2.
        PropertyReport data = new PropertyReport();
        PropertyReport.Entry entry = new PropertyReport.Entry();
        entry.key = "USB调试";
        entry.value = usbDevOn ? "1" : "2";
        data.entries.add(entry);
        entry = new PropertyReport.Entry();
        entry.key = "开发者选项";
        entry.value = devOptOn ? "1" : "2";
        data.entries.add(entry);
        entry = new PropertyReport.Entry();
        entry.key = "未知来源";
        entry.value = unknownSou ? "1" : "2";
        data.entries.add(entry);
        entry = new PropertyReport.Entry();
        entry.key = "允许模拟位置";
        entry.value = allowMockLoc ? "1" : "2";
        data.entries.add(entry);
        entry = new PropertyReport.Entry();
        entry.key = "USB连接";
        entry.value = isCharging ? "1" : "2";
        data.entries.add(entry);

        ReportHelper.fillReportFields(context, data, null);
        JSONObject object = new JSONObject();
        try {
            //公共字段
            ReportHelper.putCommonFields(object, data);
            //数组字段，结构是[{"name": "...","state":"1"},{...}]
            JSONArray jsonArray = new JSONArray();
            if (!data.entries.isEmpty()) {
                final int size = data.entries.size();
                for (int i = 0; i < size; i++) {
                    PropertyReport.Entry entry1 = data.entries.get(i);
                    JSONObject object1 = new JSONObject();
                    if (entry1.key == null) {
                        object1.put("name", "");
                    } else {
                        object1.put("name", entry1.key);
                    }
                    if (entry1.value == null) {
                        object1.put("state", "");
                    } else {
                        object1.put("state", entry1.value);
                    }
                    jsonArray.put(object1);
                }
            }
            object.put("optionList", jsonArray);
            String data_String = object.toString();
            // The normal path returns from inside the try. The return after the catch serializes
            // whatever was built before a JSONException.
            return data_String != null ? ReportHelper.encryptDes(data_String) : null;
        } catch (JSONException e) {}
        String data_String = object.toString();
        return data_String != null ? ReportHelper.encryptDes(data_String) : null;
    }

    @Override
    public void onSuccess(String result) {
        // Null and empty results, such as those from the early returns, are not uploaded.
        if (!TextUtils.isEmpty(result)) LogUploader.Holder.INSTANCE.upload(31, result);
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {}
}
