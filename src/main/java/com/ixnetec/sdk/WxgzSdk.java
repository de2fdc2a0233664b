/*
 * Static entry points that forward settings to the WxgzHellper singleton and to shared static
 * holders such as HttpsState, SignConfig, SharedStrings and DebugLog, plus a few checks done here.
 * saveRetVar and checkRetVar work as a pair through ReturnVarTracker statics. The first records an
 * object's identity hash, a serialized snapshot and a stack frame. The second compares a later
 * object with that record and uploads an encrypted report when they differ. getSDKDeviceID derives
 * a 16-character hex ID and caches it both in SharedValue.value and in encrypted preferences, so
 * later calls skip the hashing. The listener-package and hook calls do nothing while WxgzHellper
 * reports the SDK as disabled.
 */
package com.ixnetec.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorvebex.sea.Settings2;
import com.ixnetec.sdk.entity.AttackStep;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AttackStepReport;
import app.core.DebugLog;
import app.core.DeviceIdProvider;
import app.core.EncryptedPreferences;
import app.core.HookInstaller;
import app.core.HttpsState;
import app.core.LogUploader;
import app.core.ProcessUtils;
import app.core.ReportHelper;
import app.core.ReturnVarTracker;
import app.core.SecurityItem;
import app.core.SharedStrings;
import app.core.SharedValue;
import app.core.SignConfig;
import app.core.TimeUtil;

public class WxgzSdk {

