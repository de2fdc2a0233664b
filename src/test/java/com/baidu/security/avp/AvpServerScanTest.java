package com.baidu.security.avp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.baidu.security.avp.api.AvpEngineParam;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.api.service.AvpIntentService;
import com.baidu.security.avp.cache.ReplayCache;
import com.baidu.security.policy.PolicyManager;
import com.baidu.security.util.Md5Utils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scan engine's server-side jobs: policy and its alarm, cloud and BDE scans joined to the
 * local one, result relay and error report, against the scan server stand-in. It runs in a JVM of
 * its own (pom.xml), as the engine keeps the policy it pulled.
 */
@RunWith(RobolectricTestRunner.class)
public class AvpServerScanTest {
    /** Named in the server's list for the cloud scan only; the local database leaves it out. */
    private static final String CLOUD_ONLY = "LoveLink scan test sample: named by the cloud only\n";
    /** Named by the server for the SHA-256 that the BDE extraction gives this content. */
    private static final String BDE_ONLY = "LoveLink scan test sample: found by its BDE features\n";

    @Test
    public void engineSendsInstallInfoAndItsAlarmPullsThePolicyDaily() {
        ScanStandIn.load(null);
        ScanStandIn.await(() -> !ScanStandIn.SERVER.installs().isEmpty());
        assertTrue(ScanStandIn.SERVER.installs().get(0).contains("com.zalnenia.lovelink"));

        // Set to 1 first so that reaching 7 proves the pull changed it.
        PolicyManager.getStore(PolicyManager.getInstance(ScanStandIn.app())).setServerScanMode(1);
        // Uses up the alarm that the engine set on construction.
        long firstPull = pullPolicy();

        assertEquals(7, PolicyManager.getInstance(ScanStandIn.app()).getServerScanMode());
        // The service reschedules its alarm after the pull, so the test waits for an alarm later
        // than the pull.
        ScanStandIn.await(() -> alarms().peekNextScheduledAlarm().triggerAtTime > firstPull);
        // 23 * 3600 * 1000 = 82,800,000 ms, or 23 hours, which allows some slack under a full day.
        assertTrue(alarms().peekNextScheduledAlarm().triggerAtTime >= firstPull + 23 * 3600 * 1000L);
    }

    @Test
    public void cloudScanReportsAFileThatOnlyTheServersListNames() throws Exception {
        IAvpScanEngine engine = ScanStandIn.load(null).engine;
        // Every scan below runs after the pull, with the server scan mode at 7.
        pullPolicy();
        String named = ScanStandIn.writeFile("sms.apk", CLOUD_ONLY);
        String clean = ScanStandIn.writeFile("diary.apk", "LoveLink scan test sample: clean in the cloud too\n");
        // Installed from that file, with device-admin rights.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.smsthief";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        installed.applicationInfo.sourceDir = named;
        shadowOf(ScanStandIn.app().getPackageManager()).installPackage(installed);
        shadowOf(ScanStandIn.app().getSystemService(DevicePolicyManager.class))
                .setActiveAdmin(new ComponentName(installed.packageName, "Admin"));

        ScanStandIn.Scan scan = scan(engine, named, clean);

        // The local engine found nothing in it.
        assertEquals(1, scan.progress.get(0).getLevel());
        // Looked up by path, so the order of the finished results does not matter.
        AvpScanResult found = result(scan, named);
        assertEquals(4, found.getLevel());
        AvpThreatInfo threat = found.getThreatInfos().get(0);
        assertEquals("Trojan.AndroidOS.SmsThief", threat.getName());
        assertEquals("Forwards incoming text messages, login codes included, to a remote number.", threat.getDescription());
        // The server holds no sample of it yet.
        assertTrue(found.isSampleWanted());
        assertTrue(found.isStubbornVirus());
        assertEquals(1, result(scan, clean).getLevel());
        assertTrue(result(scan, clean).getThreatInfos().isEmpty());
    }

    @Test
    public void bdeScanReportsAFileThatItsExtractedFeaturesName() throws Exception {
        IAvpScanEngine engine = ScanStandIn.load(null).engine;
        pullPolicy();
        String named = ScanStandIn.writeFile("dropper.apk", BDE_ONLY);

        ScanStandIn.Scan scan = scan(engine, named);

        AvpScanResult found = result(scan, named);
        assertEquals(4, found.getLevel());
        assertEquals("Trojan.AndroidOS.Dropper", found.getThreatInfos().get(0).getName());
        assertEquals("Installs further apps that it downloads.", found.getThreatInfos().get(0).getDescription());
    }

