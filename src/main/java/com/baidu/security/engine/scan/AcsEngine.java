/*
 * Drives a native Acs scanning library. A lazily built singleton creates the native object,
 * records engine and library versions in the shared ScanCache, and starts one background thread.
 * That thread takes scan tasks from a priority queue and runs them one at a time. initialize runs
 * the native setup steps in a fixed order (initialize, set mode, set filter, load database) and
 * sets the state to idle only when all of them pass. Every native call made here holds the
 * AcsNative.class lock. A library update that reports 1 reinitializes the native side and clears
 * cached scan results.
 */
package com.baidu.security.engine.scan;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.core.AppContext;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.engine.common.ScanEngine;
import com.baidu.security.engine.common.ScanCallback;
import com.baidu.security.engine.common.cache.ScanCache;
import com.baidu.security.engine.common.EngineConstants;
import com.baidu.security.engine.model.AcsEngineModel;
import com.baidu.security.engine.model.AcsScanResult;
import com.baidu.security.engine.model.AcsThreatConverter;
import com.baidu.security.engine.config.EngineConfigStore;
import com.baidu.security.engine.update.AcsUpdateRequest;
import com.baidu.security.engine.update.LibUpgradeManager;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acs安全子引擎，对应Acs安全产品的so的简易kit。
 * 提供初始化，本地扫描的submit接口。
 */
public class AcsEngine implements ScanEngine {

    /**
     * 引擎单例
     */
    private static AcsEngine instance;
    /**
     * native引擎接口
     */
    private AcsNative acsNative;

    /**
     * Application context from AppContext, used for the network check, the private library
     * directory and the cache directory.
     */
    private Context context;
    /**
     * 当前扫描任务
     */
    private AcsScanTask currentTask;
    /**
     * 引擎信息与扫描结果缓存
     */
    private ScanCache engineModelStore;
    /**
     * Acs引擎库信息
     */
    private EngineConfigStore libraryInfo;
    /**
     * 待扫描任务队列
     */
    private PriorityBlockingQueue<Object> scanThread = new PriorityBlockingQueue();
    /**
     * 扫描线程
     */
    private Thread scanLoopThread = new Thread("ACS_SCAN_THREAD") {
        // Runs on the single scan thread started by the constructor, so tasks execute strictly one
        // after another.
        public void run() {
            while (true) {
                // initialized is volatile and checked before each take, so the loop can end only
                // between tasks; a thread blocked in take keeps waiting.
                if (!AcsEngine.this.initialized) {
                    return;
                }
                try {
                    // Blocks until a task is queued; the cast relies on only AcsScanTask objects
                    // being added, which submitScan keeps within this class.
                    currentTask = (AcsScanTask) scanThread.take();
                    // The state reads scanning for the whole of startScan and goes back to idle
                    // after it returns; getEngineState reads it from other threads.
                    engineState = EngineState.STATE_SCANNING;
                    currentTask.startScan();
                    // Cleared so that cancelScan no longer reaches a task that has finished.
                    currentTask = null;
                    engineState = EngineState.STATE_IDLE;
                } catch (InterruptedException e) {
                    // An interrupt does not stop the loop: the state becomes not-working and the
                    // loop goes back to take.
                    LogUtils.debug(EngineConstants.TAG, "AcsEngine startScan exception : " + e.toString());
                    engineState = EngineState.STATE_NOT_WORKING;
                }
            }
        }
    };
    /**
     * 当前引擎的状态
     */
    private volatile EngineState engineState = EngineState.STATE_NOT_WORKING;
    /**
     * 扫描线程是否继续运行
     */
    private volatile boolean initialized = true;