    /**
     * Adds one package name to HookInstaller's listener list, skipping a name already present so
     * repeated calls leave a single entry; nothing happens while the SDK is disabled.
     */
    public static void addSdkListenerPackage(String packageName) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) return;
        HookInstaller hookInstaller = HookInstaller.getInstance();
        if (!hookInstaller.listenerPackages.contains(packageName)) {
            hookInstaller.listenerPackages.add(packageName);
        }
    }

    /**
     * Works like addSdkListenerPackage for each entry; a null or empty list is ignored, and a name
     * repeated inside the list is added once because each add is checked against the list as it
     * grows.
     */
    public static void addSdkListenerPackages(List<String> list) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) return;
        HookInstaller hookInstaller = HookInstaller.getInstance();
        if (list != null && !list.isEmpty()) {
            for (String packageName : list) {
                if (!hookInstaller.listenerPackages.contains(packageName)) {
                    hookInstaller.listenerPackages.add(packageName);
                }
            }
        }
    }

    /**
     * Returns true only when the process counts as isolated and its process name contains
     * ":ijm_service_isolated". It sets the isolated flag on WxgzHellper first, whatever the result
     * turns out to be.
     */
    public static boolean checkIsolatedProcess(Context context) {
        Method method;
        boolean isolated = false;
        boolean resolved = false;
        WxgzHellper.getInstance().setIsolatedEnabled(true);
        try {
            // Process.isIsolated is looked up by reflection; if lookup or invoke throws, resolved
            // stays false and the UID test below decides.
            method = android.os.Process.class.getDeclaredMethod("isIsolated", new Class[0]);
            if (method != null) {
                method.setAccessible(true);
                isolated = (Boolean) method.invoke(null, new Object[0]);
                resolved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!resolved) {
            // Fall back to the UID range reserved for isolated processes
            try {
                // Worked example: a UID of 1099050 gives 1099050 % 100000 = 99050, inside
                // 99000..99999, so isolated becomes true; a UID of 10123 stays 10123, outside the
                // range.
                int myUid = android.os.Process.myUid() % 100000;
                isolated = myUid >= 99000 && myUid <= 99999;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        try {
            // Any failure while reading the process name is treated as not isolated.
            if (isolated && ProcessUtils.getProcessName(context).contains(":ijm_service_isolated")) {
                return true;
            }
            return false;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Compares obj with the record saveRetVar left in ReturnVarTracker: a different identity hash,
     * or the same hash with different serialized bytes, counts as a change. A change is reported
     * only when checkEvent accepts at least one of the two event paths and a context exists. i
     * picks the report form: 1 sends a SecurityItem log as type 61, and 2 sends an attack-step
     * report as type 59. Any other i sends nothing.
     */
    public static void checkRetVar(Object obj, int i) {
        int logType;
        String payload;
        if (obj != null) {
            ReturnVarTracker.timeoutSeconds = System.identityHashCode(obj);
            byte[] snapshotBytes = ReturnVarTracker.serialize(obj);
            int savedHash = ReturnVarTracker.retryLimit;
            int currentHash = ReturnVarTracker.timeoutSeconds;
            // The byte comparison runs only when the hashes match, so a replaced instance is
            // flagged without comparing snapshots.
            if (savedHash != currentHash || (savedHash == currentHash && !Arrays.equals(ReturnVarTracker.cipherKey, snapshotBytes))) {
                boolean sentinelEventChecked = WxgzHellper.checkEvent("/publicLog/bluetoothCardReader");
                boolean sentinelEventChecked2 = WxgzHellper.checkEvent("/publicLog/faceRecognition");
                if (sentinelEventChecked || sentinelEventChecked2) {
                    Context context = WxgzHellper.getInstance().getContext();
                    if (context != null) {
                        payload = null;
                        if (i == 1) {
                            SecurityItem securityItem = new SecurityItem();
                            // The class and method names recorded by saveRetVar, joined by a dot,
                            // become the tamperedFunction value.
                            securityItem.text = ReturnVarTracker.sdkVersion + "." + ReturnVarTracker.channel;
                            ReportHelper.fillReportFields(context, securityItem, null);
                            JSONObject jSONObject = new JSONObject();
                            try {
                                ReportHelper.putCommonFields(jSONObject, securityItem);
                                String str = securityItem.text;
                                if (str == null) {
                                    jSONObject.put("tamperedFunction", "");
                                } else {
                                    jSONObject.put("tamperedFunction", str);
                                }
                            } catch (JSONException unused) {
                                logType = 61;
                            }
                            String jSONObject2 = jSONObject.toString();
                            if (jSONObject2 != null) {
                                logType = 61;
                                // payload stays null if nothing was built, and upload is still
                                // called with that null.
                                payload = ReportHelper.encryptDes(jSONObject2);
                            } else {
                                logType = 61;
                            }
                            LogUploader.Holder.INSTANCE.upload(logType, payload);
                        } else if (i == 2) {
                            ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;
                            long currentTimeMillis = System.currentTimeMillis();
                            AttackStepReport attackStepReport = new AttackStepReport();
                            ArrayList<AttackStep> arrayList = new ArrayList<>();
                            attackStepReport.attackSteps = arrayList;
                            // Three steps in order, each stamped with the current time: a start
                            // note, the class and method recorded by saveRetVar, and a closing
                            // verdict.
                            arrayList.add(new AttackStep(currentTimeMillis, "开始检测人脸识别是否有风险;"));
                            attackStepReport.attackSteps.add(new AttackStep(System.currentTimeMillis(), "出现异常的类名：" + ReturnVarTracker.sdkVersion + "，方法：" + ReturnVarTracker.channel));
                            attackStepReport.attackSteps.add(new AttackStep(System.currentTimeMillis(), "判定为人脸识别风险;"));
                            String eventJson = ReportHelper.buildEventJson(context, attackStepReport);
                            if (eventJson != null) {
                                payload = ReportHelper.encryptDes(eventJson);
                            }
                            LogUploader.Holder.INSTANCE.upload(59, payload);
                        }
                        // The record is cleared only after a report attempt; when neither event
                        // passes or the context is null, the saved values stay for a later call.
                        ReturnVarTracker.sdkVersion = "";
                        ReturnVarTracker.channel = "";
                        ReturnVarTracker.timeoutSeconds = 0;
                        ReturnVarTracker.retryLimit = 0;
                    }
                }
            }
        }
    }

    public static String getAccount() {
        return WxgzHellper.getInstance().getAccount();
    }

    public static String getDeviceID(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }

    /**
     * Looks for an ID in this order: SharedValue.value in memory, then the "deviceid" entry in the
     * "wxgz_deviceid" encrypted preferences, then a newly derived ID that is stored in both.
     * Deriving needs MD5. If MessageDigest cannot supply it, the method returns an empty string
     * and stores nothing.
     */
    public static String getSDKDeviceID(Context context) {
        String result = "";
        String imei;
        if (!TextUtils.isEmpty(SharedValue.value)) {
            result = SharedValue.value;
        } else {
            EncryptedPreferences encryptedPreferences = new EncryptedPreferences(context, "wxgz_deviceid", 0);
            String string = encryptedPreferences.getString("deviceid", "");
            if (!TextUtils.isEmpty(string)) {
                SharedValue.value = string;
                result = SharedValue.value;
            } else {
                // The IMEI is read only below API 23 or when READ_PHONE_STATE is granted (0 is
                // PERMISSION_GRANTED). Otherwise, or if the call throws, an empty string takes its
                // place, so the hash still covers the other parts.
                if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
                    try {
                        imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
                    } catch (Exception e) {
                        e.printStackTrace();
                        imei = "";
                    }
                } else {
                    imei = "";
                }
                StringBuilder sb = new StringBuilder();
                sb.append("");
                // Thirteen digits, each a Build field's length mod 10: for example, a BRAND of
                // length 7 gives "7" and a MODEL of length 12 gives "2".
                sb.append(Build.BOARD.length() % 10);
                sb.append(Build.BRAND.length() % 10);
                sb.append(Build.CPU_ABI.length() % 10);
                sb.append(Build.DEVICE.length() % 10);
                sb.append(Build.DISPLAY.length() % 10);
                sb.append(Build.HOST.length() % 10);
                sb.append(Build.ID.length() % 10);
                sb.append(Build.MANUFACTURER.length() % 10);
                sb.append(Build.MODEL.length() % 10);
                sb.append(Build.PRODUCT.length() % 10);
                sb.append(Build.TAGS.length() % 10);
                sb.append(Build.TYPE.length() % 10);
                sb.append(Build.USER.length() % 10);
                String string2 = Settings.Secure.getString(context.getContentResolver(), "android_id");
                // The hashed input is the IMEI, then the 13 digits, then ANDROID_ID; a null
                // ANDROID_ID is appended as the text "null".
                String rawId = imei + sb.toString() + string2;
                MessageDigest messageDigest = null;
                try {
                    messageDigest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e2) {
                    e2.printStackTrace();
                }
                if (messageDigest != null) {
                    messageDigest.update(rawId.getBytes(), 0, rawId.length());
                    byte[] digest = messageDigest.digest();
                    String hex = new String();
                    for (int i = 0; i < digest.length; i++) {
                        int value = digest[i] & 255;
                        // Pads small bytes so every byte gives two hex characters: 0x0A becomes
                        // "0a" and 0xAB becomes "ab", making 32 characters for the 16-byte digest.
                        if (value <= 15) {
                            hex = hex + "0";
                        }
                        hex = hex + Integer.toHexString(value);
                    }
                    String upperCase = hex.toUpperCase();
                    // Keeps upper-case characters 8 through 23 of the 32, which gives a
                    // 16-character ID.
                    SharedValue.value = upperCase.substring(8, 24);
                    EncryptedPreferences encryptedPreferences2 = new EncryptedPreferences(context, "wxgz_deviceid", 0);
                    SharedPreferences.Editor edit = EncryptedPreferences.prefsOf(encryptedPreferences2).edit();
                    // Both the key name and the ID pass through encryptKey before being written,
                    // and apply writes the change asynchronously.
                    edit.putString(EncryptedPreferences.encryptKey(encryptedPreferences2, "deviceid"), EncryptedPreferences.encryptKey(encryptedPreferences2, SharedValue.value));
                    edit.apply();
                    result = SharedValue.value;
                }
            }
        }
        return result;
    }

    public static String getSign() {
        return SignConfig.sign;
    }

    /**
     * Returns the first URL registered through setUrl, or an empty string when none has been
     * added.
     */
    public static String getUrl() {
        if (HttpsState.urls.size() < 1) {
            return "";
        }
        return HttpsState.urls.get(0);
    }

    /**
     * Installs the hooks with a null second argument and catches any Throwable so the caller is
     * never interrupted; the call is skipped while the SDK is disabled.
     */
    public static void initSdkRiskyListener(Context context) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) return;
        try {
            HookInstaller.getInstance().installHooks(context, null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void initialize(Application application, String account, String authCode) {
        WxgzHellper.getInstance().init(application, account, authCode);
    }

    public static boolean isEmulator(Context context) {
        return Settings2.checkEmulator(context);
    }

    public static boolean isRooted() {
        return Settings2.checkRooted();
    }

    /**
     * Records obj for a later checkRetVar. Its identity hash goes into retryLimit and its
     * serialized bytes into cipherKey. The class and method name of stack frame 3 go into
     * sdkVersion and channel. A null obj leaves the previous record untouched.
     */
    public static void saveRetVar(Object obj) {
        if (obj != null) {
            ReturnVarTracker.sdkVersion = Thread.currentThread().getStackTrace()[3].getClassName();
            ReturnVarTracker.channel = Thread.currentThread().getStackTrace()[3].getMethodName();
            ReturnVarTracker.retryLimit = System.identityHashCode(obj);
            ReturnVarTracker.cipherKey = ReturnVarTracker.serialize(obj);
        }
    }

    public static void setAccount(String str) {
        WxgzHellper.getInstance().setAccount(str);
    }

    public static void setAcsEnable(boolean z) {
        WxgzHellper.getInstance().setAcsEnable(z);
    }

    public static void setAcsInterval(int i) {
        WxgzHellper.getInstance().setAcsInterval(i);
    }

    public static void setAuthCode(String str) {
        WxgzHellper.getInstance().setAuthCode1(str);
    }

    public static void setCustomDevice(String str) {
        WxgzHellper.getInstance().setCustomDevice(str);
    }

    public static void setDebug(boolean z) {
        DebugLog.logTag = DebugLog.logTag;
        DebugLog.enabled = z;
    }

    public static void setDeviceID(String deviceId) {
        WxgzHellper.getInstance().setAliDeviceID(deviceId);
    }

    public static void setDnf(String str) {
        SharedStrings.sharedFirst = str;
    }

    /**
     * Stores the flag as the text "true" or "false" under the key "AppInfo" in the "wxgz_config"
     * preferences, with both passed through encryptKey; a null context does nothing.
     */
    public static void setEnableCollectAppInfo(Context context, boolean z) {
        if (context == null) {
            return;
        }
        EncryptedPreferences encryptedPreferences = new EncryptedPreferences(context, "wxgz_config", 0);
        SharedPreferences.Editor edit = EncryptedPreferences.prefsOf(encryptedPreferences).edit();
        edit.putString(EncryptedPreferences.encryptKey(encryptedPreferences, "AppInfo"), EncryptedPreferences.encryptKey(encryptedPreferences, Boolean.toString(z)));
        edit.apply();
    }

    public static void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        WxgzHellper.getInstance().setHostnameVerifier(hostnameVerifier);
    }

    public static void setInterval(int i) {
        WxgzHellper.getInstance().setInterval(i);
    }

    public static void setPrivacyModel(boolean z) {
        WxgzHellper.getInstance().setPrivacyModel(z);
    }

    public static void setSign(String str) {
        SignConfig.sign = str;
    }

    public static void setSslSocketFactory(SSLSocketFactory sSLSocketFactory) {
        WxgzHellper.getInstance().setSslSocketFactory(sSLSocketFactory);
    }

    /**
     * Adds str unless it is empty or some stored URL already contains it as a substring, so with
     * "abc/def" stored, setUrl("abc") adds nothing. str must not be null, because String.contains
     * and isEmpty throw on null.
     */
    public static void setUrl(String str) {
        boolean z = false;
        for (String next : HttpsState.urls) {
            if (next.contains(str)) {
                z = true;
            }
        }
        if (!z && !str.isEmpty()) {
            HttpsState.urls.add(str);
        }
    }

    public static void setUseLocalData(boolean z) {
        WxgzHellper.getInstance().setUseLocalData(z);
    }

    public static void start() {
        WxgzHellper.getInstance().startPrivacyModel();
    }

    /**
     * Overload that takes an app key and an access key instead of a single auth code; both
     * overloads forward to WxgzHellper.init.
     */
    public static void initialize(Application application, String str, String appKey, String accessKey) {
        WxgzHellper.getInstance().init(application, str, appKey, accessKey);
    }

}
