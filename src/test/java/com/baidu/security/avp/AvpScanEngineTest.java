package com.baidu.security.avp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.security.avp.api.AvpEngineParam;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.core.ConfigManager;
import com.baidu.security.engine.common.cache.ScanCache;
import com.baidu.security.engine.config.EngineConfigStore;
import com.baidu.security.engine.scan.AcsEngine;
import com.baidu.security.util.Md5Utils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The scan engine's jobs through its public API, against the scan server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AvpScanEngineTest {

    @Test
    public void factoryReportsLoadingAndHandsOverTheEngine() {
        // A null path loads the engine without extracting an SDK package.
        ScanStandIn.Loading loading = ScanStandIn.load(null);

        assertEquals(Arrays.asList("start", "success"), loading.calls);
        assertTrue(loading.engine instanceof AvpScanEngine);
        // The engine's construction starts the policy manager, which reports the install once.
        ScanStandIn.await(() -> !ScanStandIn.SERVER.installs().isEmpty());
        assertFalse(ScanStandIn.SERVER.installs().isEmpty());
    }

    @Test
    public void initStoresTheSwitchesLanguageAndToken() {
        AvpScanEngine engine = (AvpScanEngine) ScanStandIn.load(null).engine;
        Map<String, String> map = new HashMap<>();
        map.put("lc", "en");
        map.put("token", "token-1");

        engine.init(ScanStandIn.app(), new AvpEngineParam(true, false, false, false), map);

        // With the first switch on, the engine reports that scans skip the cache.
        assertFalse(engine.mSecurityCapalityMgr.isScanUsedCache());
        assertEquals("en", ConfigManager.getInstance().getLanguageCode());
        assertEquals("token-1", ConfigManager.getInstance().getToken());
    }

    @Test
    public void cancelledScanReportsCancelAndNoResults() throws Exception {
        IAvpScanEngine engine = ScanStandIn.load(null).engine;
        String file = ScanStandIn.writeFile("cancelled.apk", "LoveLink scan test sample: cancelled\n");
        ScanStandIn.Scan scan = new ScanStandIn.Scan() {
            @Override
            public void onAvpStart() {
                super.onAvpStart();
                // Cancelled before any file is taken, so no progress or finish call may follow.
                engine.cancelScan();
            }
        };

        engine.startScan(Collections.singletonList(file), scan);
        ScanStandIn.await(() -> scan.has("cancel"));

        assertEquals(Arrays.asList("start", "cancel"), scan.calls);
        // A cancelled scan never sets the results, so they stay null rather than empty.
        assertNull(scan.finished);
    }

    @Test
    public void updateDeliversTheDatabaseThenAnswersNothingNewer() {
        ScanStandIn.load(null);
        AcsEngine acs = AcsEngine.getInstance();
        // The first call finds the server's database, unless the engine's own first update did.
        acs.updateLocalVirusLibrary(false);
        EngineConfigStore library = new EngineConfigStore(ScanStandIn.app());
        assertEquals("" + ScanStandIn.SERVER.libraryVersion(), library.getLocalLibVersion());
        assertTrue(new File(library.getLocalLibPath()).isFile());

        // -2 means the server holds nothing newer than the local database.
        assertEquals(-2, acs.updateLocalVirusLibrary(false));
    }

    @Test
    public void automaticUpdateOfAWifiOnlyLibraryWaitsForWifi() {
        ScanStandIn.load(null);
        JsonObject library = ScanStandIn.SERVER.data().getAsJsonObject("library");
        // Raised by one so that an update is due.
        library.addProperty("vid", ScanStandIn.SERVER.libraryVersion() + 1);
        library.addProperty("network_type", "1");

        // Robolectric's active network is a mobile one.
        assertEquals(-3, AcsEngine.getInstance().updateLocalVirusLibrary(true));
    }

    @Test
    public void scanStatisticsReachTheServerAndAreMarkedUploaded() throws Exception {
        IAvpScanEngine engine = ScanStandIn.load(null).engine;
        String content = "LoveLink scan test sample: counted\n";
        String file = ScanStandIn.writeFile("counted.apk", content);
        String md5 = Md5Utils.md5String(content);

        ScanStandIn.Scan scan = new ScanStandIn.Scan();
        engine.startScan(Collections.singletonList(file), scan);
        // The row must reach the server before the cache can mark it uploaded, so the two waits
        // come in this order.
        ScanStandIn.await(() -> ScanStandIn.SERVER.statistics().stream().anyMatch(row -> md5.equals(apkMd5(row))));
        ScanStandIn.await(() -> ScanCache.getInstance().getUnuploadedResults().isEmpty());

        assertTrue(ScanStandIn.SERVER.statistics().stream().anyMatch(row -> md5.equals(apkMd5(row))));
        assertTrue(ScanCache.getInstance().getUnuploadedResults().isEmpty());
    }

    @Test
    public void sdkPackageLibrariesOfTheDeviceAbiAndDatabaseAreExtracted() throws Exception {
        // An arm64 library directory makes arm64-v8a the device ABI.
        ScanStandIn.app().getApplicationInfo().nativeLibraryDir = "/data/app/com.zalnenia.lovelink/lib/arm64";
        // Needs the engine library built under target/native before the tests run.
        byte[] engineLib = Files.readAllBytes(Paths.get("target/native/libacs.so"));
        File sdk = new File(ScanStandIn.app().getCacheDir(), "avp-sdk.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sdk))) {
            put(zip, "lib/arm64-v8a/libacs.so", engineLib);
            // Another ABI's library, which must not be extracted.
            put(zip, "lib/x86/libcec.so", "another ABI".getBytes(StandardCharsets.UTF_8));
            // The database asset is extracted along with the library.
            put(zip, "assets/init.tgs", "34abb1d38f7be182480d09a55a49f5bb 4 Trojan.AndroidOS.FakeBank\n".getBytes(StandardCharsets.UTF_8));
        }

        ScanStandIn.Loading loading = ScanStandIn.load(sdk.getAbsolutePath());

        assertEquals(Arrays.asList("start", "success"), loading.calls);
        File dir = ScanStandIn.app().getDir("avpSdkDir", 0);
        // Byte for byte, so the library is copied and not altered.
        assertArrayEquals(engineLib, Files.readAllBytes(new File(dir, "libacs.so").toPath()));
        assertTrue(new File(dir, "init.tgs").isFile());
        assertFalse(new File(dir, "libcec.so").exists());
    }

    private static String apkMd5(JsonObject row) {
        // Rows without apkmd5 give null, which never equals an MD5.
        return row.has("apkmd5") ? row.get("apkmd5").getAsString() : null;
    }

    private static void put(ZipOutputStream zip, String name, byte[] bytes) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(bytes);
        zip.closeEntry();
    }
}
