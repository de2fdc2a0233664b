package com.ixnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.bridalix.drisk.Event;
import com.bridalix.drisk.NativeTool;
import com.bridalix.drisk.IjiamiConfig;
import com.bridalix.security.bean.BaseInfoAPP;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.activity.privacy.PrivacyActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import app.core.DeviceInfo2;
import app.core.MockLocationDetector;
import app.core.TripleKey;
import app.core.UploadItem;

/** The risk SDK's scheduled checks and its engine's callbacks, each as far as its upload. */
@RunWith(RobolectricTestRunner.class)
public class RiskChecksTest extends RiskSdkTestBase {

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        WxgzSdk.setInterval(0);
        WxgzSdk.setDnf("");
    }

    /** Turns the events on in the stand-in's configuration, agrees to the privacy terms and waits for it. */
    private ActivityController<PrivacyActivity> startWith(String... events) {
        JsonArray list = backend.risk.startUp().getAsJsonArray("eventInfoList");
        for (String event : events) {
            JsonObject item = new JsonObject();
            item.addProperty("eventId", list.size() + 1);
            item.addProperty("eventUrl", "/publicLog/" + event);
            list.add(item);
        }
        return consent("/publicLog/" + events[0]);
    }

    /** The reports that arrived at the event's path, once there are at least count of them. */
    private List<String> await(String event, int count) {
        AccountBackend.await(() -> backend.risk.received("/publicLog/" + event).size() >= count);
        List<String> reports = backend.risk.received("/publicLog/" + event);
        assertTrue(event + " not reported", reports.size() >= count);
        return reports;
    }

    @Test
    public void theRunnerTenSecondsAfterTheConfigurationStartsTheEnabledChecks() throws Exception {
        System.setProperty("http.proxyHost", "proxy.example");
        System.setProperty("http.proxyPort", "8888");
        backend.risk.startUp().addProperty("sysAppVersion", "99");
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.example.cheat";
        cheat.applicationInfo = new ApplicationInfo();
        cheat.applicationInfo.packageName = cheat.packageName;
        shadowOf(app.getPackageManager()).installPackage(cheat);
        // The package list is read once a process.
        DeviceInfo2.installedPackages = null;
        backend.risk.maliciousApps().add("com.example.cheat");
        // Roaming: the SIM's carrier is not the network's.
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setNetworkOperator("46001");
        startWith("information", "domainName", "phoneOsLow", "maliceApp", "domainNameWhite", "ISPException");

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        JSONObject proxy = new JSONObject(await("domainName", 1).get(0));
        assertEquals("127.0.0.1", NativeTool.whiteHost);
        assertEquals("proxy.example", proxy.getString("agentIP"));
        assertEquals("8888", proxy.getString("agentPort"));
        assertTrue(await("information", 1).get(0).contains(Build.MODEL));
        assertTrue(await("phoneOsLow", 1).get(0).contains("Android99"));
        String isp = await("ISPException", 1).get(0);
        assertTrue(isp.contains("46000") && isp.contains("46001"));
        JSONObject malicious = new JSONObject(await("maliceApp", 1).get(0));
        assertEquals("com.example.cheat", malicious.getJSONArray("appList").getJSONObject(0).getString("appPackageName"));
        // The ROM check would report on any device, but its event is off.
        assertEquals(0, backend.risk.received("/publicLog/rom").size());
    }

    @Test
    public void tapsOnAnActivityReachTheGroupControlReport() throws Exception {
        Activity front = front(startWith("groupcontrol"));

        // A tap of full pressure and size, as injected input has.
        front.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 300, 0));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertTrue(await("groupcontrol", 1).get(0).contains("第1次敏感行为点击x：120.0, y：300.0"));
    }

    @Test
    public void thePublicLogChecksReportTheAddressAndAChangedDns() throws Exception {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.dns1 = 192 | 2 << 16 | 53 << 24;
        dhcp.dns2 = 198 | 51 << 8 | 100 << 16 | 53 << 24;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // The hosts check would find this proxy, but its event is off.
        System.setProperty("http.proxyHost", "proxy.example");
        System.setProperty("http.proxyPort", "8888");
        WxgzSdk.setDnf("http://risk.example/");
        startWith("ip", "dns");

        assertTrue(await("ip", 1).get(0).contains("检测设备IP地址"));
        String dns = await("dns", 1).get(0);
        assertTrue(dns.contains("192.0.2.53"));
        assertTrue(dns.contains("198.51.100.53"));
        assertEquals(0, backend.risk.received("/publicLog/domainNameFraud").size());
    }

    @Test
    public void theRandomDelayChecksReportARootedDeviceAndALocationJump() {
        WxgzSdk.setInterval(1000);
        ShadowBuild.setTags("test-keys");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix(39.9, 116.4, 1000000L));
        startWith("region", "positionFraud");

        assertTrue(await("region", 1).get(0).contains("判定为区域异常风险"));
        AccountBackend.await(() -> MockLocationDetector.lastLocation != null);
        // A minute later, over a thousand kilometres away.
        shadowOf(locations).simulateLocation(fix(31.2, 121.5, 1060000L));
        assertTrue(await("positionFraud", 1).get(0).contains("与上一次地址相差较大"));
    }

    @Test
    public void theRunnerReportsMockLocationsWhenTheAppMayAddATestProvider() {
        // Robolectric lets the app add a test provider, as a device does for the chosen mock-location app.
        startWith("positionFraud");

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(await("positionFraud", 1).get(0).contains("检测使用了开发者选项-模拟位置应用"));
    }

    private static Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }

    @Test
    public void theEngineCallbacksReachTheirUploadsAndUnknownTypesAreDropped() throws Exception {
        ShadowBuild.setTags("test-keys");
        // Mock locations allowed: a location-debugging attack (type 4) is also location fraud.
        Settings.Secure.putString(app.getContentResolver(), "mock_location", "1");
        startWith("appAttack", "debugAttack", "injectionAttack", "accelerate", "memory");
        String steps = "[{\"time\":\"1\",\"content\":\"hook\"}]";

        IjiamiConfig.callbackCommonData(app, 1, new JSONObject().put("attackAppName", "Dropped"), null);
        Event.callbackCommonData(app, 99, new JSONObject().put("attackAppName", "Dropped"), null);
        IjiamiConfig.callbackCommonData(app, 7, new JSONObject().put("attackAppName", "Cheat").put("step", steps), null);
        IjiamiConfig.callbackCommonData(app, 4, new JSONObject().put("attackAppName", "Faker").put("step", steps), null);
        Event.callbackCommonData(app, 2, new JSONObject().put("step", steps), null);
        IjiamiConfig.callbackCommonData(app, 5, new JSONObject().put("attackMd", "abc123"), null);
        IjiamiConfig.callbackSpeed(2.5f);
        Event.callbackMemory("write 0x1000");

        List<String> attacks = await("appAttack", 2);
        assertTrue(await("positionFraud", 1).get(0).contains("Faker"));
        assertEquals("2", new JSONObject(await("debugAttack", 1).get(0)).getString("frameType"));
        assertTrue(await("injectionAttack", 1).get(0).contains("abc123"));
        assertEquals("2.5", new JSONObject(await("accelerate", 1).get(0)).getString("speed"));
        assertTrue(await("memory", 1).get(0).contains("write 0x1000"));
        assertEquals(2, attacks.size());
        assertTrue(String.join("", attacks).contains("Cheat"));
        assertTrue(!String.join("", attacks).contains("Dropped"));
    }

    @Test
    public void theTrackerReportsAndAMethodStackIsSentOnce() throws Exception {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        startWith("faceRecognition", "sensitivEspec", "bluetoothCardReader", "appVirus");

        Tracker.imageHashCheckFailure();
        Tracker.uploadSensitiveConfig();
        TripleKey file = new TripleKey();
        file.first = "watched.txt";
        file.second = "/sdcard/watched.txt";
        Tracker.uploadMonitorFileList(Arrays.asList(file));
        List<String> config = Arrays.asList("a");
        WxgzSdk.saveRetVar(config);
        config = Arrays.asList("a", "b");
        WxgzSdk.checkRetVar(config, 1);

        // A virus app that the engine reports without danger actions.
        BaseInfoAPP virus = new BaseInfoAPP();
        virus.packageName = "com.example.virus";
        Tracker.uploadVirus(Arrays.asList(virus));

        assertTrue(await("faceRecognition", 1).get(0).contains("图片hash值是否一致：否"));
        JSONArray viruses = new JSONObject(await("appVirus", 1).get(0)).getJSONArray("virusList");
        assertEquals("com.example.virus", viruses.getJSONObject(0).getString("virusAppPackageName"));
        assertTrue(await("sensitivEspec", 1).get(0).contains("USB调试"));
        assertTrue(await("resourceFile", 1).get(0).contains("watched.txt"));
        assertTrue(new JSONObject(await("bluetoothCardReader", 1).get(0)).getString("tamperedFunction").length() > 1);

        Tracker.uploadMethodTrace(Arrays.asList(call("getDeviceId")));
        await("sdkPermUp", 1);
        Tracker.uploadMethodTrace(Arrays.asList(call("getDeviceId"), call("getLine1Number")));
        JSONArray second = new JSONObject(await("sdkPermUp", 2).get(1)).getJSONArray("spuList");
        assertEquals(1, second.length());
        assertEquals("getLine1Number", second.getJSONObject(0).getString("methodName"));
    }

    private static UploadItem call(String method) {
        UploadItem item = new UploadItem();
        item.methodName = method;
        item.sdkFlagName = "com.example.tracker";
        item.callTime = 1000L;
        item.stack = new StackTraceElement[]{new StackTraceElement("com.example.tracker.Sdk", "collect", "Sdk.java", 12)};
        return item;
    }
}
