package com.baidu.security.avp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.security.engine.config.EngineConfigStore;
import com.bridalix.security.api.ScanningListener;
import com.bridalix.security.bean.BaseInfoAPP;
import com.bridalix.security.impl.IJMApkScanEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The installed-APK scan of com.bridalix.security for one package. It runs in a JVM of its own
 * (pom.xml): the scan engine keeps its first context.
 */
@RunWith(RobolectricTestRunner.class)
public class IJMApkScanEngineTest {

    @Test
    public void scanningOnePackageReportsItThroughTheListener() throws Exception {
        // The file's content is what the virus database lists, so this APK must be installed
        // before the scan starts.
        String apk = RiskVirusScanTest.installFakeBank();
        IJMApkScanEngine scanner = new IJMApkScanEngine(ScanStandIn.app());
        // The engine arrives on the factory's thread; its first start fetches the virus database.
        EngineConfigStore library = new EngineConfigStore(ScanStandIn.app());
        ScanStandIn.await(() -> library.getLocalLibVersion().equals("" + ScanStandIn.SERVER.libraryVersion())
                && ReflectionHelpers.getField(scanner, "mIAvpScanEngine") != null);

        // Copy-on-write lists, because the listener is called on the engine's threads while this
        // thread reads them.
        List<BaseInfoAPP> progress = new CopyOnWriteArrayList<>();
        List<List<BaseInfoAPP>> danger = new CopyOnWriteArrayList<>();
        List<List<BaseInfoAPP>> success = new CopyOnWriteArrayList<>();
        scanner.startApkScanning(new ScanningListener() {
            @Override
            public void scanningProcess(int position, int total, BaseInfoAPP app) {
                progress.add(app);
            }

            @Override
            public void scanningSuccess(List<BaseInfoAPP> apps) {
                success.add(apps);
            }

            @Override
            public void scanningFoundDangerApp(List<BaseInfoAPP> apps) {
                danger.add(apps);
            }
        }, "com.example.fakebank");
        // Only success is waited for, so the danger list read below must already be filled by
        // then.
        ScanStandIn.await(() -> !success.isEmpty());

        // One package was named, so there is exactly one progress call and one app in the finished
        // list.
        assertEquals(1, progress.size());
        assertEquals(1, success.size());
        assertEquals(1, success.get(0).size());
        BaseInfoAPP found = danger.get(0).get(0);
        assertEquals(1, danger.get(0).size());
        assertEquals("com.example.fakebank", found.packageName);
        assertEquals("FakeBank", found.appName);
        assertEquals(apk, found.appPath);
        assertTrue(found.isDanger);
        assertEquals(4, found.appLevel);
        assertEquals("Trojan.AndroidOS.FakeBank", found.dangerActionStores.get(0).riskName);
    }
}
