package com.baidu.security.avp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.engine.config.EngineConfigStore;
import com.baidu.security.engine.scan.AcsEngine;
import com.baidu.security.util.Md5Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/**
 * The local scan with the virus database that the engine's first update delivered, then with the
 * next update's. It runs in a JVM of its own (pom.xml): the engine keeps the context it was first
 * created with.
 */
@RunWith(RobolectricTestRunner.class)
public class AvpLocalScanTest {

    @Test
    public void scanReportsTheListedFileAsVirusAndTheOtherCleanUntilAnUpdateListsIt() throws Exception {
        // A null path means no SDK package is extracted. The engine comes up from the app alone.
        IAvpScanEngine engine = ScanStandIn.load(null).engine;
        assertNotNull(engine);
        // The engine's first start fetches the virus database on its own.
        EngineConfigStore library = new EngineConfigStore(ScanStandIn.app());
        // The local version is kept as a string, so the server's number is compared as one.
        ScanStandIn.await(() -> library.getLocalLibVersion().equals("" + ScanStandIn.SERVER.libraryVersion()));
        assertEquals("" + ScanStandIn.SERVER.libraryVersion(), library.getLocalLibVersion());

        // Its content is listed in the server's virus database, so the local scan must name it.
        String virus = ScanStandIn.writeFile("bank.apk", ScanStandIn.LISTED);
        // Content listed nowhere, which the local scan must report as clean.
        String clean = ScanStandIn.writeFile("notes.apk", "LoveLink scan test sample: a clean file\n");
        ScanStandIn.Scan scan = new ScanStandIn.Scan();
        engine.startScan(Arrays.asList(virus, clean), scan);
        ScanStandIn.await(() -> scan.has("end"));

        assertEquals(Arrays.asList("start", "progress 0/1", "progress 1/1", "finish", "end"), scan.calls);
        // One result per file, in the order the paths were given.
        assertEquals(2, scan.finished.size());
        AvpScanResult found = scan.finished.get(0);
        assertEquals(virus, found.getPath());
        // Level 4 marks a threat, against level 1 for the clean file below.
        assertEquals(4, found.getLevel());
        assertEquals(1, found.getThreatInfos().size());
        AvpThreatInfo threat = found.getThreatInfos().get(0);
        assertEquals("Trojan.AndroidOS.FakeBank", threat.getName());
        // The description comes from the server, in BaseAvpScanEngine's post-processing.
        assertEquals("Poses as a bank app and steals the credentials typed into it.", threat.getDescription());
        AvpScanResult other = scan.finished.get(1);
        assertEquals(clean, other.getPath());
        assertEquals(1, other.getLevel());
        assertTrue(other.getThreatInfos().isEmpty());

        // A second update, to a database that also lists the other file, puts that one in use.
        JsonObject added = new JsonObject();
        added.addProperty("name", "Trojan.AndroidOS.Second");
        // Lists the clean file's MD5, so the next database names it too.
        added.addProperty("md5", Md5Utils.md5File(new File(clean)));
        added.addProperty("rating", 4);
        ScanStandIn.SERVER.data().getAsJsonArray("viruses").add(added);
        // A version one above the current one, so the update sees something newer.
        ScanStandIn.SERVER.data().getAsJsonObject("library").addProperty("vid", ScanStandIn.SERVER.libraryVersion() + 1);
        // 1 means the newer database was installed.
        assertEquals(1, AcsEngine.getInstance().updateLocalVirusLibrary(false));
        ScanStandIn.Scan second = new ScanStandIn.Scan();
        engine.startScan(Arrays.asList(virus, clean), second);
        ScanStandIn.await(() -> second.has("end"));

        // The first file stays listed after the update.
        assertEquals(4, second.finished.get(0).getLevel());
        assertEquals(4, second.finished.get(1).getLevel());
        assertEquals("Trojan.AndroidOS.Second", second.finished.get(1).getThreatInfos().get(0).getName());
    }
}
