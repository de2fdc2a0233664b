/*
 * Gates, packages and dispatches reporting events to the shared LogUploader singleton. Most
 * methods first check a server-configured event path through WxgzHellper.checkEvent and then start
 * a task on the xUtils task manager, so the upload runs off the calling thread. The two
 * uploadCrash overloads instead call uploadSync directly on the caller's thread. appStart also
 * stores a fresh launch id in encrypted preferences, but only in the main process. WxgzHellper
 * must already hold a context and app key, because several methods read them.
 */
package com.ixnetec.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bridalix.security.bean.BaseInfoAPP;
import com.lorvebex.sea.Settings2;
import com.ixnetec.sdk.entity.RequestCrashBean;
import com.ixnetec.sdk.service.OnResponseListener;
import org.xutils.x;
import org.xutils.common.util.MD5;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppInfoReader;
import app.core.AttackInfoTask;
import app.core.AttackReport3;
import app.core.AttackReportTask;
import app.core.CheckMemoryTask;
import app.core.CheckSpeedTask;
import app.core.DebugLog;
import app.core.DeviceIdProvider;
import app.core.DeviceInfoTask;
import app.core.DeviceInfoUploadTask;
import app.core.DeveloperOptionsTask;
import app.core.EncryptedPreferences;
import app.core.FaceRecognitionTask;
import app.core.FileListTask;
import app.core.HijackTask;
import app.core.LogUploader;
import app.core.ReportHelper;
import app.core.SdkEnabledCheckTask;
import app.core.SpeedCheckTask;
import app.core.TripleKey;
import app.core.UploadDebugTask;
import app.core.UploadItem;
import app.core.VirusReportTask;

public class Tracker {
    private static final String TAG = "Tracker";

    /**
     * The launch id and chain-id reset happen only in the main process, while the DeviceInfoTask
     * is started in every process that calls this.
     */
    public static void appStart() {
        LogUploader logUploader = LogUploader.Holder.INSTANCE;
        if (AppInfoReader.isMainProcess(WxgzHellper.getInstance().getContext())) {
            // The int pid is concatenated with the millisecond time as text before hashing, so pid
            // 1234 at time 5000 hashes "12345000" and each launch gets a new id.
            String launchId = MD5.md5(android.os.Process.myPid() + String.valueOf(System.currentTimeMillis()));
            EncryptedPreferences preferences = new EncryptedPreferences(WxgzHellper.getInstance().getContext(), "wxgz_preferences", 0);
            SharedPreferences.Editor edit = EncryptedPreferences.prefsOf(preferences).edit();
            // Both the preference key and the launch id value pass through encryptKey, so readers
            // must look the entry up by the encrypted key.
            edit.putString(EncryptedPreferences.encryptKey(preferences, "APP_LAUNCHID"), EncryptedPreferences.encryptKey(preferences, launchId));
            edit.apply();
            ReportHelper.saveChainId("APP_EVENT_CHAIN_ID", 0);
        }
        x.task().start(new DeviceInfoTask(logUploader));
    }

    /**
     * Starts the face-recognition task only when the server enables that event path; no payload is
     * passed.
     */
    public static void imageHashCheckFailure() {
        if (WxgzHellper.checkEvent("/publicLog/faceRecognition")) {
            x.task().start(new FaceRecognitionTask());
        }
    }

    public static void updateSDKEnabled() {
        LogUploader logUploader = LogUploader.Holder.INSTANCE;
        x.task().start(new SdkEnabledCheckTask(logUploader));
    }

