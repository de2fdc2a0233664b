/*
 * Builds a JSON report of flagged apps in the background, encrypts it and hands the result to a
 * LogUploader. doBackground copies the app list into a VirusScanResult, lets ReportHelper add
 * common fields, then writes one JSON object per app under "virusList". The string it returns
 * reaches onSuccess, which forwards it to the callback only when it is non-empty. Errors are only
 * logged, and the caller is never notified of them.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bridalix.security.bean.BaseInfoAPP;
import com.bridalix.security.bean.DangerActionBean;
import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirusReportTask extends AbsTask<String>
{
    /**
     * Receives the finished report in onSuccess.
     */
    public final LogUploader callback;
    /**
     * Raw list whose elements are read as BaseInfoAPP in doBackground; when null or empty, no JSON
     * is built.
     */
    public final List apps;
    public VirusReportTask(final LogUploader callback, final List apps) {
        this.callback = callback;
        this.apps = apps;
    }
    
    /**
     * Progress updates are ignored.
     */
    @Override
    public void onUpdate(final int n, final Object... array) {
    }
    
    @Override
    public void onError(final Throwable t, final boolean isCallbackError) {
        DebugLog.printError(t);
    }
    
    @Override
    public void onSuccess(final String s) {
        // A null or empty result skips the upload and leaves an info log instead.
        if (!TextUtils.isEmpty((CharSequence)s)) {
            // 19 is a fixed code passed through unchanged with the encrypted payload.
            this.callback.upload(19, s);
        }
        else {
            DebugLog.info(LogUploader.TAG, "request uploadVirus data is null");
        }
    }
    
    @Override
    public String doBackground() {
        // Without a context from the WxgzHellper singleton, the JSON step is skipped and s2 stays
        // empty.
        final Context context = WxgzHellper.getInstance().getContext();
        String s2 = "";
        if (context != null && this.apps != null && !this.apps.isEmpty()) {
            final VirusScanResult virusScanResult = new VirusScanResult();
            virusScanResult.apps = this.apps;
            // Fills the shared report fields from the context before putCommonFields copies them
            // into the JSON.
            ReportHelper.fillReportFields(context, virusScanResult, null);
            final JSONObject jsonObject = new JSONObject();
            try {
                ReportHelper.putCommonFields(jsonObject, virusScanResult);
                final JSONArray array = new JSONArray();
                for (int size = virusScanResult.apps.size(), i = 0; i < size; ++i) {
                    final JSONObject item = new JSONObject();
                    final BaseInfoAPP baseInfoAPP = virusScanResult.apps.get(i);
                    // Each text field falls back to "" so every item always carries the same keys,
                    // even when a value is unset.
                    if (baseInfoAPP.appName == null) {
                        item.put("virusAppName", (Object)"");
                    }
                    else {
                        item.put("virusAppName", (Object)baseInfoAPP.appName);
                    }
                    if (baseInfoAPP.sha1 == null) {
                        item.put("virusAppSha", (Object)"");
                    }
                    else {
                        item.put("virusAppSha", (Object)baseInfoAPP.sha1);
                    }
                    if (baseInfoAPP.appPath == null) {
                        item.put("virusAppPath", (Object)"");
                    }
                    else {
                        item.put("virusAppPath", (Object)baseInfoAPP.appPath);
                    }
                    // The numeric level is written as a string, e.g. 3 becomes "3".
                    item.put("virusAppLevel", (Object)String.valueOf(baseInfoAPP.appLevel));
                    if (baseInfoAPP.packageName == null) {
                        item.put("virusAppPackageName", (Object)"");
                    }
                    else {
                        item.put("virusAppPackageName", (Object)baseInfoAPP.packageName);
                    }
                    if (baseInfoAPP.apkMd5 == null) {
                        item.put("virusAppMd", (Object)"");
                    }
                    else {
                        item.put("virusAppMd", (Object)baseInfoAPP.apkMd5);
                    }
                    // Encoded as a string flag: "1" when isStubbornVirus is true, "2" otherwise.
                    item.put("isStubbornVirusApp", baseInfoAPP.isStubbornVirus ? ((Object)"1") : ((Object)"2"));
                    final String commaWord = ReportHelper.joinWithComma(baseInfoAPP.appPermissions);
                    if (commaWord == null) {
                        item.put("virusAppPermissions", (Object)"");
                    }
                    else {
                        item.put("virusAppPermissions", (Object)commaWord);
                    }
                    // The virusType, rating, risk and actions keys are added only when the app has
                    // at least one danger action, so items without actions lack those four keys.
                    if (baseInfoAPP.dangerActionStores != null) {
                        if (!baseInfoAPP.dangerActionStores.isEmpty()) {
                            final StringBuilder sb = new StringBuilder();
                            final StringBuilder sb2 = new StringBuilder();
                            final StringBuilder sb3 = new StringBuilder();
                            final StringBuilder sb4 = new StringBuilder();
                            // Builds four parallel lists, one entry per action, joined by " ;"
                            // with no trailing separator. For example, two actions described "x"
                            // and "y" give actions "x ;y", and their levels 2 and 5 give rating "2
                            // ;5". The nth entry of each list belongs to the same action.
                            for (int size2 = baseInfoAPP.dangerActionStores.size(), n = 0; n < size2; ++n) {
                                final DangerActionBean dangerActionBean = baseInfoAPP.dangerActionStores.get(n);
                                // virusTypes and risks are first joined into one comma list by
                                // ReportHelper, then separated from the next action by " ;".
                                sb.append(ReportHelper.joinWithComma(dangerActionBean.virusTypes));
                                if (n < size2 - 1) {
                                    sb.append(" ;");
                                }
                                sb2.append(dangerActionBean.virusLevel);
                                if (n < size2 - 1) {
                                    sb2.append(" ;");
                                }
                                sb3.append(ReportHelper.joinWithComma(dangerActionBean.risks));
                                if (n < size2 - 1) {
                                    sb3.append(" ;");
                                }
                                sb4.append(dangerActionBean.description);
                                if (n < size2 - 1) {
                                    sb4.append(" ;");
                                }
                            }
                            final String string = sb.toString();
                            if (string == null) {
                                item.put("virusType", (Object)"");
                            }
                            else {
                                item.put("virusType", (Object)string);
                            }
                            final String string2 = sb2.toString();
                            if (string2 == null) {
                                item.put("rating", (Object)"");
                            }
                            else {
                                item.put("rating", (Object)string2);
                            }
                            final String string3 = sb3.toString();
                            if (string3 == null) {
                                item.put("risk", (Object)"");
                            }
                            else {
                                item.put("risk", (Object)string3);
                            }
                            final String string4 = sb4.toString();
                            if (string4 == null) {
                                item.put("actions", (Object)"");
                            }
                            else {
                                item.put("actions", (Object)string4);
                            }
                        }
                    }
                    // Each app adds exactly one item, in list order.
                    array.put((Object)item);
                }
                jsonObject.put("virusList", (Object)array);
            }
            catch (JSONException ex) {}
            // A JSONException stops the filling early, and whatever was already put is still
            // serialized here.
            s2 = jsonObject.toString();
        }
        if (s2 == null) {
            return null;
        }
        // The "====" prefix is only used in the debug log line, not in the returned payload.
        final String string5 = "====" + s2;
        // The unencrypted JSON is logged only when DebugLog.enabled is set.
        if (DebugLog.enabled) {
            Log.e("IAvpScanHelper", string5);
        }
        // The returned value is the output of ReportHelper.encryptDes on the JSON text. When the
        // build step was skipped, the empty s2 goes through unchanged as input.
        return ReportHelper.encryptDes(s2);
    }
}
