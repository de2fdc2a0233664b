/*
 * Scans file paths against a cloud service and reports per-path ScanResults to a CloudCallback.
 * startScan first settles paths from CloudCache, then computes each remaining path's magic MD5
 * through the shared keys manager. It sends the pending paths in batches of 50 and maps the
 * server's answers, which are keyed by magic MD5, back to paths. Paths the server did not rate get
 * rating 0. A running startScan shares results, listener, client and canceled with cancelScan,
 * which takes the same lock as notifyScanFinish. Cancellation is polled and surfaces as
 * InterruptedException. queryThreats is a separate ThreatInfo2 lookup with a per-path cache.
 */
package com.baidu.security.engine.cloud.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.baidu.security.core.AppContext;
import com.baidu.security.locale.CloudEncryptor;
import com.baidu.security.engine.ScanTypes;
import com.baidu.security.engine.cloud.CloudCallback;
import com.baidu.security.engine.cloud.CloudScanStates;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.engine.cloud.config.CloudConfig;
import com.baidu.security.engine.cloud.cache.CloudCache;
import com.baidu.security.engine.cloud.model.AppScanInfo;
import com.baidu.security.engine.cloud.model.ScanResult;
import com.baidu.security.engine.cloud.model.ThreatInfo2;
import com.baidu.security.engine.cloud.remote.CloudClient;
import com.baidu.security.engine.cloud.remote.CloudRequest;
import com.baidu.security.engine.cloud.remote.CloudSegmentRequest;
import com.baidu.security.engine.cloud.remote.VirusInfo;
import com.baidu.security.net.TrafficStatsHelper;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.Md5Utils;
import com.baidu.security.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudScanEngine implements CloudScanStates {

	private CloudInfo5KeysMgr keysMgr = CloudInfo5KeysMgr.getInstance();

	/**
	 * One shared cache holds both ScanResults (startScan) and ThreatInfo2 entries (queryThreats).
	 */
	private CloudCache cache = CloudCache.getInstance();

	/**
	 * Set by cancelScan and cleared only by resetScan. While it is true, every startScan ends in
	 * InterruptedException, at the latest in notifyScanFinish.
	 */
	private volatile boolean canceled;

	/**
	 * cancelScan calls onCloudCancel and then nulls this, so no finish callbacks follow a cancel.
	 */
	private volatile CloudCallback listener;

	/**
	 * Replaced with a new CloudClient for each request and kept so that cancelScan can cancel the
	 * query in flight.
	 */
	private CloudClient client;

	/**
	 * Set to SCANNING by startScan, and to IDLE by notifyScanFinish, cancelScan and resetScan.
	 */
	private ScanState state = ScanState.STATE_NOT_WORKING;

	/**
	 * Recreated by each startScan, then saved to the cache and handed to onCloudFinish.
	 */
	private List<ScanResult> results;

	/**
	 * Starts as all input paths. Paths settled locally are removed, so what is left are the paths
	 * with a magic MD5 that still need a server query.
	 */
	private List<String> pendingPaths;

	/**
	 * Reset after each phase so that each log line shows only that phase's elapsed time.
	 */
	private long scanStartTime;

	/**
	 * build scan result json by result object
	 */
	private String buildScanJson(String magicMd5, ScanResult result) throws InterruptedException {
		long startTime = System.currentTimeMillis();
		JSONObject subObj = new JSONObject();
		try {
			// The reported rating is the highest of the result's own rating and every VirusInfo
			// rating. For example, a result rated 0 with infos rated 3 and 5 reports 5.
			int mRating = result.getRating();
			if (result.getVirusInfos() == null || result.getVirusInfos().size() <= 0) {
				// Without virus infos, virus_name is a plain empty string, not an array.
				// queryVirusNamesByPath then fails on getJSONArray and returns null.
				subObj.put("virus_name", "");
			} else {
				for (VirusInfo virusInfo : result.getVirusInfos()) {
					if (virusInfo.getRating() > mRating) {
						mRating = virusInfo.getRating();
					}
				}
				subObj.put("virus_name", buildVirusNamesArray(result.getVirusInfos()));
			}
			subObj.put("rating", mRating);
			subObj.put("magic_md5", magicMd5);
			String path = result.getPath();
			// Only paths ending in ".apk" get keys, package and install details. Any other path is
			// typed TYPE_FILE with an empty sub_type.
			if (path.endsWith(".apk")) {
				subObj.put("type", ScanTypes.TYPE_APK);
				if (canceled) {
					throw new InterruptedException("user cancel exception");
				}
				String[] cloud5Keys = keysMgr.get5Keys(path);
				if (cloud5Keys != null) {
					LogUtils.info(CloudConfig.TAG,
							"getCloudScanJsonResult  get5Keys, path : " + path + " ; keys : " + Arrays.toString(cloud5Keys));
					// The key manager's slot 0 replaces the magicMd5 argument. Slot 3 is not
					// written into this JSON.
					subObj.put("magic_md5", 	""  + cloud5Keys[0]);
					subObj.put("sha1", 			""  + cloud5Keys[1]);
					subObj.put("pkgname", 		""  + cloud5Keys[2]);
					subObj.put("vcode",			""  + cloud5Keys[4]);
				} else {
					LogUtils.info(CloudConfig.TAG, "getCloudScanJsonResult  get5Keys, path : " + path + " ; keys == null ");
				}

				LogUtils.info(CloudConfig.TAG, " getCloudScanJsonResult2 name : " + subObj.optString("pkgname") + " ; vcode : " + subObj.optString("vcode"));
				PackageManager pkgManager = AppContext.getContext().getPackageManager();
				// If the keys left no package name or version code, the archive is parsed directly
				// to fill them in.
				if (TextUtils.isEmpty(subObj.optString("pkgname"))
						|| TextUtils.isEmpty(subObj.optString("vcode"))) {
					LogUtils.info(CloudConfig.TAG, "getCloudScanJsonResult  get5Keys keys == null, path : " + path);
					PackageInfo packageInfo = pkgManager.getPackageArchiveInfo(path, 0);
					if (packageInfo != null) {
						subObj.put("pkgname", ""  + packageInfo.packageName);
						subObj.put("vcode", "" + packageInfo.versionCode);
						LogUtils.info(CloudConfig.TAG,
								"getCloudScanJsonResult  get5Keys, path : " + path + " ; keys == null,  versionCode ; " + packageInfo.versionCode
										+ " ; packageName : " + packageInfo.packageName);
					}
				}
				subObj.put("path", path);
				subObj.put("from","1");
				File file = new File(path);
				// apkmd5 is a whole-file MD5 from Md5Utils, written next to the magic_md5 taken
				// from the keys.
				String apkmd5 = Md5Utils.md5File(file);
				subObj.put("apkmd5", apkmd5);
				try {
					int sub_type = -1;
					// An installed package whose sourceDir is this exact path becomes SYSTEM if
					// FLAG_SYSTEM is set, otherwise USER. The same package installed from another
					// path, or not installed at all, becomes NOT_INSTALLED. A null packageInfo
					// leaves sub_type unset.
					PackageInfo packageInfo = AppContext.getContext().getPackageManager().getPackageInfo(subObj.optString("pkgname"), 0);
					if (packageInfo != null) {
						if (path.equals(packageInfo.applicationInfo.sourceDir)) {
							if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
								sub_type = ScanTypes.SUB_TYPE_SYSTEM;
							} else {
								sub_type = ScanTypes.SUB_TYPE_USER;
							}
						} else {
							sub_type = ScanTypes.SUB_TYPE_NOT_INSTALLED;
						}
						subObj.put("sub_type", sub_type);
					}
				} catch (NameNotFoundException e) {
					subObj.put("sub_type", ScanTypes.SUB_TYPE_NOT_INSTALLED);
				}

			} else {
				subObj.put("type", ScanTypes.TYPE_FILE);
				subObj.put("sub_type", "");
			}
		} catch (JSONException e) {
			// JSON errors are only logged, and whatever fields were already put are still
			// returned.
			FileUtils.printException(e);
		}
		LogUtils.info(CloudConfig.TAG,
				" getCloudScanJsonResult time final : " + (System.currentTimeMillis() - startTime));
		return subObj.toString();
	}

	/**
	 * Keeps the non-empty virus names in list order. A null list, or one whose names are all
	 * empty, gives an empty array.
	 */
	private static JSONArray buildVirusNamesArray(List<VirusInfo> virusInfoList) {
		JSONArray array = new JSONArray();

		if (virusInfoList != null) {
			for (VirusInfo item : virusInfoList) {
				if (!TextUtils.isEmpty(item.getVirusName())) {
					array.put(item.getVirusName());
				}
			}
		}

		return array;
	}

	/**
	 * filter paths not scanned in segment, and set default ScanResult object to them
	 */
	private void handleUnleveredPaths(Map<String, String> cloud5KeysList, List<String> pendingPaths,
			List<String> leveredPaths) throws InterruptedException {
		// deal with unLevered paths
		for (String mPath : pendingPaths) {
			// This is checked per path because each unrated path may trigger buildScanJson, which
			// hashes and parses the file.
			if (canceled) {
				throw new InterruptedException("user cancel exception");
			}

			if (!TextUtils.isEmpty(mPath)) {
				// Only paths the server answered are in leveredPaths. Every other path in the
				// segment gets a default rating-0 result, whether the server omitted it, the
				// request failed or the network was down.
				if (!leveredPaths.contains(mPath)) {
					LogUtils.info(CloudConfig.TAG, " segment cloudscan handleUnLeveredPaths path : " + mPath);
					ScanResult unLeveredResult = new ScanResult();
					unLeveredResult.setPath(mPath);
					unLeveredResult.setRating(0);
					// The map is keyed by path, so at most one entry matches. A path without an
					// entry is added with no magic MD5 and no JSON.
					Iterator<Entry<String, String>> iter = cloud5KeysList.entrySet().iterator();
					while (iter.hasNext()) {
						Entry<String, String> tmpEntry = iter.next();
						if (mPath.equals(tmpEntry.getKey())) {
							LogUtils.info(CloudConfig.TAG, " segment cloudscan handleUnLeveredPaths magicMd5 : " + tmpEntry.getValue()
									+ " , path : " + tmpEntry.getKey());
							unLeveredResult.setMagicMd5(tmpEntry.getValue());
							unLeveredResult.setJsonResult(buildScanJson(tmpEntry.getValue(), unLeveredResult));
						}
					}
					results.add(unLeveredResult);
				}
			}
		}
		LogUtils.info(CloudConfig.TAG, " segment cloudscan finalResult size : " + results.size());
	}

	/**
	 * build cloud scan params, use in segment request
	 */
	private String buildCloudParams(List<String> filePaths) throws InterruptedException {
		// build groups map keyed by sha1
		HashMap<String, List<AppScanInfo>> appInfoListMap = new HashMap<String, List<AppScanInfo>>();
		// Entries are grouped by SHA-1. The final object maps each SHA-1 to an array of per-file
		// arrays, so two copies of one file share a group.
		AppScanInfo appScanInfo = null;
		for (int i = 0; i < filePaths.size(); i++) {
			String path = filePaths.get(i);
			appScanInfo = new AppScanInfo();
			appScanInfo.setPath(path);

			// Checked before hashing each path, since hashing is the slow step of building the
			// request.
			if (canceled) {
				throw new InterruptedException("user canceled exception");
			}
			String[] cloud5Keys = keysMgr.get5Keys(appScanInfo.getPath());
			if (cloud5Keys != null) {
				LogUtils.info(CloudConfig.TAG,
						"getCloudScanParam  get5Keys, path : " + path + " ; keys : " + Arrays.toString(cloud5Keys));
				appScanInfo.setMagicMd5("" + cloud5Keys[0]);
				appScanInfo.setSha1("" + cloud5Keys[1]);
				appScanInfo.setPackageName("" + cloud5Keys[2]);
				int apkVersionCode = 0;
				// The version code is normalized through int parsing. Empty or non-numeric text
				// becomes "0", for example "abc" gives "0".
				if (TextUtils.isEmpty(cloud5Keys[4])) {
					apkVersionCode = 0;
				} else {
					try {
						apkVersionCode = Integer.parseInt(cloud5Keys[4]);
					} catch (NumberFormatException e) {
						apkVersionCode = 0;
						LogUtils.info(CloudConfig.TAG,
								"getCloudScanParam  setApkVersionCode NumberFormatException, path : " + path);
					}
				}
				appScanInfo.setVersionCode("" + apkVersionCode);
			} else {
				LogUtils.info(CloudConfig.TAG, "getCloudScanParam  get5Keys, path : " + path + " ; keys == null ");
			}
			// Paths with no magic MD5 are left out of the request entirely, so the server cannot
			// rate them and handleUnleveredPaths later gives them rating 0.
			if (TextUtils.isEmpty(appScanInfo.getMagicMd5())) {
				LogUtils.info(CloudConfig.TAG, "getCloudScanParam  final magicMd5 is null, path : " + path);
				continue;
			}
			PackageManager pkgManager = AppContext.getContext().getPackageManager();
			if (TextUtils.isEmpty(appScanInfo.getPackageName()) || TextUtils.isEmpty(appScanInfo.getVersionCode())) {
				LogUtils.info(CloudConfig.TAG, "getCloudScanParam  get5Keys, path : " + path + " ; keys == null");
				PackageInfo packageInfo = pkgManager.getPackageArchiveInfo(path, 0);
				if (packageInfo != null) {
					appScanInfo.setPackageName(packageInfo.packageName);
					appScanInfo.setVersionCode("" + packageInfo.versionCode);
					LogUtils.info(CloudConfig.TAG,
							"getCloudScanParam  get5Keys, path : " + path + " ; keys == null,  versionCode ; " + packageInfo.versionCode
									+ " ; packageName :" + packageInfo.packageName);
				}
			}
			// Every entry that reaches here is typed APK, so each per-file array below carries a
			// version code and a sub type.
			appScanInfo.setType(ScanTypes.TYPE_APK);
			try {
				// Same sub-type rule as buildScanJson. Here a NameNotFoundException is also
				// printed.
				PackageInfo packageInfo = pkgManager.getPackageInfo(appScanInfo.getPackageName(), 0);
				if (packageInfo != null) {
					if (path.equals(packageInfo.applicationInfo.sourceDir)) {
						if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
							appScanInfo.setSubType(ScanTypes.SUB_TYPE_SYSTEM);
						} else {
							appScanInfo.setSubType(ScanTypes.SUB_TYPE_USER);
						}
					} else {
						appScanInfo.setSubType(ScanTypes.SUB_TYPE_NOT_INSTALLED);
					}
				}
			} catch (NameNotFoundException e) {
				appScanInfo.setSubType(ScanTypes.SUB_TYPE_NOT_INSTALLED);
				FileUtils.printException(e);
			}

			// The first path with a given SHA-1 creates the group list, and later paths with that
			// SHA-1 are appended to it.
			List<AppScanInfo> appScanInfoList = appInfoListMap.get(appScanInfo.getSha1());
			if (appScanInfoList == null) {
				appScanInfoList = new ArrayList<AppScanInfo>();
				appScanInfoList.add(appScanInfo);
				appInfoListMap.put(appScanInfo.getSha1(), appScanInfoList);
			} else {
				appScanInfoList.add(appScanInfo);
			}
			LogUtils.info(CloudConfig.TAG, " segment cloudscan prepare appInfo : " + appScanInfo.toString());
		}

		// build final paramObj
		JSONObject paramObj = new JSONObject();
		Set<String> keys = appInfoListMap.keySet();
		// Each per-file array holds, in order: the package name run through
		// CloudEncryptor.getLocalizedText, the magic MD5, the version code, the type and the sub
		// type.
		for (String instaType : keys) {
			List<AppScanInfo> typedAppScanInfoList = appInfoListMap.get(instaType);
			JSONArray arrayParam = new JSONArray();
			for (AppScanInfo info : typedAppScanInfoList) {
				JSONArray arrayInfo = new JSONArray();
				arrayInfo.put(CloudEncryptor.getInstance().getLocalizedText(info.getPackageName() + "", true));
				arrayInfo.put(info.getMagicMd5() + "");
				if (info.getType() == ScanTypes.TYPE_FILE) {
					arrayInfo.put("");
				} else {
					arrayInfo.put(info.getVersionCode() + "");
				}
				arrayInfo.put(info.getType());
				if (info.getType() == ScanTypes.TYPE_FILE) {
					arrayInfo.put("");
				} else {
					arrayInfo.put(info.getSubType());
				}
				arrayParam.put(arrayInfo);
			}
			if (arrayParam.length() >= 0) {
				try {
					paramObj.put(instaType, arrayParam);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		LogUtils.info(CloudConfig.TAG, " paramObj : " + paramObj.toString());
		return paramObj.toString();
	}

	private List<ThreatInfo2> queryThreats(List<String> origFilePaths, boolean useCache) {
		List<ThreatInfo2> threatInfos = new ArrayList<ThreatInfo2>();
		List<String> filePaths = new ArrayList<String>();
		// With the cache enabled, paths with a cached ThreatInfo2 are answered locally and only
		// the misses are sent.
		if (useCache) {
			for (String path : origFilePaths) {
				ThreatInfo2 threatInfo = CloudCache.getInstance().getThreatInfo(path);

				if (threatInfo == null) {
					filePaths.add(path);
				} else {
					LogUtils.info(CloudConfig.TAG,
							"threatinfo from cache : " + threatInfo.getPath() + " : " + threatInfo.getLevel());
					threatInfos.add(threatInfo);
				}
			}
		} else {
			// The caller's list is used directly, not copied.
			filePaths = origFilePaths;
		}

		if (filePaths.size() != 0) {
			CloudRequest request = new CloudRequest(filePaths);
			client = new CloudClient();
			List<ThreatInfo2> serverThreatInfos = client.query(request);
			// A null server answer makes the whole method return null, which drops any hits
			// already taken from the cache.
			if (serverThreatInfos == null) {
				threatInfos = null;
			} else {
				// cache result
				threatInfos.addAll(serverThreatInfos);
				// Only the fresh server answers are cached, since cached hits are already stored.
				cache.saveThreatInfos(serverThreatInfos);
			}
		}

		return threatInfos;
	}

	/**
	 * Shares the lock with cancelScan, so a cancel either lands first (and this throws) or waits
	 * until onCloudFinish and onCloudEnd have returned. With no listener, nothing is called and
	 * state is left as it is.
	 */
	private void notifyScanFinish() throws InterruptedException {
		// notify cloud finish signal when user not cancel
		synchronized (this) {
			if (canceled) {
				throw new InterruptedException("user cancel exception");
			}
			if (listener != null) {
				state = ScanState.STATE_IDLE;

				listener.onCloudFinish(results);
				listener.onCloudEnd();
			}
		}
	}

	/* ========================= public call methods ======================= */

	public List<String> queryVirusNamesByPath(String filePathKey) {
		List<String> virusNames = null;
		// Returns null if nothing is cached, the stored JSON is empty, or virus_name is not an
		// array. Otherwise it returns a list, which may be empty.
		ScanResult result = cache.getCloudScanResult(filePathKey);
		if (result != null) {
			String resultValue = result.getJsonResult();
			if (!TextUtils.isEmpty(resultValue)) {
				try {
					JSONObject remoteObj = new JSONObject(resultValue);
					JSONArray jArray = remoteObj.getJSONArray("virus_name");
					if (jArray != null) {
						virusNames = new ArrayList<String>();
						for (int i = 0; i < jArray.length(); i++) {
							virusNames.add(jArray.optString(i));
						}
					}
				} catch (JSONException e) {
					FileUtils.printException(e);
				}
			}
		}

		LogUtils.info(CloudConfig.TAG, "queryVirusNamesByPath from cloud, path : " + filePathKey
				+ " , virusNames : " + (virusNames == null ? "" : virusNames.toString()));
		return virusNames;
	}

	/**
	 * Null or empty input gives null, not an empty list.
	 */
	public List<ThreatInfo2> getThreatInfos(List<String> filePaths, boolean userCache) {
		if (filePaths == null || filePaths.size() == 0) {
			return null;
		}

		return queryThreats(filePaths, userCache);
	}

	/**
	 * Runs the whole scan on the caller's thread, and the callbacks fire on that thread too. The
	 * order is onCloudStart, local settling, 50-path segments, saving results, then onCloudFinish
	 * and onCloudEnd. Cancellation at any check throws InterruptedException instead of finishing.
	 */
	public void startScan(int packId, List<String> origFilePaths, boolean useCache, CloudCallback cloudCallback)
			throws InterruptedException {
		LogUtils.info(CloudConfig.TAG, " cloud scan startScan origin filePaths size : "
				+ (origFilePaths == null ? "0" : origFilePaths.size()) + " , use cache : " + useCache);
		scanStartTime = System.currentTimeMillis();

		listener = cloudCallback;

		// Fresh lists are created per call, so results from an earlier scan never mix in.
		results = new ArrayList<ScanResult>();
		pendingPaths = new ArrayList<String>();
		state = ScanState.STATE_SCANNING;

		if (listener != null) {
			listener.onCloudStart();
		}
		// Empty input still fires onCloudStart and then finishes with an empty result list.
		if (origFilePaths == null || origFilePaths.size() == 0) {
			notifyScanFinish();
			return;
		}

		// add paths in fileScanPaths cache
		pendingPaths.addAll(origFilePaths);
		Map<String, String> cloud5KeysList = new HashMap<String, String>();

		int pathSize = origFilePaths.size();
		for (int i = 0; i < pathSize; i++) {
			String itemPath = origFilePaths.get(i);

			// query from local cache
			ScanResult result = null;
			if (useCache) {
				result = cache.getCloudScanResult(itemPath);
				// Online, a cached zero rating goes the uncached way so its magic md5 is mapped.
				if (result != null && result.getRating() == 0
						&& NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
					result = null;
				}
			}

			if (result != null) {
				if (result.getRating() != 0) {
					LogUtils.info(CloudConfig.TAG, " cloud scan levered != 0, cloud scan use cache : "
							+ useCache + " , from leveled item, item : " + result.toString());
					results.add(result);
					pendingPaths.remove(itemPath);
				}
				// A cached zero rating reaches here only offline (online it was set aside above and
				// is asked again), and is used as is; a nonzero one continues past the remove below.
				if (result.getRating() == 0 && !NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
					LogUtils.info(CloudConfig.TAG, " cloud scan levered == 0, cloud scan use cache : " + useCache + " , from unknown level item, item : "
							+ result.toString());
					// After this add, control falls through to the pendingPaths.remove below the
					// if/else, so the path is not queried.
					results.add(result);
				} else {
					continue;
				}
			} else {
				if (canceled) {
					throw new InterruptedException("user cancel exception");
				}
				String magicMd5 = "";
				// Only uncached paths are hashed here, and slot 0 of the keys is the magic MD5
				// that the server answers by.
				String[] cloud5Keys = keysMgr.get5Keys(itemPath);
				LogUtils.info(CloudConfig.TAG,
						"cloud engine0 get5Keys time  : " + (System.currentTimeMillis() - scanStartTime));
				scanStartTime = System.currentTimeMillis();

				if (cloud5Keys != null) {
					magicMd5 = cloud5Keys[0];
					LogUtils.info(CloudConfig.TAG, " cloud scan cloud5Keys != null, cloud5Keys : "
							+ Arrays.toString(cloud5Keys).toString() + " itemPath : " + itemPath);
				} else {
					LogUtils.info(CloudConfig.TAG, " cloud scan cloud5Keys == null  itemPath : " + itemPath);
				}
				// A path with no magic MD5 cannot be matched to a server answer, so it is settled
				// locally with rating 0 and never sent.
				if (TextUtils.isEmpty(magicMd5)) {
					ScanResult unScannedResult = new ScanResult();
					unScannedResult.setPath(itemPath);
					unScannedResult.setRating(0);
					unScannedResult.setJsonResult(buildScanJson("", unScannedResult));
					results.add(unScannedResult);
					pendingPaths.remove(itemPath);
					continue;
				}
				// for duplicate check
				if (CloudConfig.DEBUG) {
					// Only logs when paths share a magic MD5. Because the map is keyed by path,
					// all such paths stay in it and each later receives the same server entry.
					if (cloud5KeysList.containsValue(magicMd5)) {
						Iterator<Entry<String, String>> it = cloud5KeysList.entrySet().iterator();
						while (it.hasNext()) {
							Entry<String, String> next = it.next();
							if (magicMd5.equals(next.getValue())) {
								LogUtils.info(CloudConfig.TAG, " ============= duplicate origin magicMd5 : "
										+ magicMd5 + " , path : " + next.getKey());
							}
						}
						LogUtils.info(CloudConfig.TAG, " ============= duplicate this magicMd5 : " + magicMd5
								+ " , path : " + itemPath);
					}
				}
				// The path stays in pendingPaths. This map is what later turns server keys, which
				// are magic MD5s, back into paths.
				cloud5KeysList.put(itemPath, magicMd5);
				continue;
			}
			pendingPaths.remove(itemPath);
		}
		LogUtils.info(CloudConfig.TAG, "cloud engine time  : " + (System.currentTimeMillis() - scanStartTime));
		scanStartTime = System.currentTimeMillis();
		LogUtils.info(CloudConfig.TAG, " cloud scan startScan final scan mFileScanPaths size : " + pendingPaths.size());
		LogUtils.info(CloudConfig.TAG, " before segment cloudscan finalResult size : " + results.size());

		// Batching example: with 120 pending paths, indexes 0, 50 and 100 start new lists, and
		// indexes 49, 99 and 119 send them, giving segments of 50, 50 and 20.
		int SEGMENT_COUNT = 50;
		List<String> segmentScanPaths = null;

		int files_length = pendingPaths.size();
		for (int i = 0; i < files_length; i++) {
			if (i % SEGMENT_COUNT == 0) {
				segmentScanPaths = new ArrayList<String>();
			}
			segmentScanPaths.add(pendingPaths.get(i));

			if (i == files_length - 1 || i % SEGMENT_COUNT == SEGMENT_COUNT - 1) {
				List<String> leveredPaths = new ArrayList<String>();
				Map<String, ScanResult> cloudResultMap = null;
				// Checked once per segment, before any network work.
				if (canceled) {
					throw new InterruptedException("user cancel exception");
				}
				// When offline, no request is made and the whole segment falls to
				// handleUnleveredPaths with rating 0.
				if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
					try {
						// TrafficStats tag.
						TrafficStatsHelper.setTag(131075);

						// buildCloudParams may leave out paths that have no magic MD5.
						String params = buildCloudParams(segmentScanPaths);

						CloudSegmentRequest segmentRequest = new CloudSegmentRequest(packId + "", params);
						client = new CloudClient();
						cloudResultMap = client.querySegment(segmentRequest);
						LogUtils.info(CloudConfig.TAG, " segment cloudResultMap size : " + cloudResultMap.size());

						LogUtils.info(CloudConfig.TAG, " segment cloudResultMap values : " + cloudResultMap.values().toString());
						LogUtils.info(CloudConfig.TAG, "cloud engine segment0 time  : "
								+ (System.currentTimeMillis() - scanStartTime));
						scanStartTime = System.currentTimeMillis();
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						// TrafficStats tags apply per thread, so the tag is cleared in finally to
						// keep it off later traffic on this thread.
						TrafficStatsHelper.clearTag();
					}
					// deal with response data
					if (cloudResultMap != null) {
						for (String path : segmentScanPaths) {
							// Server results are keyed by magic MD5. cloud5KeysList maps each path
							// to its key, and paths sharing a key each get their own result.
							String key = cloud5KeysList.get(path);
							if (!TextUtils.isEmpty(key) && cloudResultMap.containsKey(key)) {
								if (canceled) {
									throw new InterruptedException("user cancel exception");
								}
								ScanResult mValue = cloudResultMap.get(key);
								// A new ScanResult per path copies the rating and virus infos, so
								// each path keeps its own path, JSON and cache entry.
								ScanResult leveredResult = new ScanResult();
								leveredResult.setPath(path);
								leveredResult.setRating(mValue.getRating());
								leveredResult.setMagicMd5(key);
								leveredResult.setVirusInfos(mValue.getVirusInfos());
								leveredResult.setJsonResult(buildScanJson(key, leveredResult));
								leveredPaths.add(path);
								results.add(leveredResult);
							}
						}
					}
					LogUtils.info(CloudConfig.TAG, "cloud engine segment1 time  : "
							+ (System.currentTimeMillis() - scanStartTime));
					scanStartTime = System.currentTimeMillis();
				}

				// Every path of this segment that was not matched above is settled next, so each
				// pending path ends with exactly one result.
				LogUtils.info(CloudConfig.TAG, " segment cloudscan segmentScanPaths size : "
						+ segmentScanPaths.size() + " , leveredPaths size : " + leveredPaths.size()
						+ " ; finalResult size : " + results.size());

				// deal with all unlevered paths
				handleUnleveredPaths(cloud5KeysList, segmentScanPaths, leveredPaths);

				LogUtils.info(CloudConfig.TAG, "cloud engine segment2 time  : "
						+ (System.currentTimeMillis() - scanStartTime));
				scanStartTime = System.currentTimeMillis();
			}
		}

		// caching final results
		cache.saveCloudScanResults(results);

		LogUtils.info(CloudConfig.TAG, "cloud engine2 time  : " + (System.currentTimeMillis() - scanStartTime));
		LogUtils.info(CloudConfig.TAG, " before end cloud scan finalResult size : " + results.size());

		// Results were saved to the cache just before this call, so a cancel arriving now still
		// leaves them cached while the caller gets InterruptedException.
		notifyScanFinish();
	}

	/**
	 * Must be called after cancelScan before the next scan can finish, since only this clears
	 * canceled. It does not touch results, listener or client.
	 */
	public boolean resetScan() {
		state = ScanState.STATE_IDLE;
		canceled = false;
		return true;
	}

	/**
	 * Runs under the same lock as notifyScanFinish. A second call finds the listener already null,
	 * so onCloudCancel fires at most once per scan.
	 */
	public void cancelScan() {
		synchronized (this) {
			LogUtils.info(CloudConfig.TAG, "cloud engine cancelScan, isCanceled : " + canceled);
			state = ScanState.STATE_IDLE;
			canceled = true;
			if (client != null) {
				client.cancel();
			}
			if (listener != null) {
				listener.onCloudCancel();
				listener = null;
			}
		}
	}

	/**
	 * Only delegates to the shared CloudCache, which also serves later lookups through
	 * queryVirusNamesByPath and queryThreats.
	 */
	public void clearCache() {
		cache.clearCloudCache();
	}

}
