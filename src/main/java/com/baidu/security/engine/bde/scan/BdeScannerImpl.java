/*
 * Runs a batch scan over a list of file paths, combining a result cache, a native key extractor
 * (AcsNative) and a cloud query engine (BdeEngine), and also answers virus-name lookups from that
 * cache. startScan first checks the cloud version and clears the cache when it has changed. It
 * then takes cached results where allowed and reads a key per file from the native layer.
 * Remaining paths go in batches of 50 to native extraction and, when the network is up, to a cloud
 * query. Every native call is made while holding the AcsNative class lock, and a shared cancelled
 * flag is checked at each stage so cancel() can stop the scan with an InterruptedException.
 */
package com.baidu.security.engine.bde.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.core.AppContext;
import com.baidu.security.engine.ScanTypes;
import com.baidu.security.engine.bde.BdeScanCallback;
import com.baidu.security.engine.bde.ScanStatus;
import com.baidu.security.engine.bde.cache.CacheManager;
import com.baidu.security.engine.bde.cloud.BdeEngine;
import com.baidu.security.engine.bde.cloud.BdeRequest;
import com.baidu.security.engine.bde.cloud.BdeResultReader;
import com.baidu.security.engine.cloud.remote.VirusInfo;
import com.baidu.security.engine.bde.config.BdeLog;
import com.baidu.security.engine.bde.model.BdeScanResult;
import com.baidu.security.engine.bde.version.BdeVersionStore;
import com.baidu.security.engine.common.EngineConstants;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.Md5Utils;
import com.baidu.security.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide scanner reached through getInstance; scanResults, pendingPaths, startTime and
 * engine are instance fields, so a scan's state lives on the singleton rather than in the call.
 */
public class BdeScannerImpl implements ScanStatus {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static BdeScannerImpl sInstance = null;

    private ScanStatus.State state = ScanStatus.State.STATE_NOT_WORKING;
    /**
     * Volatile because cancel() may read or clear it from another thread while startScan runs.
     */
    private volatile BdeScanCallback callback;
    /**
     * Set by cancel() and cleared only by initialize(); each scan stage checks it and throws
     * InterruptedException when it is set.
     */
    private volatile boolean cancelled;

    private CacheManager cache = null;
    private BdeVersionStore versionStore = null;
    /**
     * Replaced with a new list at the start of each startScan and handed to the callback by
     * notifyFinish.
     */
    private List<BdeScanResult> scanResults = null;
    private long startTime;
    /**
     * Paths that still need native extraction and cloud lookup after the cache pass; a path is
     * removed once a cached or placeholder result exists for it.
     */
    private List<String> pendingPaths = null;

    private BdeEngine engine;
    private AcsNative acsNative;
    private String acsKey;