    /**
     * A null attach is dropped; otherwise the type code picks one of three event paths and task
     * classes.
     */
    public static void uploadAttach(int type, JSONObject attach) {
        if (attach != null) {
            // Types 4, 7, 11, 12, 13 and 15 to 27 skip this block and go to the app-attack path
            // below; for example type 14 is in neither list, passes this test, matches no branch
            // and returns without uploading.
            if (type != 4 && type != 12 && type != 7 && type != 11 && type != 13 && type != 15 && type != 16 && type != 17 && type != 18 && type != 19 && type != 20 && type != 21 && type != 22 && type != 23 && type != 24 && type != 25 && type != 26 && type != 27) {
                // Types 2, 3 and 9 are reported only when the debug-attack event is enabled.
                if (type == 2 || type == 3 || type == 9) {
                    LogUploader logUploader5 = LogUploader.Holder.INSTANCE;
                    if (WxgzHellper.checkEvent("/publicLog/debugAttack")) {
                        x.task().start(new UploadDebugTask(logUploader5, type, attach));
                        return;
                    }
                    return;
                } else if (type == 6 || type == 5 || type == 8) {
                    LogUploader logUploader6 = LogUploader.Holder.INSTANCE;
                    if (WxgzHellper.checkEvent("/publicLog/injectionAttack")) {
                        x.task().start(new AttackInfoTask(logUploader6, type, attach));
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            LogUploader logUploader4 = LogUploader.Holder.INSTANCE;
            if (WxgzHellper.checkEvent("/publicLog/appAttack")) {
                x.task().start(new AttackReportTask(logUploader4, type, attach));
            }
        }
    }

    /**
     * The type argument is not used here, and no event-path check gates this upload.
     */
    public static void uploadBydApi(int type, JSONObject data) {
        if (data != null) {
            LogUploader logUploader = LogUploader.Holder.INSTANCE;
            x.task().start(new DeviceInfoUploadTask(logUploader, data));
        }
    }

    /**
     * Builds the crash JSON from the bean, encrypts it and uploads it synchronously as type 16 on
     * the calling thread; a null JSON or empty ciphertext is only logged.
     */
    public static void uploadCrash(Context context, String appKey, RequestCrashBean bean) {
        String tag = LogUploader.TAG;
        LogUploader logUploader = LogUploader.Holder.INSTANCE;
        String json = ReportHelper.buildCrashJson(context, bean);
        String encryptDes = json != null ? ReportHelper.encryptDes(json) : null;
        if (!TextUtils.isEmpty(encryptDes)) {
            logUploader.uploadSync(16, appKey, encryptDes);
        } else {
            DebugLog.info(tag, "request uploadCrash data is null");
        }
    }

    /**
     * A null report is ignored; otherwise the upload runs as a HijackTask without an event-path
     * check.
     */
    public static void uploadHijackedAttach(AttackReport3 attackReport) {
        if (attackReport != null) {
            LogUploader logUploader = LogUploader.Holder.INSTANCE;
            x.task().start(new HijackTask(logUploader, attackReport));
        }
    }

    public static void uploadMemory(String str) {
        LogUploader logUploader = LogUploader.Holder.INSTANCE;
        if (WxgzHellper.checkEvent("/publicLog/memory")) {
            x.task().start(new CheckMemoryTask(logUploader, str));
        }
    }

    /**
     * Neither the method-trace nor the file-list upload below is gated by checkEvent.
     */
    public static void uploadMethodTrace(List<UploadItem> list) {
        LogUploader logUploader = LogUploader.Holder.INSTANCE;
        x.task().start(new CheckSpeedTask(logUploader, list));
    }

    public static void uploadMonitorFileList(List<TripleKey> list) {
        LogUploader logUploader = LogUploader.Holder.INSTANCE;
        x.task().start(new FileListTask(logUploader, list));
    }

    public static void uploadSensitiveConfig() {
        if (WxgzHellper.checkEvent("/publicLog/sensitivEspec")) {
            x.task().start(new DeveloperOptionsTask());
        }
    }

    public static void uploadSpeed(float speed, boolean isHasCallback) {
        LogUploader logUploader = LogUploader.Holder.INSTANCE;
        // The event must be enabled and either the caller asked for a callback or Settings2 allows
        // speed reports.
        if (WxgzHellper.checkEvent("/publicLog/accelerate") && (isHasCallback || Settings2.shouldReportSpeed())) {
            // Rounds to two decimals: 1.2345 becomes 123.45, Math.round gives 123, and dividing by
            // 100.0f yields 1.23.
            float roundedSpeed = Math.round(speed * 100.0f) / 100.0f;
            x.task().start(new SpeedCheckTask(logUploader, roundedSpeed));
        }
    }

    public static void uploadUserInfo(HashMap<String, String> attachs, OnResponseListener<String> listener) {
        LogUploader logUploader = LogUploader.Holder.INSTANCE;
        // When the event is disabled a non-null listener gets error 10199, while a null attachs
        // map is ignored without any callback.
        if (!WxgzHellper.checkEvent("/publicLog/userInfo")) {
            if (listener != null) {
                listener.onError(24, 10199, "服务器配置不可上报数据");
            }
        } else if (attachs != null) {
            // An empty map counts as invalid; empty keys pass the check and are skipped below
            boolean isEnable = false;
            if (!attachs.isEmpty()) {
                isEnable = true;
                Iterator<Map.Entry<String, String>> it = attachs.entrySet().iterator();
                while (it.hasNext()) {
                    String final_key = it.next().getKey();
                    // A key must be one letter followed by up to 14 letters or underscores, so
                    // "user_name" passes but "name2" and "1abc" fail.
                    if (!TextUtils.isEmpty(final_key) && !Pattern.matches("^[a-zA-Z][a-zA-Z_]{0,14}$", final_key)) {
                        isEnable = false;
                        break;
                    }
                }
            }
            // The validation error goes only to a non-null listener.
            if (!isEnable && listener != null) {
                listener.onError(24, 10110, "参数错误,Key值必须是以英文字母开头可以包含英文字母和下划线15个以内的字符串");
                return;
            }
            // These entries are written into the caller's own map and overwrite any caller keys
            // with the same names.
            attachs.put("appKey", WxgzHellper.getInstance().getAppkey());
            attachs.put("deviceId", DeviceIdProvider.getDeviceId(WxgzHellper.getInstance().getContext()));
            boolean isAttachsEmpty = attachs.isEmpty();
            String dataStr = "";
            if (!isAttachsEmpty) {
                JSONObject dataObject = new JSONObject();
                for (Map.Entry<String, String> entry : attachs.entrySet()) {
                    String final_key2 = entry.getKey();
                    String final_value = entry.getValue();
                    if (!TextUtils.isEmpty(final_key2)) {
                        try {
                            // Null values are sent as empty strings, and a JSONException only
                            // prints a stack trace, so that entry is left out.
                            if (final_value == null) {
                                dataObject.put(final_key2, "");
                            } else {
                                dataObject.put(final_key2, final_value);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                dataStr = dataObject.toString();
            }
            String encryptedData = null;
            if (dataStr != null) {
                encryptedData = ReportHelper.encryptDes(dataStr);
            }
            if (encryptedData != null) {
                // Sent asynchronously as type 24, and the listener receives the result of the
                // upload.
                logUploader.uploadAsync(24, encryptedData, 0L, listener);
            }
        }
    }

    /**
     * An empty or null list starts no task.
     */
    public static void uploadVirus(List<BaseInfoAPP> items) {
        if (items != null && !items.isEmpty()) {
            LogUploader logUploader = LogUploader.Holder.INSTANCE;
            if (!items.isEmpty()) {
                x.task().start(new VirusReportTask(logUploader, items));
            }
        }
    }

    /**
     * The crash payload is uploaded as given, without the JSON building and encryption of the bean
     * overload, and it needs both crashData and appKey to be non-empty.
     */
    public static void uploadCrash(Context context, String appKey, String crashData) {
        String tag = LogUploader.TAG;
        LogUploader logUploader = LogUploader.Holder.INSTANCE;
        if (!TextUtils.isEmpty(crashData) && !TextUtils.isEmpty(appKey)) {
            logUploader.uploadSync(16, appKey, crashData);
        } else {
            DebugLog.info(tag, "request uploadCrash data is null");
        }
    }
}
