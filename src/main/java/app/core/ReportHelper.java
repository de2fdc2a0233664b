package app.core;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.entity.RequestCrashBean;
import com.lorvebex.sea.Settings2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reports' common header, their JSON, the report cipher (DES, base64) and the small helpers
 * that the tasks share.
 */
public final class ReportHelper {
    public static final String TAG = "ReportHelper";
    /** The DES key that the reports are encrypted with; the risk server holds the same key. */
    public static final String DES_KEY = "wxgz3.1.0";


    private ReportHelper() {
    }

    private static Cipher desCipher(int mode) throws Exception {
        // ECB with a fixed key is deterministic: the same text always gives the same ciphertext.
        // EncryptedPreferences relies on this to find encrypted keys.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }

    public static String encryptDes(String text) {
        try {
            Cipher cipher = desCipher(Cipher.ENCRYPT_MODE);
            // NO_WRAP gives a single line with no newlines. Any failure, including null text,
            // returns null, so callers must check for it.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            DebugLog.printError(e);
            return null;
        }
    }

    public static String decryptDes(String text) {
        try {
            Cipher cipher = desCipher(Cipher.DECRYPT_MODE);
            // Returns null for text that is not base64, was not made with this key, or is null.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            DebugLog.printError(e);
            return null;
        }
    }

    /** Fills a report's header: the SDK, app, device and launch fields; type is the event type. */
    public static void fillReportFields(Context context, BaseReport report, String type) {
        // With no context or report the header is left as it was, and later fields become empty
        // strings when written.
        if (context == null || report == null) {
            return;
        }
        WxgzHellper helper = WxgzHellper.getInstance();
        report.sdkVersion = "3.1.0";
        report.platform = "1";
        report.appKey = helper.getAppkey();
        report.account = helper.getAccount();
        report.deviceId = DeviceIdProvider.getDeviceId(context);
        EncryptedPreferences preferences = new EncryptedPreferences(context, "wxgz_preferences", 0);
        // These values are read through the report cipher, matching how saveChainId writes them.
        report.launchId = preferences.getString("APP_LAUNCHID", "");
        report.chainId = preferences.getString("APP_EVENT_CHAIN_ID", "");
        report.eventType = type;
        report.hostPackageName = context.getPackageName();
        AppInfoReader.AppInfo appInfo = AppInfoReader.readAppInfo(context, context.getPackageName());
        if (appInfo != null) {
            report.hostAppName = appInfo.name;
            report.hostAppVersion = appInfo.versionName;
        }
        report.brand = Build.BRAND;
        report.model = Build.MODEL;
        report.osVersion = Build.VERSION.RELEASE;
        report.networkType = Settings2.getNetworkType(context);
        report.ipAddress = Settings2.getIpAddress(context);
        report.createTime = formatTime(System.currentTimeMillis());
        report.battery = Settings2.getBatteryLevel(context);
        Runtime runtime = Runtime.getRuntime();
        // A percentage of the heap limit in use. For example, 200 MB total minus 50 MB free
        // against a 512 MB max gives 150*100/512 = 29. The max(…, 1) prevents division by zero.
        report.memoryUseRatio = String.valueOf((runtime.totalMemory() - runtime.freeMemory()) * 100 / Math.max(runtime.maxMemory(), 1));
        report.cpuUseRatio = String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    public static void putCommonFields(JSONObject json, BaseReport report) throws JSONException {
        // Alternating name and value, so the array must have an even length.
        Object[] fields = {"sdkVersion", report.sdkVersion, "platform", report.platform, "appKey", report.appKey,
                "account", report.account, "deviceId", report.deviceId, "launchId", report.launchId,
                "chainId", report.chainId, "eventType", report.eventType, "packageName", report.hostPackageName,
                "appName", report.hostAppName, "appVersion", report.hostAppVersion, "brand", report.brand,
                "model", report.model, "osVersion", report.osVersion, "networkType", report.networkType,
                "ipAddress", report.ipAddress, "createTime", report.createTime, "cpuUseRatio", report.cpuUseRatio,
                "memoryUseRatio", report.memoryUseRatio, "battery", report.battery};
        for (int i = 0; i < fields.length; i += 2) {
            // Null is written as an empty string. Putting null into a JSONObject would remove the
            // key, and this keeps every header key present.
            json.put((String) fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
    }

    public static void putAttackSteps(JSONObject json, String key, List<AttackStep> steps) throws JSONException {
        JSONArray array = new JSONArray();
        if (steps != null) {
            for (AttackStep step : steps) {
                JSONObject item = new JSONObject();
                item.put("time", step.time);
                item.put("content", step.content);
                array.put(item);
            }
        }
        json.put(key, array);
    }

    public static List<AttackStep> parseSteps(String text) {
        List<AttackStep> steps = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return steps;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Each element becomes one step. An element that is not an object keeps its string
                // form as the content and the current time.
                AttackStep step = new AttackStep();
                if (item != null) {
                    step.time = item.optString("time", String.valueOf(System.currentTimeMillis()));
                    step.content = item.optString("content");
                } else {
                    step.time = String.valueOf(System.currentTimeMillis());
                    step.content = array.optString(i);
                }
                steps.add(step);
            }
        } catch (JSONException e) {
            // Text that is not a JSON array is kept whole as a single step, so nothing is lost.
            steps.add(new AttackStep(System.currentTimeMillis(), text));
        }
        return steps;
    }

    public static List<AttackStep> parseAttackSteps(String text) {
        return parseSteps(text);
    }

    /** A step-list report (the header and its attack steps), encrypted; null if it can't be built. */
    public static String buildStepsReport(Context context, List<AttackStep> steps) {
        AttackStepReport report = new AttackStepReport();
        report.attackSteps = steps;
        String json = buildEventJson(context, report);
        // Null when the JSON or the encryption fails.
        return json == null ? null : encryptDes(json);
    }

    public static String buildBaseJson(BaseReport report) {
        try {
            JSONObject json = new JSONObject();
            putCommonFields(json, report);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static String buildEventJson(Context context, AttackStepReport report) {
        // The header is refilled on every build, so createTime and network fields reflect build
        // time.
        fillReportFields(context, report, null);
        try {
            JSONObject json = new JSONObject();
            putCommonFields(json, report);
            putAttackSteps(json, "attackStep", report.attackSteps);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static String buildFrequentAccountJson(Context context, AccountRequest request) {
        fillReportFields(context, request, null);
        try {
            JSONObject json = new JSONObject();
            putCommonFields(json, request);
            json.put("frequentAccount", request.account == null ? "" : request.account);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static String buildCrashJson(Context context, RequestCrashBean bean) {
        // A bean whose header was already filled, e.g. at crash time, keeps it. Otherwise it is
        // filled now with event type 4.
        if (bean.sdkVersion == null) {
            fillReportFields(context, bean, "4");
        }
        try {
            JSONObject json = new JSONObject();
            putCommonFields(json, bean);
            json.put("crashTime", bean.crashTime);
            json.put("stackTrace", bean.stackTrace);
            json.put("errorMessage", bean.errorMessage);
            json.put("logcat", bean.logcat);
            json.put("exceptionType", bean.exceptionType);
            putAttackSteps(json, "attackStep", bean.attackSteps);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The attacking app's fields of a report, without the header. */
    public static String buildFrameAttackFieldsJson(AttackInfo info) {
        try {
            // No common header here, for reports that add it elsewhere.
            return putAttackFields(new JSONObject(), info).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static String buildAttackJson(AttackInfo info) {
        try {
            JSONObject json = new JSONObject();
            putCommonFields(json, info);
            return putAttackFields(json, info).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static String buildFrameJson(Context context, AttackInfo info) {
        fillReportFields(context, info, null);
        return buildAttackJson(info);
    }

    private static JSONObject putAttackFields(JSONObject json, AttackInfo info) throws JSONException {
        json.put("attackType", info.attackType);
        json.put("riskType", info.riskType);
        json.put("attackAppName", info.appName == null ? "" : info.appName);
        json.put("attackPackageName", info.packageName == null ? "" : info.packageName);
        json.put("attackAppVersion", info.versionName == null ? "" : info.versionName);
        json.put("attackAppMd5", info.appMd5 == null ? "" : info.appMd5);
        json.put("attackAppPath", info.appPath == null ? "" : info.appPath);
        json.put("entrance", info.entrance == null ? "" : info.entrance);
        json.put("fileName", info.fileName == null ? "" : info.fileName);
        json.put("fileMd5", info.fileMd5 == null ? "" : info.fileMd5);
        json.put("apkSize", info.apkSize == null ? "" : info.apkSize);
        json.put("dataDir", info.dataDir == null ? "" : info.dataDir);
        json.put("hookClassName", info.hookClassName == null ? "" : info.hookClassName);
        putAttackSteps(json, "attackStep", info.steps);
        return json;
    }

    /** Keeps a new event-chain id for the launch in the SDK's preferences. */
    public static void saveChainId(String key, int index) {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return;
        }
        EncryptedPreferences preferences = new EncryptedPreferences(context, "wxgz_preferences", 0);
        // nanoTime, index and pid together make ids differ across calls and across processes.
        String chainId = Md5Hex.md5Hex((System.nanoTime() + ":" + index + ":" + android.os.Process.myPid()).getBytes());
        SharedPreferences.Editor edit = EncryptedPreferences.prefsOf(preferences).edit();
        // The value is stored with the same cipher as the key, so EncryptedPreferences.getString
        // decrypts it back to the id.
        edit.putString(EncryptedPreferences.encryptKey(preferences, key), EncryptedPreferences.encryptKey(preferences, chainId));
        edit.apply();
    }

    public static String formatTime(long time) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. The device's
        // default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** The device fields of the start-up report, each under its own name. */
    public static String buildDeviceInfoJson(DeviceInfo info) {
        try {
            JSONObject json = new JSONObject();
            // getFields returns only public fields, inherited ones included, and in no guaranteed
            // order.
            for (Field field : DeviceInfo.class.getFields()) {
                Object value = field.get(info);
                json.put(field.getName(), value == null ? "" : value);
            }
            return json.toString();
        } catch (JSONException | IllegalAccessException e) {
            return null;
        }
    }

    public static String extractHost(String url) {
        try {
            // getHost can return null for a URI without an authority. Only a syntax error gives an
            // empty string.
            return new URI(url).getHost();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasActiveNetwork(Context context) {
        if (context == null || !hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return hasActiveNetwork(context);
    }

    public static boolean isVpnEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23.
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /** Whether the app lets the SDK read the installed apps (WxgzSdk.setEnableCollectAppInfo). */
    public static boolean hasAppInfoCache(Context context) {
        // Collection stays on unless the stored value is exactly "false". A missing or
        // undecryptable value leaves it on.
        return !"false".equals(new EncryptedPreferences(context, "wxgz_config", 0).getString("AppInfo", "true"));
    }

    /** Appends the last lines of one logcat buffer written by the process. */
    public static void appendLogcat(int pid, StringBuilder sb, String buffer, int lines, char level) {
        Process process = null;
        BufferedReader reader = null;
        try {
            // stderr is merged into stdout so that one read loop drains everything, and a full
            // error pipe cannot stall logcat.
            process = new ProcessBuilder("logcat", "-b", buffer, "-d", "-v", "threadtime", "-t",
                    String.valueOf(lines), "*:" + level).redirectErrorStream(true).start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            sb.append("--------- tail end of log ").append(buffer).append('\n');
            String line;
            // Spaces on both sides stop a pid from matching inside a longer number; in threadtime
            // format the pid is a space-separated column.
            String pidText = " " + pid + " ";
            while ((line = reader.readLine()) != null) {
                if (line.contains(pidText)) {
                    sb.append(line).append('\n');
                }
            }
        } catch (Exception e) {
            DebugLog.printError(e);
        } finally {
            // The reader and the process are released even when reading fails, and lines gathered
            // before the failure are kept.
            closeQuietly(reader);
            destroyProcess(process);
        }
    }

    /** False when MessageDigest gives the right MD5 of a known text, true when it was tampered. */
    public static boolean testMd5() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest("abc".getBytes(StandardCharsets.UTF_8));
            // Compared against the expected hex digest of "abc". Any exception also counts as
            // tampered.
            return !"900150983cd24fb0d6963f7d28e17f72".equals(toHex(digest));
        } catch (Exception e) {
            return true;
        }
    }

    /** False when a fresh RSA signature verifies and a changed text does not, true otherwise. */
    public static boolean testRsaSignature() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            byte[] text = "wxgz".getBytes(StandardCharsets.UTF_8);
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(pair.getPrivate());
            signer.update(text);
            byte[] signature = signer.sign();
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(pair.getPublic());
            verifier.update(text);
            boolean good = verifier.verify(signature);
            // Verifying a changed text must fail. If it succeeds, or the first check failed, the
            // result is true.
            verifier.initVerify(pair.getPublic());
            verifier.update("wxgy".getBytes(StandardCharsets.UTF_8));
            return !good || verifier.verify(signature);
        } catch (Exception e) {
            return true;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 stops negative bytes from sign-extending, and %02x keeps leading
            // zeros. For example, (byte)-1 becomes "ff".
            sb.append(String.format("%02x", b & 255));
        }
        return sb.toString();
    }

    /** The output of {@code ps}. */
    public static String readPsOutput() {
        Process process = null;
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            process = Runtime.getRuntime().exec("ps");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            DebugLog.printError(e);
        } finally {
            closeQuietly(reader);
            destroyProcess(process);
        }
        // Partial output is returned when reading fails partway; an empty string means nothing was
        // read.
        return sb.toString();
    }

    /** One line of {@code ps}: USER PID PPID ... NAME; null for the header or a short line. */
    public static ProcessInfo2 parseProcessEntry(String line) {
        if (line == null) {
            return null;
        }
        String[] parts = line.trim().split("\\s+");
        // A non-numeric second column rejects the header line, whose second column is the text
        // PID.
        if (parts.length < 3 || !isNumeric(parts[1])) {
            return null;
        }
        ProcessInfo2 info = new ProcessInfo2();
        info.user = parts[0];
        info.pid = parts[1];
        info.ppid = parts[2];
        // The name is the last column, so differing middle columns across ps versions do not
        // matter.
        info.processName = parts[parts.length - 1];
        return info;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }

    public static String joinWithComma(List<?> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static boolean isNumeric(String text) {
        // Accepts a leading minus and digits only. Empty, spaced or decimal text is rejected.
        return text != null && text.matches("-?\\d+");
    }

    public static long parseNumber(String text) {
        try {
            // Null and unparsable text both give 0, so 0 cannot be told apart from a real zero.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseIntOrZero(String text) {
        try {
            // Surrounding spaces are trimmed. Null, which would fail on trim, also gives 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the method declares the throwable's type, so a proxy may rethrow it as it is. */
    public static boolean isDeclaredException(Method method, Throwable throwable) {
        // From a java.lang.reflect.Proxy, an undeclared checked exception reaches the caller
        // wrapped in UndeclaredThrowableException.
        for (Class<?> type : method.getExceptionTypes()) {
            if (type.isInstance(throwable)) {
                return true;
            }
        }
        return false;
    }

    public static void logError(String tag, String text) {
        DebugLog.info(tag, text);
    }
}
