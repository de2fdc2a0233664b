/*
 * Loads the native acs library, initializes it on the cache directory and checks a grant
 * certificate read from the app assets, then exposes the engine's scan, crypto and key functions
 * as native methods. The constructor does this in a fixed order: load the library unless an
 * earlier load succeeded, call acsInitialize, then acsCertValidate. The load flag and the
 * certificate bytes are static, so every instance in the process shares them.
 */
package com.baidu.security.acs;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.security.config.Config;
import com.baidu.security.core.AppContext;
import com.baidu.security.core.ConfigManager;
import com.baidu.security.engine.common.EngineConstants;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AcsNative {
    private static final String CERT_NAME = "AvpGrantCert.avpcfg";
    /**
     * Cached across instances: filled from the asset at most once after a successful read, then
     * handed to the native validator on each construction.
     */
    private static byte[] mCertBytes;
    /**
     * Starts true so the first constructor attempts a load, and is set back to true after a failed
     * load so the next constructor retries.
     */
    public static boolean sIsInitFail = true;

    public AcsNative() {
        if (sIsInitFail) {
            initAcsNative();
        }
        // Runs even when the load failed, and the returned code is only logged, not checked.
        int initInt = acsInitialize(ConfigManager.getInstance().getCacheDirPath());
        acsCertValidate();
        if (EngineConstants.DEBUG) {
            LogUtils.debug(EngineConstants.LOG_TAG,
                    "localscan engine initialize acs version :" + acsVersion() + " , initInt : " + initInt);
        }
    }

    /**
     * Prefers libacs.so in the app's private SDK directory, so a copy placed there is used instead
     * of the packaged one; otherwise loads "acs" from the app's native library path. Only
     * UnsatisfiedLinkError is caught, so other errors from loading reach the constructor.
     */
    private void initAcsNative() {
        String path = null;
        try {
            File file = new File(AppContext.getContext().getDir(Config.sdkDirName, Context.MODE_PRIVATE), "libacs.so");
            path = file.getAbsolutePath();
            LogUtils.info(EngineConstants.LOG_TAG, " initAcsNative path : " + path);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                System.load(path);
                LogUtils.info(EngineConstants.LOG_TAG, "acs so in files, load library from files success, path : " + path
                        + " , cache path : " + ConfigManager.getInstance().getCacheDirPath());
                sIsInitFail = false;
            } else {
                LogUtils.info(EngineConstants.LOG_TAG, " load acs so from lib ");
                System.loadLibrary("acs");
                sIsInitFail = false;
                LogUtils.info(EngineConstants.LOG_TAG, " load acs so from lib success ");
            }
        } catch (UnsatisfiedLinkError e) {
            LogUtils.info(EngineConstants.LOG_TAG, " load acs from files fail, finnally, path : " + path);
            sIsInitFail = true;
            if (EngineConstants.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the certificate asset only when nothing is cached, then passes the bytes to
     * cecAvpCertValid. If the read throws, nothing is cached, the native check is skipped and the
     * logged result stays -1. The result is only logged, so a failed check does not stop
     * construction.
     */
    public void acsCertValidate() {
        LogUtils.info(EngineConstants.LOG_TAG,
                "==============acsCertValidate begin, mCertBytes : " + (mCertBytes == null ? " null " : mCertBytes.length));
        if (mCertBytes == null || mCertBytes.length == 0) {
            LogUtils.debug(EngineConstants.LOG_TAG,
                    "==============acsCertValidate read cert from asset============");
            InputStream is = null;
            ByteArrayOutputStream bos = null;
            try {
                is = AppContext.getContext().getAssets().open(CERT_NAME);
                bos = new ByteArrayOutputStream();
                int len = 0;
                byte[] buf = new byte[1024];
                // Copies the asset into memory chunk by chunk until read returns -1 at the end of
                // the stream.
                while ((len = is.read(buf, 0, 100)) != -1) {
                    bos.write(buf, 0, len);
                }
                bos.flush();
                mCertBytes = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(is);
                FileUtils.closeQuietly(bos);
            }
        } else {
            LogUtils.debug(EngineConstants.LOG_TAG,
                    "==============acsCertValidate reuse CertBytes ============");
        }

        int result = -1;
        if (mCertBytes != null) {
            result = cecAvpCertValid(mCertBytes);
        }
        LogUtils.debug(EngineConstants.LOG_TAG, "==============acsCertValidate end result : " + result);
    }

    /**
     * These static natives need no instance, but in this class only the constructor loads the
     * library, so an AcsNative must be constructed first.
     */
    public static native int bdeVersionCode();
    public static native byte[] bdeExtract(String[] userStrings, String[] userDirs,
            boolean[] loadSoArray);
    public native int acsInitialize(String baseDir);
    public native void acsRelease();
    public native String acsVersion();
    public native int acsUpdateDatabase(String dbDir);
    public native int acsSetMode(int virusClassify);
    public native int acsSetFilter(int virusMode);
    public native ThreatInfo[] acsScan(String fullPath);
    public native String cecGetAvpKey();
    public native String[] cecGet5Keys(String urlPath);
    public native byte[] cecEncData(byte[] in);
    public native byte[] cecDecData(byte[] in);
    public native byte[] cecGetHttpSign(String urlPath);
    public native int cecAvpCertValid(byte[] certdat);
    public static native String[] dfcGetOperations(String filepath);
}
