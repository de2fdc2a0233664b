package com.baidu.security.avp.api;

import android.content.Context;

import com.baidu.security.avp.AvpScanEngine;
import com.baidu.security.avp.api.util.ZipLibExtractor;
import com.baidu.security.config.Config;
import com.baidu.security.core.AppContext;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.util.FileUtils;

/**
 * Creates the scan engine off the caller's thread and reports to the listener.
 */
public class AvpScanEngineFactory {
    /**
     * @param sdkApkPath a package that carries the engine's native libraries and first virus
     *                   database, extracted into the SDK's private directory before the engine
     *                   loads; null uses the libraries installed with the app
     */
    public static void createAVPScanEngine(final Context context, final String sdkApkPath,
            final IAvpScanEngineFactoryListener listener) {
        // Called on the caller's thread before the work is queued. Success or failure is reported
        // from the executor's thread.
        listener.onAvpSdkLoadingStart();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                IAvpScanEngine engine;
                // Catching Throwable also turns errors from loading native code into
                // onAvpSdkLoadingFail, instead of ending the worker.
                try {
                    if (sdkApkPath != null) {
                        // The application context is published rather than the caller's, so an
                        // Activity passed in is not held.
                        AppContext.setContext(context.getApplicationContext());
                        ZipLibExtractor.extractNativeLibs(sdkApkPath,
                                context.getDir(Config.sdkDirName, Context.MODE_PRIVATE).getAbsolutePath());
                    }
                    engine = new AvpScanEngine(context);
                } catch (Throwable t) {
                    // The native engine could not be loaded.
                    FileUtils.printException(t);
                    listener.onAvpSdkLoadingFail();
                    return;
                }
                // Reported outside the try, so an exception from the listener is not taken for a
                // load failure.
                listener.onAvpSdkLoadingSuccess(engine);
            }
        });
    }
}