    @Test
    public void shownResultsAreRelayedWhenTheUserTakesPart() throws Exception {
        IAvpScanEngine engine = ScanStandIn.load(null).engine;
        // Set before the file is scanned, so the scan runs with these switches.
        engine.init(ScanStandIn.app(), new AvpEngineParam(false, false, true, true), null);
        String content = "LoveLink scan test sample: relayed\n";
        String file = ScanStandIn.writeFile("relayed.apk", content);

        scan(engine, file);
        ScanStandIn.await(() -> relayed(Md5Utils.md5String(content)) != null);
        ScanStandIn.await(() -> ReplayCache.getInstance().getUnuploadedIds().isEmpty());

        JsonObject item = relayed(Md5Utils.md5String(content));
        assertEquals("1", item.get("scan_feedback").getAsString());
        // Rating 1 is the level that the local scan gives a clean file.
        assertEquals("1", item.get("rating").getAsString());
        assertTrue(ReplayCache.getInstance().getUnuploadedIds().isEmpty());
    }

    @Test
    public void engineErrorIsReportedWithLanguageAndToken() {
        BaseAvpScanEngine engine = (BaseAvpScanEngine) ScanStandIn.load(null).engine;
        Map<String, String> map = new HashMap<>();
        map.put("lc", "en");
        map.put("token", "token-7");
        engine.init(ScanStandIn.app(), new AvpEngineParam(false, false, false, true), map);

        engine.uploadAvpThrowable(new IllegalStateException("scan test failure"));
        ScanStandIn.await(() -> reported("scan test failure") != null);

        JsonObject error = reported("scan test failure");
        assertEquals("en", error.get("lc").getAsString());
        assertEquals("token-7", error.get("token").getAsString());
        assertEquals(Build.MODEL, error.getAsJsonObject("device").get("product_model").getAsString());
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(ScanStandIn.app().getSystemService(AlarmManager.class));
    }

    /** Starts the service as the engine's policy alarm does, and waits for the pulled policy. */
    private static long pullPolicy() {
        // Precondition: the engine has already scheduled its policy alarm, since load() built it.
        // Otherwise there is no alarm to read.
        Intent intent = shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AvpIntentService.ACTION_PULL_POLICY, intent.getAction());
        // Taken before the service starts, so any alarm set by this pull lies after it.
        long now = System.currentTimeMillis();
        Robolectric.buildService(AvpIntentService.class, intent).create().startCommand(0, 1);
        // Any test that uses this needs the server's policy to give mode 7, or the wait never
        // ends.
        ScanStandIn.await(() -> PolicyManager.getInstance(ScanStandIn.app()).getServerScanMode() == 7);
        return now;
    }

    private static ScanStandIn.Scan scan(IAvpScanEngine engine, String... paths) {
        ScanStandIn.Scan scan = new ScanStandIn.Scan();
        engine.startScan(Arrays.asList(paths), scan);
        ScanStandIn.await(() -> scan.has("end"));
        // A scan that reached its end must not also have been cancelled.
        assertFalse(scan.has("cancel"));
        return scan;
    }

    private static AvpScanResult result(ScanStandIn.Scan scan, String path) {
        for (AvpScanResult result : scan.finished) {
            if (result.getPath().equals(path)) {
                return result;
            }
        }
        // Lists every result so a failing path shows what came back instead.
        throw new AssertionError("no result for " + path + " in " + scan.finished);
    }

    private static JsonObject reported(String message) {
        for (JsonObject error : ScanStandIn.SERVER.errors()) {
            // The message appears only inside the reported stack text, so it is matched as a
            // substring.
            if (error.get("stack").getAsString().contains(message)) {
                return error;
            }
        }
        return null;
    }

    private static JsonObject relayed(String apkMd5) {
        for (JsonObject item : ScanStandIn.SERVER.feedback()) {
            // Items without apkmd5 are skipped rather than read.
            if (item.has("apkmd5") && apkMd5.equals(item.get("apkmd5").getAsString())) {
                return item;
            }
        }
        return null;
    }
}