    /**
     * Static accessors that take the engine as an argument give code outside the instance access
     * to its private fields; each setter returns the value it stored.
     */
    public static EngineState setEngineState(AcsEngine engine, EngineState state) {
        engine.engineState = state;
        return state;
    }
    /**
     * Field initializers have already run, so the queue exists and initialized is true by the time
     * the scan thread starts below.
     */
    private AcsEngine() {
        engineModelStore = ScanCache.getInstance();
        context = AppContext.getContext();
        libraryInfo = new EngineConfigStore(this.context);
        if (!scanLoopThread.isAlive()) {
            scanLoopThread.start();
        }
        // Holding AcsNative.class keeps this native construction from overlapping the other native
        // calls in the class.
        synchronized (AcsNative.class) {
            LogUtils.debug(EngineConstants.TAG, "AcsEngine constructor AcsNative ");
            acsNative = new AcsNative();
            String acsSoVersion = libraryInfo.getLocalLibPath();
            AcsEngineModel engineModel = new AcsEngineModel();
            engineModel.setEngineVersion(acsNative.acsVersion());
            // The library version is stored as the local library path string returned by the
            // config store.
            engineModel.setLibVersion(acsSoVersion);
            engineModelStore.saveEngineInfo(engineModel);
            LogUtils.debug(EngineConstants.TAG, "AcsEngine constructor engineModel : " + engineModel.toString());
        }
        // Runs the first library update off the calling thread, and only when a network is
        // available and the pre-update flag is unset.
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                if (NetworkUtils.isNetworkAvailable(AcsEngine.this.context)) {
                    if (!AcsEngine.this.libraryInfo.getPreUpdate()) {
                        // The flag is set before the update runs, so this path does not retry a
                        // failed update while the flag stays true.
                        AcsEngine.this.libraryInfo.setPreUpdate(true);
                        AcsEngine.this.updateLocalVirusLibrary(true);
                    }
                }
            }
        });
    }

    public static AcsScanTask setCurrentTask(AcsEngine engine, AcsScanTask task) {
        engine.currentTask = task;
        return task;
    }
    /**
     * 获取引擎单例
     *
     */
    public static AcsEngine getInstance() {
        // Double-checked locking: the outer check skips the lock once the engine exists, and the
        // inner check stops two threads that both saw null from building two engines.
        if (instance == null) {
            synchronized (AcsEngine.class) {
                if (instance == null) {
                    instance = new AcsEngine();
                }
            }
        }
        return instance;
    }

    public static boolean isInitialized(AcsEngine engine) {
        return engine.initialized;
    }

    public static PriorityBlockingQueue getScanQueue(AcsEngine engine) {
        return engine.scanThread;
    }

    public static AcsScanTask getCurrentTask(AcsEngine engine) {
        return engine.currentTask;
    }

    public static Context getContext(AcsEngine engine) {
        return engine.context;
    }

    public static EngineConfigStore getLibraryInfo(AcsEngine engine) {
        return engine.libraryInfo;
    }


    /**
     * Asks the upgrade manager to check for and apply a library update, passing z straight into
     * the request, and returns its state unchanged; only the value 1 leads to reinitializing the
     * native engine.
     */
    public int updateLocalVirusLibrary(boolean z) {
        int updateState;
        // Takes the same AcsEngine.class lock as getInstance, so update checks run one at a time,
        // and the constructor's background update waits until getInstance leaves its block.
        synchronized (AcsEngine.class) {
            LibUpgradeManager libUpgrade = new LibUpgradeManager();
            AcsUpdateRequest updateRequest = new AcsUpdateRequest(z);
            updateState = libUpgrade.checkLibUpdate(updateRequest);
            LogUtils.debug(EngineConstants.TAG, "updateLocalVirusLibrary updateState  : " + updateState);
        }
        if (1 == updateState) {
            String LibPath = libraryInfo.getLocalLibPath();
            AcsEngineModel engineModel = new AcsEngineModel();
            synchronized (AcsNative.class) {
                // The native engine is reinitialized with the app cache directory before its
                // version is read again.
                acsNative.acsInitialize(context.getCacheDir().getAbsolutePath());
                acsNative.acsCertValidate();
                engineModel.setEngineVersion(acsNative.acsVersion());
                engineModel.setLibVersion(LibPath);
            }
            engineModelStore.saveEngineInfo(engineModel);
            LogUtils.debug(EngineConstants.TAG, "AcsEngine updateLocalVirusLibrary success, update acs engine table : " + engineModel.toString());
            LogUtils.debug(EngineConstants.TAG, "updateLocalVirusLibrary success, delete all old localscan history and cloud cache");
            // Cached scan results came from the old library, so all of them are dropped after a
            // successful update.
            engineModelStore.clearScanCache();
        }
        return updateState;
    }

    /**
     * Returns true only if every native step returns 0; on any failure engineState keeps its
     * previous value and the InitResult is only logged.
     */
    public boolean initialize(int scanMode, String InitCacheDir) {
        LogUtils.debug(EngineConstants.TAG, "initialize scanMode  : " + scanMode);
        synchronized (AcsNative.class) {
            String LibPath = libraryInfo.getLocalLibPath();
            LogUtils.debug(EngineConstants.TAG, "initialize load acs lib path : " + LibPath);
            // With no updated library recorded, falls back to init.tgs in the private library
            // directory (mode 0 is Context.MODE_PRIVATE).
            if (TextUtils.isEmpty(LibPath)) {
                LibPath = new File(context.getDir(EngineConstants.LIB_DIR, 0), "init.tgs").getAbsolutePath();
                LogUtils.debug(EngineConstants.TAG, "initialize acs lib not update yet, use default init.tg " + LibPath);
            }

            LogUtils.debug(EngineConstants.TAG, "initialize mEngineState : " + engineState);
            // A fresh AcsNative replaces the one from the constructor; the static sIsInitFail flag
            // is checked right after it is built.
            acsNative = new AcsNative();
            if (AcsNative.sIsInitFail) {
                InitResult initResult = InitResult.FAIL_ENGINE_ERROR;
                LogUtils.debug(EngineConstants.TAG, "initialize AcsNative.sIsInitFail step : " + initResult);
                return false;
            }

            int num1;
            File cacheDir = new File(InitCacheDir);
            // InitCacheDir must already exist as a directory; it is not created here.
            if (!cacheDir.isDirectory()) {
                InitResult initResult = InitResult.FAIL_ENGINE_ERROR;
                LogUtils.debug(EngineConstants.TAG, "initialize cacheDir step : " + initResult);
                return false;
            }

            // Leftover files whose names contain acs-temp-dex are deleted before native init;
            // listFiles returns null on an I/O error, which skips the cleanup.
            File[] files = cacheDir.listFiles();
            if (files != null) {
                int j = files.length;
                for (int i = 0; i < j; i++) {
                    File file = files[i];
                    if (file.getName().contains("acs-temp-dex")) {
                        file.delete();
                    }
                }
            }

            num1 = this.acsNative.acsInitialize(cacheDir.getAbsolutePath());
            // The result of acsCertValidate is not checked; only the return code of acsInitialize
            // decides.
            this.acsNative.acsCertValidate();
            LogUtils.debug(EngineConstants.TAG, "initialize acsInitialize num1 : " + num1);
            if (num1 != 0) {
                InitResult initResult = InitResult.FAIL_ENGINE_ERROR;
                LogUtils.debug(EngineConstants.TAG, "initialize acsInitialize  step : " + initResult);
                return false;
            }

            int num2 = this.acsNative.acsSetMode(scanMode);
            LogUtils.debug(EngineConstants.TAG, "initialize acsSetMode :" + scanMode + " ; num2 : " + num2);
            if (num2 != 0) {
                // From here on, a failed step releases the native engine first, and
                // UnsatisfiedLinkError is caught so that a missing native symbol still ends in a
                // false result.
                try {
                    this.acsNative.acsRelease();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                InitResult initResult = InitResult.FAIL_ENGINE_ERROR;
                LogUtils.debug(EngineConstants.TAG, "initialize acsSetMode  step : " + initResult);
                return false;
            }

            int num = this.acsNative.acsSetFilter(7);
            LogUtils.debug(EngineConstants.TAG, "initialize acsSetFilter num3 : " + num);
            if (num != 0) {
                try {
                    this.acsNative.acsRelease();
                } catch (UnsatisfiedLinkError e2) {
                    e2.printStackTrace();
                }
                InitResult initResult = InitResult.FAIL_ENGINE_ERROR;
                LogUtils.debug(EngineConstants.TAG, "initialize acsSetFilter  step : " + initResult);
                return false;
            }

            // The current scan library version name is set from the local one before the database
            // is loaded.
            libraryInfo.setCurrentScanLibVersionName(libraryInfo.getLocalLibVersionName());
            AcsEngineModel engineModel = engineModelStore.loadEngineInfo();
            // Concatenating with an empty string yields the text "null" when no engine version is
            // cached.
            this.libraryInfo.setLocalEngineVersion(engineModel.getEngineVersion() + "");
            // Example: a return of 0 loads threat descriptions and sets the state to idle; any
            // other value releases the engine and reports a local library error.
            num = this.acsNative.acsUpdateDatabase(LibPath);
            LogUtils.debug(EngineConstants.TAG, "initialize acsUpdateDatabase currentLocalscanLibraryPath : " + LibPath + " ; num4 : " + num + " ; setCurrentLocalscanEngine : " + engineModel.getEngineVersion() + " ; LocalLibraryVersionName : " + libraryInfo.getLocalLibVersionName());
            if (num == 0) {
                AcsThreatConverter.loadDescriptions();
                engineState = EngineState.STATE_IDLE;
                InitResult initResult = InitResult.SUCCESS;
                LogUtils.debug(EngineConstants.TAG, "initialize SUCCESS  : " + initResult);
                return true;
            }
            try {
                this.acsNative.acsRelease();
            } catch (UnsatisfiedLinkError e22) {
                e22.printStackTrace();
            }
            InitResult initResult = InitResult.FAIL_LOCAL_LIB_ERROR;
            LogUtils.debug(EngineConstants.TAG, "initialize acsUpdateDatabase  step : " + initResult);
            return false;
        }
    }

    /**
     * Only a missing native object is rejected; engine state is not checked. Each task captures
     * the current acsNative, so a later initialize does not change tasks already queued, and the
     * unbounded queue never blocks on add.
     */
    public boolean submitScan(List<String> list, boolean isAppScan, ScanCallback scanCallback) {
        if (this.acsNative == null) {
            return false;
        }
        this.scanThread.add(new AcsScanTask(this.acsNative, list, isAppScan, scanCallback));
        return true;
    }

    /**
     * Reinitializes and validates the native engine with the app cache directory on every call
     * before the static query; returns null when no native object exists.
     */
    public String[] getOperations(String str) {
        String[] dfcGetOperations;
        synchronized (AcsNative.class) {
            if (this.acsNative == null) {
                dfcGetOperations = null;
            } else {
                this.acsNative.acsInitialize(this.context.getCacheDir().getAbsolutePath());
                this.acsNative.acsCertValidate();
                dfcGetOperations = AcsNative.dfcGetOperations(str);
            }
        }
        return dfcGetOperations;
    }

    public EngineState getEngineState() {
        return this.engineState;
    }

    /**
     * Reads names from the virus_name array of the cached JSON result. Returns null when no result
     * is cached, the JSON is empty, the key is missing or parsing fails (getJSONArray throws
     * rather than returning null); an empty array gives an empty list.
     */
    public List<String> queryVirusNames(String str) {
        List<String> list = null;
        AcsScanResult cachedResult = this.engineModelStore.getCachedResult(str);
        if (cachedResult != null) {
            String JsonResult = cachedResult.getJsonResult();
            if (!TextUtils.isEmpty(JsonResult)) {
                try {
                    JSONArray jSONArray = new JSONObject(JsonResult).getJSONArray("virus_name");
                    if (jSONArray != null) {
                        List<String> arrayList = new ArrayList<>();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            arrayList.add(jSONArray.optString(i));
                        }
                        list = arrayList;
                    }
                } catch (JSONException e) {
                    FileUtils.printException(e);
                }
            }
        }
        LogUtils.info(EngineConstants.TAG, "queryVirusNamesByPath from acs, path : " + str + " , virusNames : " + (list == null ? "" : list.toString()));
        return list;
    }

    /**
     * Only the task being run is cancelled; other queued tasks stay in the queue and run
     * afterwards.
     */
    public void cancelScan() {
        synchronized (this) {
            if (this.currentTask != null) {
                this.scanThread.remove(this.currentTask);
                this.currentTask.cancel();
            }
        }
    }

    public String getLocalVirusLibraryVersion() {
        String localLibVersionName = this.libraryInfo.getLocalLibVersionName();
        LogUtils.debug(EngineConstants.TAG, "getLocalVirusLibraryVersion libVersionName : " + localLibVersionName);
        return localLibVersionName;
    }

    /**
     * Prefers the cached engine version; the native engine is initialized and queried only when
     * the cached value is empty and a native object exists. Example: an empty cached version with
     * acsNative null returns that empty value.
     */
    public String getEngineVersion() {
        String version;
        AcsEngineModel engineModel = this.engineModelStore.loadEngineInfo();
        if (TextUtils.isEmpty(engineModel.getEngineVersion()) && this.acsNative != null) {
            synchronized (AcsNative.class) {
                this.acsNative.acsInitialize(this.context.getCacheDir().getAbsolutePath());
                this.acsNative.acsCertValidate();
                version = this.acsNative.acsVersion();
            }
        } else {
            version = engineModel.getEngineVersion();
        }
        return version;
    }

    /**
     * Returns false only when no native object exists. acsNative is not cleared, so submitScan
     * still accepts tasks afterwards, and initialize builds a new native object.
     */
    public boolean releaseEngine() {
        boolean z;
        synchronized (AcsNative.class) {
            if (this.acsNative == null) {
                z = false;
            } else {
                this.acsNative.acsRelease();
                this.engineState = EngineState.STATE_NOT_WORKING;
                LogUtils.info(EngineConstants.TAG, "acs engine release engine");
                z = true;
            }
        }
        return z;
    }
}
