package com.baidu.security.avp;

import android.app.Application;

import com.baidu.security.avp.api.AvpScanEngineFactory;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.IAvpScanEngineFactoryListener;
import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import scanserver.ScanServer;

/** The scan server stand-in, pointed at by the engine's settings, and the engine's callbacks recorded. */
final class ScanStandIn {
    /** A file with this content is listed in the server's virus database (its MD5 is). */
    static final String LISTED = "LoveLink scan test sample: listed in the virus database\n";

    /** The server lives as long as the test JVM: the engine reads its address once per process. */
    static final ScanServer SERVER = ScanServer.start(0);

    static {
        // Any first use of this class runs this block, so the properties are set before a test
        // creates an engine.
        System.setProperty("lovelink.avp.server", SERVER.baseUrl());
        System.setProperty("lovelink.avp.appkey", SERVER.appKey());
        System.setProperty("lovelink.avp.seckey", SERVER.secret());
    }

    /** What the factory reported: the calls in order, and the engine. */
    static final class Loading implements IAvpScanEngineFactoryListener {
        final List<String> calls = new ArrayList<>();
        /**
         * Written under the lock but read by tests without it, hence volatile.
         */
        volatile IAvpScanEngine engine;

        @Override
        public synchronized void onAvpSdkLoadingStart() {
            calls.add("start");
        }

        @Override
        public synchronized void onAvpSdkLoadingSuccess(IAvpScanEngine created) {
            engine = created;
            calls.add("success");
        }

        @Override
        public synchronized void onAvpSdkLoadingFail() {
            calls.add("fail");
        }

        /**
         * True once either final callback arrived. The test thread polls this while the factory
         * answers on its own thread.
         */
        synchronized boolean done() {
            return calls.contains("success") || calls.contains("fail");
        }
    }

    /** What a scan reported: the calls in order, the progress results and the finished list. */
    static class Scan implements IAvpScanEngineListener {
        final List<String> calls = new ArrayList<>();
        final List<AvpScanResult> progress = new ArrayList<>();
        /**
         * Null until onAvpFinish. Tests read it without the lock.
         */
        volatile List<AvpScanResult> finished;

        @Override
        public synchronized void onAvpStart() {
            calls.add("start");
        }

        @Override
        public synchronized void onAvpProgress(int index, int total, AvpScanResult result) {
            calls.add("progress " + index + "/" + total);
            progress.add(result);
        }

        @Override
        public synchronized void onAvpFinish(List<AvpScanResult> results) {
            finished = results;
            calls.add("finish");
        }

        @Override
        public synchronized void onAvpEnd() {
            calls.add("end");
        }

        @Override
        public synchronized void onAvpCancel() {
            calls.add("cancel");
        }

        synchronized boolean has(String call) {
            return calls.contains(call);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates the engine as the app does, with the given SDK package (or none), and waits for it. */
    static Loading load(String sdkApkPath) {
        Loading loading = new Loading();
        AvpScanEngineFactory.createAVPScanEngine(app(), sdkApkPath, loading);
        // await does not fail on timeout, so the returned Loading may hold neither success nor
        // fail.
        await(loading::done);
        return loading;
    }

    static String writeFile(String name, String content) throws IOException {
        // The APK path handed to the package manager is this file's absolute path in the app's
        // cache.
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file.getAbsolutePath();
    }

    /** Waits (at most 20 s) until the condition holds; the engine answers on its own threads. */
    static void await(BooleanSupplier done) {
        // Gives up silently after 20 s. The caller's assertions then report the failure.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // BooleanSupplier and this method declare no checked exceptions, so an interrupt
                // leaves as an unchecked one.
                throw new IllegalStateException(e);
            }
        }
    }
}
