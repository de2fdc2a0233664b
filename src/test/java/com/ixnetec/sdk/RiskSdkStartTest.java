package com.ixnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bridalix.drisk.NativeTool;
import com.google.gson.JsonObject;
import com.ixnetec.sdk.service.SampleResponseListener;
import com.zalnenia.lovelink.EApplication;
import com.zalnenia.lovelink.activity.AccountBackend;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.core.CallbackRegistry;
import app.core.DataRecord;
import app.core.HookInstaller;
import app.core.LogUploader;
import app.core.ReportHelper;
import app.core.SharedValue;

/** The device-risk SDK from the user's consent: its start-up report, configuration and status check. */
@RunWith(RobolectricTestRunner.class)
public class RiskSdkStartTest extends RiskSdkTestBase {

    /**
     * NativeTool keeps interval and authCode in statics that outlive a test in the same process.
     * Clearing them makes the later asserts show only what this test's configuration answer set.
     */
    @Before
    public void resetNativeTool() {
        NativeTool.interval = 0;
        NativeTool.authCode = null;
    }

    @After
    public void tearDown() {
        // Local data is a static switch that two tests turn on. Turning it off keeps later tests'
        // uploads from going through the local store.
        WxgzSdk.setUseLocalData(false);
    }

    @Test
    public void consentSendsTheStartUpReportAndItsAnswerConfiguresTheSdk() throws Exception {
        // A mobile network whose operator is named.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("中国移动");
        // consent() returns only once the configuration has switched the userInfo event on, so the
        // values below are already applied.
        consent();

        // Exactly one start-up report is expected; a second would mean the SDK was started twice.
        List<String> reports = backend.risk.received("/publicLog/appStartUp");
        assertEquals(1, reports.size());
        JSONObject device = new JSONObject(reports.get(0));
        assertEquals("3.1.0", device.getString("sdkVersion"));
        assertEquals(app.getPackageName(), device.getString("packageName"));
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(Build.VERSION.RELEASE, device.getString("osVersion"));
        assertEquals("mobile", device.getString("networkType"));
        assertEquals("中国移动", device.getString("operatorName"));
        // Which events are on or off comes from the configuration answer: the crash event on, the
        // root event off.
        assertTrue(WxgzHellper.checkEvent("/publicLog/appCollapse"));
        assertFalse(WxgzHellper.checkEvent("/publicLog/root"));
        assertEquals("8.0", CallbackRegistry.InstanceHolder.INSTANCE.currentName);
        assertEquals(180000, NativeTool.interval);
        assertEquals("YOUR_RISK_AUTH_CODE", NativeTool.authCode);
        assertFalse(WxgzHellper.getInstance().isBlackListDevice());
    }

    @Test
    public void aLaterStartOfTheAppStartsTheSdkWithoutAsking() {
        // The stored agreement is what an earlier run's consent leaves, so onCreate starts the SDK
        // without the privacy page.
        ApiProvider.getService(LoginApi.class).setAgreed(true);

        ((EApplication) app).onCreate();

        // The same wait as consent(): the configuration has been applied once userInfo is on.
        AccountBackend.await(() -> WxgzHellper.checkEvent("/publicLog/userInfo"));

        assertEquals(1, backend.risk.received("/publicLog/appStartUp").size());
        assertTrue(WxgzHellper.checkEvent("/publicLog/userInfo"));
    }

    @Test
    public void aBlackListedDeviceIsWarnedThatTheAppWillClose() {
        // Changes the start-up answer before the SDK asks for it, so this run's answer marks the
        // device.
        backend.risk.startUp().addProperty("blackDevice", "true");

        consent();

        // The toast follows the answer on the main looper, so the test waits for it rather than
        // reading it at once.
        AccountBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("因您的设备异常, 本应用将在2秒后自动退出", ShadowToast.getTextOfLatestToast());
        assertTrue(WxgzHellper.getInstance().isBlackListDevice());
    }

    @Test
    public void userInfoRejectsAKeyOutsideItsPatternAndSendsAValidOne() throws Exception {
        consent();
        // One-element arrays let the anonymous listener hand its results back to the test.
        final int[] error = new int[1];
        final String[] answer = new String[1];
        SampleResponseListener<String> listener = new SampleResponseListener<String>() {
            @Override
            public void onSuccess(int type, String result) {
                answer[0] = result;
            }

            @Override
            public void onError(int type, int code, String message) {
                error[0] = code;
            }
        };

        HashMap<String, String> bad = new HashMap<>();
        bad.put("1nick", "lin");
        // The error is asserted without a wait, so a key starting with a digit must be turned down
        // before any request. The single report counted below shows it was not sent.
        Tracker.uploadUserInfo(bad, listener);
        assertEquals(10110, error[0]);

        HashMap<String, String> good = new HashMap<>();
        good.put("nick_name", "lin");
        Tracker.uploadUserInfo(good, listener);
        AccountBackend.await(() -> answer[0] != null);

        List<String> sent = backend.risk.received("/publicLog/userInfo");
        assertEquals(1, sent.size());
        JSONObject info = new JSONObject(sent.get(0));
        assertEquals("lin", info.getString("nick_name"));
        // The SDK adds the device id itself; it must equal getSDKDeviceID.
        assertEquals(WxgzSdk.getSDKDeviceID(app), info.getString("deviceId"));
    }

