package com.baidu.security.avp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.baidu.security.engine.config.EngineConfigStore;
import com.bridalix.drisk.IjiamiConfig;
import com.google.gson.JsonObject;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.WxgzSdk;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.activity.privacy.PrivacyActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The risk SDK's virus scan, from its scheduled ACS check to the report (code 19) at the risk
 * server stand-in. It runs in a JVM of its own (pom.xml): the scan engine keeps its first context.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskVirusScanTest {

    /** Installs an app whose APK the virus database lists; its APK's path. */
    static String installFakeBank() throws IOException {
        // The database matches the APK's content, not its name or path.
        String apk = ScanStandIn.writeFile("fakebank.apk", ScanStandIn.LISTED);
        PackageInfo fakeBank = new PackageInfo();
        fakeBank.packageName = "com.example.fakebank";
        fakeBank.applicationInfo = new ApplicationInfo();
        fakeBank.applicationInfo.packageName = fakeBank.packageName;
        fakeBank.applicationInfo.sourceDir = apk;
        fakeBank.applicationInfo.nonLocalizedLabel = "FakeBank";
        ShadowPackageManager packages = shadowOf(ScanStandIn.app().getPackageManager());
        // The package manager reports the app as installed, with this file as its APK.
        packages.installPackage(fakeBank);
        // What the package manager reads from the APK file on a device.
        packages.setPackageArchiveInfo(apk, fakeBank);
        return apk;
    }

    @Test
    public void theAcsCheckReportsAnInstalledVirusAndAppliesTheVirusStrategy() throws Exception {
        AccountBackend backend = new AccountBackend();
        try {
            Application app = ScanStandIn.app();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
            // The phone's scan engine already holds the virus database that its first start fetched.
            ScanStandIn.load(null);
            EngineConfigStore library = new EngineConfigStore(app);
            ScanStandIn.await(() -> library.getLocalLibVersion().equals("" + ScanStandIn.SERVER.libraryVersion()));

            String apk = installFakeBank();

            JsonObject appVirus = new JsonObject();
            appVirus.addProperty("eventId", 19);
            appVirus.addProperty("eventUrl", "/publicLog/appVirus");
            backend.risk.startUp().getAsJsonArray("eventInfoList").add(appVirus);
            // The ACS check runs only when enabled here.
            WxgzSdk.setAcsEnable(true);
            List<String> strategies = new ArrayList<>();
            // Each strategy is recorded as "label strategy", so FakeBank with strategy 1 reads
            // "FakeBank 1".
            IjiamiConfig.setVirusStrategyCallback((context, label, strategy) -> strategies.add(label + " " + strategy));

            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // Agreeing on the privacy screen starts the SDK, which then fetches its configuration.
            Robolectric.buildActivity(PrivacyActivity.class, main).setup().get().findViewById(R.id.tv_agreet).performClick();
            // The configuration must have arrived before the looper is advanced, or the 10 s have
            // nothing to count from.
            AccountBackend.await(() -> WxgzHellper.checkEvent("/publicLog/appVirus"));
            // The risk checks run 10 s after the configuration arrived.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            AccountBackend.await(() -> backend.risk.received("/publicLog/appVirus").size() == 1);
            AccountBackend.await(() -> !strategies.isEmpty());

            JSONArray viruses = new JSONObject(backend.risk.received("/publicLog/appVirus").get(0)).getJSONArray("virusList");
            assertEquals(1, viruses.length());
            JSONObject virus = viruses.getJSONObject(0);
            assertEquals("com.example.fakebank", virus.getString("virusAppPackageName"));
            assertEquals("FakeBank", virus.getString("virusAppName"));
            assertEquals(apk, virus.getString("virusAppPath"));
            // The level is reported as a string, in both virusAppLevel and rating.
            assertEquals("4", virus.getString("virusAppLevel"));
            assertEquals("4", virus.getString("rating"));
            assertEquals(List.of("FakeBank 1"), strategies);
        } finally {
            // The backend is stopped even when an assertion fails.
            backend.stop();
        }
    }
}