    /**
     * Double-checked locking on the class object, so concurrent first calls build only one
     * instance.
     */
    public static BdeScannerImpl getInstance() {
        if (null == sInstance) {
            synchronized (BdeScannerImpl.class) {
                if (null == sInstance) {
                    sInstance = new BdeScannerImpl();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private so instances come only from getInstance; the cache manager and version store are
     * bound once here.
     */
    private BdeScannerImpl() {
        this.state = ScanStatus.State.STATE_NOT_WORKING;
        this.cache = CacheManager.getInstance();
        this.versionStore = new BdeVersionStore(AppContext.getContext());
    }

    /**
     * Must run before startScan, because it creates the AcsNative object that startScan uses and
     * stores the key passed to acsInitialize before each native call. It also resets cancelled, so
     * a scan after cancel() needs this call first.
     */
    @Override
    public boolean initialize(String key) {
        synchronized (AcsNative.class) {
            this.acsNative = new AcsNative();
        }
        this.acsKey = key;
        this.state = ScanStatus.State.STATE_IDLE;
        this.cancelled = false;
        return true;
    }

    /**
     * Reads the cached result for the path and returns its virus_name array as strings. Returns
     * null when nothing is cached, the stored JSON is empty, or parsing throws JSONException.
     */
    @Override
    public List<String> queryVirusNamesByPath(String path) {
        List<String> virusNames = null;
        BdeScanResult bdeScanResult = cache.loadResult(path);
        if (bdeScanResult != null) {
            String resultJson = bdeScanResult.getResultJson();
            if (!TextUtils.isEmpty(resultJson)) {
                try {
                    JSONObject resultObj = new JSONObject(resultJson);
                    JSONArray jsonVirusName = resultObj.getJSONArray("virus_name");
                    if (null != jsonVirusName) {
                        virusNames = new ArrayList<String>();
                        for (int i = 0; i < jsonVirusName.length(); i++) {
                            virusNames.add(jsonVirusName.optString(i));
                        }
                    }
                } catch (JSONException e) {
                    FileUtils.printException(e);
                }
            }
        }
        LogUtils.debug(EngineConstants.TAG,
                "queryVirusNamesByPath  from Bde,  path : " + path
                        + " , virusNames : "
                        + (virusNames == null ? "" : virusNames.toString()));
        return virusNames;
    }

    /**
     * Holds the instance lock, as notifyFinish does, so a finish callback and a cancel callback
     * cannot run at the same time. The callback is cleared after onBdeCancel, so later finish
     * notifications have nowhere to go.
     */
    @Override
    public void cancel() {
        synchronized (this) {
            this.cancelled = true;
            this.state = ScanStatus.State.STATE_IDLE;
            if (null != engine) {
                engine.cancel();
            }
            if (callback != null) {
                callback.onBdeCancel();
                callback = null;
            }
        }
    }

    /**
     * Throws InterruptedException when cancelled is set at any check point; in that case the
     * callback gets no onBdeFinish. cacheEnabled only controls whether cached results are read;
     * cloud results are written to the cache either way.
     */
    public void startScan(List<String> filePaths, boolean cacheEnabled, BdeScanCallback cb) throws InterruptedException {
        LogUtils.debug(BdeLog.TAG,
                " bde scan startScan origin filePaths size : "
                        + (null == filePaths ? "0" : filePaths.size()) + " , used cache : " + cacheEnabled);
        startTime = System.currentTimeMillis();
        scanResults = new ArrayList<BdeScanResult>();
        pendingPaths = new ArrayList<>();
        this.callback = cb;
        if (null != this.callback) {
            this.callback.onBdeStart();
        }
        // A null or empty list still produces onBdeStart followed by finish callbacks, with an
        // empty result list.
        if (null == filePaths || filePaths.size() == 0) {
            notifyFinish();
            return;
        }
        pendingPaths.addAll(filePaths);
        state = ScanStatus.State.STATE_SCANNING;

        BdeRequest request = new BdeRequest();
        engine = new BdeEngine();
        // The server version decides whether the local cache is still valid.
        String serverCloudBdeVersion = engine.queryVersion(request);
        String cloudBdeVersionCode;
        // The native object is initialized and validated under the class lock before its version
        // code is read; every later native call in this class repeats the same three steps inside
        // that lock.
        synchronized (AcsNative.class) {
            acsNative.acsInitialize(acsKey);
            acsNative.acsCertValidate();
            cloudBdeVersionCode = AcsNative.bdeVersionCode() + "";
        }

        LogUtils.debug(EngineConstants.TAG, "cloud engine time  : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        String localBdeVersion = versionStore.getVersion(cloudBdeVersionCode);
        // With no server answer, the local version is used instead, so the comparison below
        // matches and the cache is kept.
        if (TextUtils.isEmpty(serverCloudBdeVersion)) {
            serverCloudBdeVersion = localBdeVersion + "";
        }
        LogUtils.debug(BdeLog.TAG,
                " bde scan serverVersion : " + serverCloudBdeVersion + " ; localBdeVersion : " + localBdeVersion);
        // A version change clears every cached result and records the new version, so later scans
        // compare against it.
        if (!serverCloudBdeVersion.equals(localBdeVersion)) {
            LogUtils.debug(BdeLog.TAG, " bde scan version changer, clear all bde cache ");
            // delete all cache
            cache.clear();
            versionStore.saveVersion(serverCloudBdeVersion);
        }

        BdeScanResult cacheResult = null;
        Map<String, String> pathMd5Map = new HashMap<String, String>();
        // Cache pass: each path gets a cached result, a rating-0 placeholder when no key can be
        // read, or an entry in pathMd5Map for the cloud query.
        for (int i = 0; i < filePaths.size(); i++) {
            String path = filePaths.get(i);
            cacheResult = null;
            if (cacheEnabled) {
                cacheResult = cache.loadResult(path);
            }
            //检查bde缓存结果条目
            if (cacheResult != null) {
                LogUtils.debug(BdeLog.TAG, " bde scan use cache : " + cacheEnabled + " , item :  " + cacheResult.toString());
            } else {
                LogUtils.debug(BdeLog.TAG, " bde scan do extra bde info, path : " + path);
                String[] pathKeys;
                String magicMd5 = "";
                // Element 0 of the native key array is used as the path's lookup key (magic md5);
                // a null array leaves it empty.
                synchronized (AcsNative.class) {
                    if (cancelled) {
                        throw new InterruptedException("user cancel exception");
                    }
                    acsNative.acsInitialize(acsKey);
                    acsNative.acsCertValidate();
                    pathKeys = acsNative.cecGet5Keys(path);
                    if (pathKeys != null) {
                        magicMd5 = pathKeys[0];
                    }
                }
                // The duplicate search below only writes debug logs; it does not change which
                // paths are scanned.
                if (!TextUtils.isEmpty(magicMd5)) {
                    if (BdeLog.DEBUG) {
                        if (pathMd5Map.containsValue(magicMd5)) {
                            for (Map.Entry entry : pathMd5Map.entrySet()) {
                                Object val = entry.getValue();
                                Object key = entry.getKey();
                                if (magicMd5.equals(val)) {
                                    LogUtils.debug(BdeLog.TAG,
                                            " ============= duplicate origin magicMd5 : " + magicMd5 + " , path : " + key);
                                }
                            }
                            LogUtils.debug(BdeLog.TAG,
                                    " ============= duplicate this magicMd5 : " + magicMd5 + " , path : " + path);
                        }
                    }
                    // This map later links cloud results, which are keyed by md5, back to paths,
                    // and supplies magic_md5 for unmatched paths.
                    pathMd5Map.put(path, magicMd5);

                } else {
                    // add to result list, continue next
                    cacheResult = new BdeScanResult();
                    cacheResult.setPath(path);
                    cacheResult.setRating(0);
                    cacheResult.setResultJson(buildResultJson("", cacheResult));

                }
            }
            // Placeholder and cached results count as final, so the path is left out of the native
            // and cloud batches.
            if (cacheResult != null) {
                scanResults.add(cacheResult);
                pendingPaths.remove(path);
            }
        }

        LogUtils.debug(EngineConstants.TAG, "bde engine2 time  : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        LogUtils.debug(BdeLog.TAG, " before segment bde scan finalResult size : " + scanResults.size());
        LogUtils.debug(BdeLog.TAG, " before segment bde scan mFileScanPaths size : " + pendingPaths.size());
        List<String> tempList = null;
        int length = pendingPaths.size();
        // Splits pendingPaths into batches of at most 50. With 120 paths, lists start at i=0, 50
        // and 100 and are flushed at i=49, 99 and 119, giving batches of 50, 50 and 20.
        for (int i = 0; i < length; i++) {
            if (i % 50 == 0) {
                tempList = new ArrayList<>();
            }
            String str = pendingPaths.get(i);
            tempList.add(str);
            // Flushes on a full batch or on the last path, so a final partial batch is still
            // processed.
            if (i == length - 1 || (i % 50) == 49) {
                String[] bdeApkPathList = new String[tempList.size()];
                String[] md5List = new String[tempList.size()];
                // Every status starts as true before it is passed to bdeExtract; the debug block
                // reads it afterwards to sort the paths into successes and failures.
                boolean[] statlist = new boolean[tempList.size()];
                for (int j = 0; j < tempList.size(); j++) {
                    String curItem = tempList.get(j);
                    String currentMd5 = "";
                    // The key is read again from the native layer here, not taken from pathMd5Map,
                    // and is passed to bdeExtract in step with the paths array.
                    synchronized (AcsNative.class) {
                        if (cancelled) {
                            throw new InterruptedException("user cancel exception");
                        }
                        acsNative.acsInitialize(acsKey);
                        acsNative.acsCertValidate();
                        String[] currentMd5Array = acsNative.cecGet5Keys(curItem);
                        if (currentMd5Array != null) {
                            currentMd5 = currentMd5Array[0];
                        }
                    }
                    bdeApkPathList[j] = tempList.get(j);
                    md5List[j] = currentMd5;
                    statlist[j] = true;
                }
                byte resultData[];
                synchronized (AcsNative.class) {
                    if (tempList.size() > 0) {
                        LogUtils.debug(BdeLog.TAG,
                                " bde scan do extra segment apkPathList : " + Arrays.toString(bdeApkPathList));
                    }
                    if (cancelled) {
                        throw new InterruptedException("user cancel exception");
                    }
                    acsNative.acsInitialize(acsKey);
                    acsNative.acsCertValidate();

                    long currentTimeMillis = System.currentTimeMillis();
                    // A null resultData skips the cloud query, so every path in the batch ends up
                    // with a rating-0 result.
                    resultData = AcsNative.bdeExtract(bdeApkPathList, md5List, statlist);
                    long timeCost = System.currentTimeMillis() - currentTimeMillis;
                    LogUtils.info(BdeLog.TAG, "bde extra local time : " + timeCost);
                }
                if (BdeLog.DEBUG) {
                    if (resultData == null) {
                        LogUtils.info(BdeLog.TAG, "bde extra all failed path size : " + tempList.size());
                    } else {
                        List<String> pathSucessList = new ArrayList<String>();
                        List<String> pathBadList = new ArrayList<String>();
                        for (int j = 0; j <= statlist.length - 1; j++) {
                            if (statlist[j]) {
                                pathSucessList.add(tempList.get(j));
                            } else {
                                pathBadList.add(tempList.get(j));
                            }
                        }
                        LogUtils.info(BdeLog.TAG,
                                "bde extra succesList size : " + pathSucessList.size() + " ; successList : " + pathSucessList);
                        LogUtils.info(BdeLog.TAG,
                                "bde extra  failList size : " + pathBadList.size() + " ; failList : " + pathBadList);
                    }
                }
                // Collects batch paths that got a cloud result, so that handleUnLeveredPaths can
                // skip them.
                List<String> usedPaths = new ArrayList<String>();
                //===============云端自检, 需网络==========start
                if (resultData != null) {
                    if (cancelled) {
                        throw new InterruptedException("user cancel exception");
                    }
                    LogUtils.info(BdeLog.TAG, "bde extra segment data length : " + resultData.length);
                    // Without a network the batch skips the cloud query and its paths fall through
                    // to rating-0 results.
                    boolean checked = NetworkUtils.isNetworkAvailable(AppContext.getContext());
                    if (checked) {
                        Map<String, BdeScanResult> bdeResultMap = null;
                        try {
                            BdeResultReader reader = new BdeResultReader(resultData, "5");
                            // A new engine per batch, stored in the field, so cancel() reaches the
                            // request that is in flight.
                            engine = new BdeEngine();
                            // Any exception during the query is only printed and leaves
                            // bdeResultMap null, treated the same as no match.
                            bdeResultMap = engine.query(reader);
                            LogUtils.debug(EngineConstants.TAG, "bde engine segment0 time  : " + (System.currentTimeMillis() - startTime));
                            startTime = System.currentTimeMillis();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtils.debug(BdeLog.TAG, " segment bdeResultMap == null : " + (null == bdeResultMap));
                        if (bdeResultMap != null) {
                            LogUtils.debug(BdeLog.TAG, " segment bdeResultMap size : " + bdeResultMap.size());
                            for (String wl : tempList) {
                                String md5 = pathMd5Map.get(wl);
                                // Only paths whose key from the cache pass appears in the cloud
                                // map get a cloud result; the rest are handled as unmatched.
                                if (!TextUtils.isEmpty(md5) && bdeResultMap.containsKey(md5)) {
                                    if (cancelled) {
                                        throw new InterruptedException("user cancel exception");
                                    }
                                    BdeScanResult result = bdeResultMap.get(md5);
                                    BdeScanResult currentResult = new BdeScanResult();
                                    currentResult.setRating(result.getRating());
                                    currentResult.setVirusInfos(result.getVirusInfos());
                                    currentResult.setPath(wl);
                                    currentResult.setResultJson(buildResultJson(md5, currentResult));
                                    usedPaths.add(wl);
                                    // Only cloud-matched results are written to the cache;
                                    // placeholders and rating-0 results are not stored.
                                    cache.storeResult(currentResult);
                                    scanResults.add(currentResult);
                                }
                            }
                        }
                        if (EngineConstants.DEBUG) {
                            for (BdeScanResult result : scanResults) {
                                LogUtils.debug(EngineConstants.TAG, "bde scan result item0 : " + result.toString());
                            }
                        }
                        LogUtils.debug(EngineConstants.TAG, "bde engine segment1 time  : " + (System.currentTimeMillis() - startTime));
                        startTime = System.currentTimeMillis();
                    }
                }
                // Runs for every batch, even one with no cloud data, so each batch path ends with
                // exactly one result.
                handleUnLeveredPaths(pathMd5Map, tempList, usedPaths);
                LogUtils.debug(EngineConstants.TAG, "bde engine segment2 time  : " + (System.currentTimeMillis() - startTime));
                startTime = System.currentTimeMillis();
            }
        }
        LogUtils.debug(EngineConstants.TAG, "bde engine segment3 time  : " + (System.currentTimeMillis() - startTime));
        // Reached only when no check point threw, so the finish callbacks mean the scan ran to
        // completion.
        notifyFinish();
    }

    /**
     * Throws instead of reporting if cancel() ran, and reports only when a callback is still set;
     * onBdeFinish always comes before onBdeEnd.
     */
    private void notifyFinish() throws InterruptedException {
        synchronized (this) {
            if (cancelled) {
                throw new InterruptedException("user cancel exception");
            }
            if (callback != null) {
                state = ScanStatus.State.STATE_IDLE;
                callback.onBdeFinish(scanResults);
                callback.onBdeEnd();
            }
        }
    }

    /**
     * Adds a rating-0 result for each batch path not in usedPaths, throwing InterruptedException
     * if cancel() has run.
     */
    private void handleUnLeveredPaths(Map<String, String> pathMd5Map, List<String> tempList,
                                      List<String> usedPaths) throws InterruptedException {
        BdeScanResult currentResult;
        for (String path : tempList) {
            if (cancelled) {
                throw new InterruptedException("user cancel exception");
            }
            if (!usedPaths.contains(path)) {
                LogUtils.debug(BdeLog.TAG, " segment bde scan handleUnLeveredPaths path : " + path);
                currentResult = new BdeScanResult();
                currentResult.setPath(path);
                currentResult.setRating(0);
                // A linear search over the map; when the path is missing, the result's JSON is
                // left unset.
                for (Map.Entry<String, String> entry : pathMd5Map.entrySet()) {
                    String key = entry.getKey();
                    if (path.equals(key)) {
                        currentResult.setResultJson(buildResultJson(entry.getValue(), currentResult));
                    }
                }
                scanResults.add(currentResult);
            }
        }
        LogUtils.debug(BdeLog.TAG, " segment bde scan finalResult size : " + scanResults.size());
    }

    /**
     * Builds the JSON description of a scan result, with package details for apk files.
     */
    private String buildResultJson(String magicMd5, BdeScanResult bdeResult) throws InterruptedException {
        // JSON errors are printed and the fields written so far are still returned; an
        // InterruptedException from the native check passes through to the caller.
        JSONObject bdeScanJsonResult = new JSONObject();
        try {
            // The reported rating is the highest of the result's own rating and each virus rating;
            // a base rating of 0 with virus ratings 2 and 5 gives 5.
            int rating = bdeResult.getRating();
            if (bdeResult.getVirusInfos() != null && bdeResult.getVirusInfos().size() > 0) {
                for (VirusInfo item : bdeResult.getVirusInfos()) {
                    if (item.getRating() > rating) {
                        rating = item.getRating();
                    }
                }
                // Holds a JSON array of non-empty names when virus infos exist, otherwise an empty
                // string.
                bdeScanJsonResult.put("virus_name", collectVirusNames(bdeResult.getVirusInfos()));
            } else {
                bdeScanJsonResult.put("virus_name", "");
            }

            bdeScanJsonResult.put("rating", rating);
            bdeScanJsonResult.put("magic_md5", magicMd5);

            String path = bdeResult.getPath();

            String subType;
            // Only paths ending in ".apk" get package fields and an install sub_type; any other
            // path is typed as a plain file.
            if (path.endsWith(".apk")) {
                bdeScanJsonResult.put("type", ScanTypes.TYPE_APK);

                PackageManager pm = AppContext.getContext().getPackageManager();

                synchronized (AcsNative.class) {
                    if (cancelled) {
                        throw new InterruptedException("user cancel exception");
                    }
                    acsNative.acsInitialize(acsKey);
                    acsNative.acsCertValidate();
                    // Array elements 1, 2 and 4 are written as sha1, pkgname and vcode; a null
                    // array leaves these fields out.
                    String[] items = acsNative.cecGet5Keys(path);
                    if (null != items) {
                        LogUtils.debug(BdeLog.TAG,
                                "getBdeScanJsonResult  acs Get5Keys, path : " + path + " ; keys : " + Arrays.toString(items));
                        bdeScanJsonResult.put("sha1", items[1] + "");
                        bdeScanJsonResult.put("pkgname", items[2] + "");
                        bdeScanJsonResult.put("vcode", items[4] + "");
                    } else {
                        LogUtils.debug(BdeLog.TAG,
                                "getBdeScanJsonResult  cecGet5Keys, path : " + path + " ; keys == null ");
                    }
                }

                // optString returns an empty string for a missing key, so a null key array or an
                // empty value triggers the fallback to parsing the archive with PackageManager.
                if (TextUtils.isEmpty(bdeScanJsonResult.optString("pkgname")) || TextUtils
                        .isEmpty(bdeScanJsonResult.optString("vcode"))) {
                    LogUtils.debug(BdeLog.TAG,
                            "getBdeScanJsonResult  cecGet5Keys keys == null, path : " + path);
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
                    if (packageInfo != null) {
                        bdeScanJsonResult.put("pkgname", packageInfo.packageName + "");
                        bdeScanJsonResult.put("vcode", packageInfo.versionCode + "");
                        LogUtils.debug(BdeLog.TAG,
                                "getBdeScanJsonResult  cecGet5Keys, path : " + path + " ; keys == null,  versionCode ; " + packageInfo.versionCode + " ; packageName : " + packageInfo.packageName);
                    }
                }

                bdeScanJsonResult.put("path", path);
                bdeScanJsonResult.put("from", "2");
                File apkFile = new File(path);
                // The md5 of the whole file, separate from the native magic_md5 key.
                String apkmd5 = Md5Utils.md5File(apkFile);
                bdeScanJsonResult.put("apkmd5", apkmd5);
                try {
                    // Looks up an installed package with the resolved name to decide whether this
                    // exact file is the installed one.
                    PackageInfo packageInfo = pm.getPackageInfo(bdeScanJsonResult.optString("pkgname"), 0);
                    if (null != packageInfo) {
                        // Installed with this file as its source directory means system or user by
                        // FLAG_SYSTEM; a package with the same name installed from another file
                        // counts as not installed.
                        if (path.equals(packageInfo.applicationInfo.sourceDir)) {
                            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                subType = "" + ScanTypes.SUB_TYPE_SYSTEM;
                            } else {
                                subType = "" + ScanTypes.SUB_TYPE_USER;
                            }
                        } else {
                            subType = "" + ScanTypes.SUB_TYPE_NOT_INSTALLED;
                        }
                    } else {
                        // a null value leaves sub_type unset
                        subType = null;
                    }
                } catch (PackageManager.NameNotFoundException e1) {
                    // A package name unknown to PackageManager counts as not installed.
                    subType = "" + ScanTypes.SUB_TYPE_NOT_INSTALLED;
                }
            } else {
                bdeScanJsonResult.put("type", ScanTypes.TYPE_FILE);
                // Plain files store an empty sub_type, not the null used for the apk case.
                subType = "";
            }

            bdeScanJsonResult.put("sub_type", subType);
        } catch (JSONException e) {
            FileUtils.printException(e);
        }
        return bdeScanJsonResult.toString();
    }

    /**
     * Skips empty or null names, so the array can be shorter than the list; a null list gives an
     * empty array.
     */
    private static JSONArray collectVirusNames(List<VirusInfo> virusInfoList) {
        JSONArray array = new JSONArray();
        if (null != virusInfoList) {
            for (VirusInfo info : virusInfoList) {
                if (!TextUtils.isEmpty(info.getVirusName())) {
                    array.put(info.getVirusName());
                }
            }
        }
        return array;
    }
}