    @Test
    public void theRefusedStatusCheckLeavesTheSdkDisabled() {
        // The licence server's stand-in refuses whatever its data says.
        JsonObject enabled = new JsonObject();
        enabled.addProperty("status", 1);
        // The answer data is a private field of the risk server, so it is reached by reflection.
        ReflectionHelpers.<JsonObject>getField(backend.risk, "data").add("appStatus", enabled);
        consent();
        // getAppStatus turns non-null once the status answer has been stored.
        AccountBackend.await(() -> WxgzHellper.getInstance().getAppStatus() != null);

        assertEquals(1, backend.risk.received("/blade-auth/getAppStatus").size());
        assertFalse(WxgzHellper.getInstance().ismSDKEnabled());
        WxgzSdk.addSdkListenerPackage("com.example.tracker");
        // While the SDK is disabled, adding a listener package leaves the hook's list unchanged.
        assertFalse(HookInstaller.getInstance().listenerPackages.contains("com.example.tracker"));
    }

    @Test
    public void withLocalDataAReportIsKeptUntilTheServerHasIt() throws Exception {
        consent();
        WxgzSdk.setUseLocalData(true);

        // A record of type 30 goes to /publicLog/domainName. It is stored encrypted, yet the
        // server is expected to receive the plain JSON.
        LogUploader.Holder.INSTANCE.upload(30, ReportHelper.encryptDes("{\"agentIP\":\"10.0.0.2\"}"));
        AccountBackend.await(() -> backend.risk.received("/publicLog/domainName").size() == 1);
        // The record is deleted only after the server has it, so the two are waited for one after
        // the other.
        AccountBackend.await(() -> {
            try {
                return WxgzHellper.getDb().selector(DataRecord.class).where("c_type", "=", 30).count() == 0;
            } catch (Exception e) {
                return false;
            }
        });

        assertEquals("{\"agentIP\":\"10.0.0.2\"}", backend.risk.received("/publicLog/domainName").get(0));
        assertEquals(0, WxgzHellper.getDb().selector(DataRecord.class).where("c_type", "=", 30).count());
    }

    @Test
    public void aRecordLeftFromAnEarlierRunIsSentAgainAfterTheStart() throws Exception {
        // Unlike the test above, local data is on before consent.
        WxgzSdk.setUseLocalData(true);
        consent();
        // A record of type 65 goes to /publicLog/device.
        DataRecord left = LogUploader.Holder.INSTANCE.saveRecord(65, ReportHelper.encryptDes("{\"frequentAccount\":\"13800000000\"}"));
        // Backdated 4 minutes, so it is past the 3-minute limit when the crash-log sender runs.
        left.timestamp = System.currentTimeMillis() - 4 * 60 * 1000;
        // Only c_timestamp is written back; the rest of the stored record stays as saved.
        WxgzHellper.getDb().update(left, "c_timestamp");

        // The crash-log sender runs 5 s after the configuration and, with local data, re-sends
        // what is older than 3 minutes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AccountBackend.await(() -> backend.risk.received("/publicLog/device").size() == 1);
        AccountBackend.await(() -> {
            try {
                return WxgzHellper.getDb().findById(DataRecord.class, left.id) == null;
            } catch (Exception e) {
                return false;
            }
        });

        assertEquals("{\"frequentAccount\":\"13800000000\"}", backend.risk.received("/publicLog/device").get(0));
    }

    @Test
    public void theSdkDeviceIdIsKeptAndAnAppIdTakesItsPlace() {
        // With SharedValue empty, a new id is made.
        SharedValue.value = "";
        String id = WxgzSdk.getSDKDeviceID(app);
        // 16 upper-case hex digits.
        assertTrue(id.matches("[0-9A-F]{16}"));
        // Clearing SharedValue again shows that the id is read back from somewhere other than
        // SharedValue.
        SharedValue.value = "";
        assertEquals(id, WxgzSdk.getSDKDeviceID(app));
        // With no app id set, getDeviceID falls back to the SDK id.
        assertEquals(id, WxgzSdk.getDeviceID(app));

        WxgzSdk.setDeviceID("app-device-1");
        assertEquals("app-device-1", WxgzSdk.getDeviceID(app));
        // The app id is static; clearing it leaves later tests with the SDK id.
        WxgzSdk.setDeviceID(null);
    }

    @Test
    public void emulatorAndRootAreReadFromTheBuild() {
        // A release build of a real device: neither check may fire.
        ShadowBuild.setFingerprint("samsung/a52qnsxx/a52q:13/TP1A.220624.014/A525FXXS6DWA1:user/release-keys");
        ShadowBuild.setModel("SM-A525F");
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setProduct("a52qnsxx");
        ShadowBuild.setTags("release-keys");
        assertFalse(WxgzSdk.isEmulator(app));
        assertFalse(WxgzSdk.isRooted());

        // Model, hardware and product stay as set above, so the generic fingerprint and the
        // test-keys tags alone turn both checks on.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/test-keys");
        ShadowBuild.setTags("test-keys");
        assertTrue(WxgzSdk.isEmulator(app));
        assertTrue(WxgzSdk.isRooted());
    }
}
