/*
 * Runs one batch scan of file paths through the native ACS engine and reports to a ScanCallback as
 * it goes. startScan walks the paths in order and takes a cached result when useCache is set.
 * Otherwise it calls scanFile, which runs the native scan and builds a JSON summary through
 * buildResultJson. Fresh results are saved to the shared ScanCache in groups of 200, and the
 * remainder in finish. Every native call holds the AcsNative class lock, so scans from different
 * tasks never overlap. cancel sets a flag that surfaces as InterruptedException before the next
 * native scan, progress callback or finish; tasks order by a serial taken at construction.
 */
package com.baidu.security.engine.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.acs.ThreatInfo;
import com.baidu.security.core.AppContext;
import com.baidu.security.engine.ScanTypes;
import com.baidu.security.engine.common.ScanCallback;
import com.baidu.security.engine.common.cache.ScanCache;
import com.baidu.security.engine.common.EngineConstants;
import com.baidu.security.engine.config.EngineConfigStore;
import com.baidu.security.engine.model.AcsScanResult;
import com.baidu.security.engine.model.AcsThreatConverter;
import com.baidu.security.engine.update.AcsThreatInfo;
import com.baidu.security.engine.update.LibUpgradeManager;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.Md5Utils;
import com.baidu.security.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
     * ACS 文件扫描任务
     */
    public class AcsScanTask implements Comparable {
        // 待扫描文件路径
        private List<String> paths;

        /**
         * Every result in path order, cached or fresh; this list is handed to onAcsFinish.
         */
        private List<AcsScanResult> results;

        /**
         * Fresh results not yet written to the cache; cleared after each periodic flush of 200.
         */
        private List<AcsScanResult> pendingResults;
        /**
         * cancel sets this to null; volatile makes that write visible to the thread running
         * startScan.
         */
        private volatile ScanCallback listener;
        /**
         * Read without the lock in scanFile and at the top of the loop, and under the task's lock
         * before each callback.
         */
        private volatile boolean canceled;
        private AcsNative acsNative;
        private EngineConfigStore engineInfo;
        private ScanCache resultCache;
        /**
         * 扫描缓存优化
         */
        private boolean useCache;
        /**
         * Reset after each fresh scan, so the logged durations cover one file, not the whole task.
         */
        private long startTime;

        /**
         * Shared by all tasks; each new task takes the current value, so tasks created earlier get
         * smaller serials.
         */
        private static int taskCounter = 0;
        private int serial;

        /**
         * paths is kept as given, not copied. The cache is the shared ScanCache instance.
         */
        public AcsScanTask(AcsNative acsNative, List<String> paths, boolean useCache, ScanCallback listener) {
            this.useCache = useCache;
            this.paths = paths;
            this.listener = listener;
            this.acsNative = acsNative;
            resultCache = ScanCache.getInstance();
            serial = taskCounter++;

            engineInfo = new EngineConfigStore(AppContext.getContext());
            results = new ArrayList<AcsScanResult>();
            pendingResults = new ArrayList<>();
        }

        /**
         * Builds the JSON summary for one file. rating is the highest threat rating, at least 1.
         * virus_name is written only when that rating is 2, 3 or 4. Example: ratings [1, 3] give
         * rating "3" plus the names of both threats.
         */
        private String buildResultJson(String scanPath, ThreatInfo[] scanResults) {
            JSONObject json = new JSONObject();
            try {
                int rating = 1;
                String from;
                ThreatInfo threatInfo;
                if (scanResults != null) {
                    for (int i = 0, n = scanResults.length; i < n; i++) {
                        threatInfo = scanResults[i];
                        if (threatInfo.rating > rating) {
                            rating = threatInfo.rating;
                        }
                    }
                }

                PackageManager pm = AppContext.getContext().getPackageManager();
                json.put("sig_id", engineInfo.getCurrentScanLibVersionName());
                // The stored engine version is split on spaces, and the first token is kept only
                // when there are at least two. Example: "3.1 build" gives "3.1", while a lone
                // "3.1" gives an empty string.
                String engineVersion = engineInfo.getLocalEngineVersion();
                if (!TextUtils.isEmpty(engineVersion)) {
                    String[] engineVersionArray = engineVersion.split(" ");
                    if (engineVersionArray != null && engineVersionArray.length > 1) {
                        engineVersion = engineVersionArray[0];
                    } else {
                        engineVersion = "";
                    }
                } else {
                    engineVersion = "";
                }
                json.put("engine_version", engineVersion);

                if (scanResults != null) {
                    if (rating == 4) {
                        json.put("rating", "4");
                        json.put("virus_name", toVirusNames(scanResults));
                    } else if (rating == 3) {
                        json.put("rating", "3");
                        json.put("virus_name", toVirusNames(scanResults));
                    } else if (rating == 2) {
                        json.put("rating", "2");
                        json.put("virus_name", toVirusNames(scanResults));
                    } else {
                        json.put("rating", "1");
                    }
                } else {
                    json.put("rating", "1");
                }

                // Only paths ending in .apk get package fields; any other path is typed as a plain
                // file with an empty sub_type.
                if (scanPath.endsWith(".apk")) {
                    json.put("type", ScanTypes.TYPE_APK);
                    // from is first the literal "3" for the from field, then reused below to hold
                    // the sub_type value.
                    from = "3";
                    json.put("from", from);
                    //添加apkmd5
                    json.put("apkmd5", Md5Utils.md5File(new File(scanPath)));
                    String[] cert = null;
                    // Takes the same class lock as scanFile, and the engine is initialized and its
                    // certificate validated before each use.
                    synchronized (AcsNative.class) {
                        acsNative.acsInitialize(AppContext.getContext().getCacheDir().getAbsolutePath());
                        acsNative.acsCertValidate();
                        cert = acsNative.cecGet5Keys(scanPath);
                        if (null != cert) {
                            // Entries 0, 1 and 4 of the native key array become magic_md5, sha1
                            // and vcode.
                            json.put("magic_md5", cert[0] + "");
                            json.put("sha1", cert[1] + "");
                            json.put("vcode", cert[4] + "");
                        }
                    }
                    PackageInfo pkgInfo = pm.getPackageArchiveInfo(scanPath, 0);
                    // The archive's versionCode fills vcode only when the native call supplied
                    // none.
                    if (TextUtils.isEmpty(json.optString("vcode")) && pkgInfo != null) {
                        json.put("vcode", pkgInfo.versionCode + "");
                    }
                    if (pkgInfo != null) {
                        // Looks up an installed package with the archive's name. A different
                        // install path means not installed; otherwise the system flag picks system
                        // or user. A failed lookup also means not installed, and an archive that
                        // can't be parsed gets no sub_type at all.
                        try {
                            PackageInfo packageInfo = pm.getPackageInfo(pkgInfo.packageName, 0);
                            if (packageInfo != null) {
                                from = "" + (!scanPath.equals(packageInfo.applicationInfo.sourceDir) ? ScanTypes.SUB_TYPE_NOT_INSTALLED : (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? ScanTypes.SUB_TYPE_SYSTEM : ScanTypes.SUB_TYPE_USER);
                                json.put("sub_type", from);
                            }
                        } catch (PackageManager.NameNotFoundException ns) {
                            from = "" + ScanTypes.SUB_TYPE_NOT_INSTALLED;
                            json.put("sub_type", from);
                        }
                    }
                } else {
                    json.put("type", ScanTypes.TYPE_FILE);
                    json.put("sub_type", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.info(EngineConstants.TAG," getAcsCloudSpeedJson path : " + scanPath);
            LogUtils.info(EngineConstants.TAG," getAcsCloudSpeedJson json : " + json.toString());
            return json.toString();
        }

        /**
         * Collects the non-empty threat names in array order, including those of lower-rated
         * threats. A null array gives an empty JSONArray.
         */
        private static JSONArray toVirusNames(ThreatInfo[] results) {
            JSONArray names = new JSONArray();
            if (results != null) {
                for (int i = 0, n = results.length; i < n; i++) {
                    ThreatInfo result = results[i];
                    if (!TextUtils.isEmpty(result.name)) {
                        names.put(result.name);
                    }
                }
            }
            return names;
        }

        /**
         * 扫描单个文件
         */
        public AcsScanResult scanFile(String scanPath) throws InterruptedException {
            // A file that does not exist, or an empty native result, gives a level-1 result whose
            // JSON still carries the version and file fields.
            AcsScanResult acsScanResult = null;
            if (scanPath != null && new File(scanPath).exists()) {
                ThreatInfo[] scanResults = null;
                synchronized (AcsNative.class) {
                    try {
                        // Cancellation is checked after taking the lock, so a task that waited for
                        // another task's scan stops before starting its own.
                        if (canceled) {
                            throw new InterruptedException("user cancel exception");
                        }
                        long time = System.currentTimeMillis();
                        acsNative.acsInitialize(AppContext.getContext().getCacheDir().getAbsolutePath());
                        acsNative.acsCertValidate();
                        scanResults = acsNative.acsScan(scanPath);
                        long useTime = (System.currentTimeMillis() - time);
                        LogUtils.info(EngineConstants.TAG,"acs engine scanAFile local use time  : " + useTime);
                        if (useTime > 1000) {
                            LogUtils.info(EngineConstants.TAG,
                                    "acs engine scanAFile local use warning time  : " +  useTime + " , path :  " + scanPath);
                        }
                    } catch (UnsatisfiedLinkError e) {
                        e.printStackTrace();
                    }
                }
                // Each native threat is converted for the result list, while the JSON is built
                // from the native array itself.
                if (scanResults != null && scanResults.length != 0) {
                    LogUtils.info(EngineConstants.TAG," scanAFile scanResult.length : " + scanResults.length + " ; path : " + scanPath);
                    LogUtils.info(EngineConstants.TAG," scanAFile scanResult : " + Arrays.toString(scanResults));

                    ArrayList<AcsThreatInfo> acsThreatInfos = new ArrayList<AcsThreatInfo>();
                    for (int i = 0, n = scanResults.length; i < n; i++) {
                        AcsThreatInfo acsThreatInfo = AcsThreatConverter.convert(scanResults[i]);
                        acsThreatInfos.add(acsThreatInfo);
                    }
                    acsScanResult = new AcsScanResult(scanPath, acsThreatInfos, buildResultJson(scanPath, scanResults));
                } else {
                    acsScanResult = new AcsScanResult(scanPath, buildResultJson(scanPath, scanResults));
                }
            } else {
                acsScanResult = new AcsScanResult(scanPath, buildResultJson(scanPath, null));
            }

            return acsScanResult;
        }

        /**
         * Scans on the calling thread. onAcsStart comes first and finish comes last, and a cancel
         * seen at a progress point or in finish throws InterruptedException. A null or empty list
         * goes straight to finish.
         */
        public void startScan() throws InterruptedException {
            LogUtils.info(EngineConstants.TAG, " acs local scan is used cache : " + useCache);
            startTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onAcsStart();
            }
            if (paths == null || paths.size() == 0) {
                // 没有待扫描文件，回调onFinish通知结束
                finish();
                return;
            }

            int nextIndex;
            // The loop runs one step past the last index so that step calls finish. A cancel seen
            // here also goes through finish, which saves pending results and then throws.
            for (int i = 0; i <= paths.size(); i++) {
                nextIndex = i;
                LogUtils.info(EngineConstants.TAG, " nextIndex " + nextIndex);

                if (nextIndex >= paths.size() || canceled) {
                    // 执行到最后一个文件，回调onFinish通知结束
                    finish();
                    break;
                }
                String path =  paths.get(nextIndex);
                AcsScanResult acsScanResult = null ;
                // A cached result skips the native scan and is not added to pendingResults, so it
                // is not saved again.
                if (useCache) {
                    acsScanResult = resultCache.getCachedResult(path);
                }
                if (acsScanResult == null) {
                    acsScanResult = scanFile(path);
                    pendingResults.add(acsScanResult);
                    LogUtils.info(EngineConstants.TAG, " scan path : " + path + " , size : " + pendingResults.size());

                    // Example: after the 200th and 400th fresh scans the batch is written to the
                    // cache and cleared; anything left over waits for finish.
                    if (pendingResults.size() != 0 && pendingResults.size() % 200 == 0) {
                        //缓存结果，清空任务队列
                        resultCache.saveScanResults(pendingResults);
                        pendingResults.clear();
                    }
                    long thisTime = System.currentTimeMillis() ;
                    long useTime = (thisTime - startTime);
                    LogUtils.info(EngineConstants.TAG,"acs engine scanAFile time  : " + useTime);
                    startTime = System.currentTimeMillis();

                } else {
                    LogUtils.info(EngineConstants.TAG, " acs scan, use cache result : " + acsScanResult.toString());
                    LogUtils.info(EngineConstants.TAG, " acs scan, use cache jsonResult : " + acsScanResult.getJsonResult().toString());
                }
                acsScanResult.setPath(path);
                results.add(acsScanResult);

                    // cancel takes the same lock, so once cancel returns no further progress is
                    // reported.
                    synchronized (this) {
                        if (canceled) {
                            throw new InterruptedException("user cancel exception");
                        }
                        // 报告进度
                        if (listener != null) {
                            // The total passed is the last index. Example: three paths report 0 of
                            // 2, 1 of 2 and 2 of 2.
                            listener.onAcsProgress(nextIndex, paths.size() - 1, acsScanResult);
                        }
                    }
            }
            // Reached only through the break after finish. Because startTime was reset after the
            // last fresh scan, this is not the task's total time.
            long endTime = System.currentTimeMillis() ;
            long useTime = (endTime - startTime);
            LogUtils.info(EngineConstants.TAG,"acs engine scanAFile end time  : " + useTime);
        }
        /**
         * Calls onAcsCancel and then drops the listener, so later callbacks are skipped. A second
         * call finds the listener null and only logs.
         */
        public void cancel() {
            synchronized (this) {
                LogUtils.info(EngineConstants.TAG, "acsScanTask cancelTask isCanceled : " + canceled);
                canceled = true;
                if (listener != null) {
                    listener.onAcsCancel();
                    listener = null;
                }
            }
        }

        /**
         * Saves the unsaved fresh results first, even when canceled. Then, under the lock, it
         * either throws for a cancel or delivers all results through onAcsFinish, followed by
         * onAcsEnd.
         */
        public void finish() throws InterruptedException {
            LogUtils.info(EngineConstants.TAG," endTask time resultsForTask size : " + pendingResults.size());
            //缓存结果
            resultCache.saveScanResults(pendingResults);
            synchronized (this) {
                if (canceled) {
                    throw new InterruptedException("user cancel exception");
                }

                if (listener != null) {
                    listener.onAcsFinish(results);
                    listener.onAcsEnd();

                    // Runs only while a listener is still set. With the network available, it
                    // queues a cloud speed report on the shared executor without waiting for it.
                    if(NetworkUtils.isNetworkAvailable(AppContext.getContext())){
                        TaskExecutor.getInstance().execute(new Runnable() {
                            public void run() {
                                new LibUpgradeManager().reportCloudSpeed();
                            }
                        });
                    }
                }
            }
        }

        /**
         * 任务扫描序号比较
         */
        public int compareSerial(AcsScanTask m) {
            // Orders tasks by serial, ascending; a null argument compares as equal.
            int ms = m == null ? 0 : (serial > m.serial ? 1 : serial < m.serial ? -1 : 0);
            return ms;
        }

        @Override
        public int compareTo(Object another) {
            // An argument that is not an AcsScanTask raises ClassCastException from the cast.
            return compareSerial((AcsScanTask) another);
        }
    }
