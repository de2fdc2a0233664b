/*
 * Saves scan results to a local replay store and, when the network is up, uploads every stored
 * not-yet-uploaded result in batches of up to 50 ids. For each batch it loads the results,
 * rewrites each one's jsonResult into a feedback record with sig_id, rating, virus names,
 * magic_md5, origin and, for APKs, hash, version and install state. It wraps the records with
 * NetworkUtils.buildUploadArray and posts them as a CloudSpeedRequest. Ids are marked uploaded
 * only after a non-empty response, so failed batches stay stored for a later call.
 */
package com.baidu.security.avp.relay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.config.Config;
import com.baidu.security.acs.AcsNative;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.cache.ReplayCache;
import com.baidu.security.core.AppContext;
import com.baidu.security.engine.ScanTypes;
import com.baidu.security.net.SafeHttpClient;
import com.baidu.security.net.info.CloudConfig;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.Md5Utils;
import com.baidu.security.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanResultRelay {
	/**
	 * Static, so it is read once when the class is initialized and shared by every instance.
	 */
	public static String baseUrl = CloudConfig.getBaseUrl();
	private ReplayCache resultStore = ReplayCache.getInstance();
	private Context context = AppContext.getContext();
	private SafeHttpClient httpClient = new SafeHttpClient();

	public void uploadShowResults(List<AvpScanResult> mshowResult, String magic_md5) {
		LogUtils.info(Config.logTag, "=== avpRelay mshowResult : " + mshowResult.size());

		// Saving comes before the network check, so results found offline persist and are sent by
		// a later call.
		this.resultStore.saveScanResults(mshowResult);
		if (!NetworkUtils.isNetworkConnected(this.context)) {
			LogUtils.info(Config.logTag, "=== avpRelay === Network is not Avaialble  ");
			return;
		}
		// The ids cover every unuploaded result in the store, including ones left by earlier
		// calls, not only mshowResult.
		ArrayList resultFromDBID = resultStore.getUnuploadedIds();
		LogUtils.info(Config.logTag,"=== avpRelay === from DB size:"+resultFromDBID.size()+" ; resultFromDBID : "+resultFromDBID.toString());
		if (resultFromDBID.size() == 0)
			return;
		try {
			PackageManager pm = this.context.getPackageManager();
			ArrayList params = new ArrayList();
			ArrayList everyUploadIds = new ArrayList();
			everyUploadIds.addAll(resultFromDBID);
			if (everyUploadIds.size() <= 0)
				return;
			int count = 0;
			ArrayList<AvpScanResult> segment = new ArrayList<>();
			ArrayList segmentIDs = new ArrayList();
			int size = everyUploadIds.size();

            // Upload the stored results in batches of 50 ids.
			for (int i = 0; i < size; ++i) {
				// With 120 ids, batches close at i = 49, 99 and 119, giving 50, 50 and 20 ids; mod
				// 0 starts fresh lists for each batch.
				int mod = i % 50;
				if (mod == 0) {
					segment = new ArrayList<>();
					segmentIDs = new ArrayList();
					params = new ArrayList();
				}

				segmentIDs.add(everyUploadIds.get(i));

				// Upload only once the batch is full or the last id is reached.
				if ((i != size - 1) && (mod != 49)) {
					continue;
				}

				count++;
				// segment holds the AvpScanResult entries of the batch.
				segment.addAll(this.resultStore.loadScanResults(segmentIDs));
				LogUtils.info(Config.logTag, "== avpRelay == segment size "
						+ segment.size() + " ; i " + i + " ; count : " + count);

				for (AvpScanResult data : segment) {
					// Names that are empty are skipped, and null threat infos leave the array
					// empty.
					JSONArray vnameJSON = new JSONArray();
					if (data.getThreatInfos() != null)
						for (AvpThreatInfo threatInfo : data.getThreatInfos()) {
							if (!TextUtils.isEmpty(threatInfo.getName())) {
								vnameJSON.put(threatInfo.getName());
							}

						}
					JSONObject json;
					try {

						json = new JSONObject();
						// Results without stored JSON take the magic_md5 argument as their sig_id.
						if (data.getJsonResult() != null) {
							final JSONObject jsonObject = new JSONObject(
									data.getJsonResult());
							String sig_id = jsonObject.optString("sig_id");
							json.put("sig_id", sig_id);
						} else {
							json.put("sig_id", magic_md5);
						}
						// Levels outside 1 to 4 are sent with an empty rating.
						String level = "";
						if (data.getLevel() == 1) {

							level = "1";
						} else if (data.getLevel() == 4) {
							level = "4";
						} else if (data.getLevel() == 3) {
							level = "3";
						} else if (data.getLevel() == 2) {
							level = "2";
						}

						json.put("rating", level);
						// Virus names are sent only for levels 2 to 4.
						if (data.getLevel() == 4 || data.getLevel() == 3 || data.getLevel() == 2) {
							json.put("virus_name", vnameJSON);
						}
						json.put("scan_feedback", "1");

						// optString yields an empty string for a missing key, so magic_md5 and
						// from are always present as strings.
						if (data.getJsonResult() != null) {
							String magicMd5 = new JSONObject(
									data.getJsonResult())
									.optString("magic_md5");
							json.put("magic_md5", magicMd5 + "");

							String from = new JSONObject(data.getJsonResult())
									.optString("from");
							json.put("from", from + "");

						} else {
							json.put("magic_md5", "");
							json.put("from", "");
						}

						if (data.getPath().endsWith(".apk")) {
							json.put("type", ScanTypes.TYPE_APK);
							json.put("apkmd5", Md5Utils.md5File(new File(
									data.getPath())));
							String[] grd5Keys = null;
							// The native call runs under a lock on the AcsNative class,
							// serializing it with other code that locks the same class; index 1 is
							// sent as sha1 and index 4 as vcode.
							synchronized (AcsNative.class) {
								AcsNative acsNative = new AcsNative();
								grd5Keys = acsNative.cecGet5Keys(data
										.getPath());
								if (grd5Keys != null) {
									json.put("sha1", "" + grd5Keys[1]);
									json.put("vcode", "" + grd5Keys[4]);
								}
							}
							PackageInfo packageArchiveInfo = pm
									.getPackageArchiveInfo(data.getPath(),
											0);
							// When the native keys gave no vcode, the manifest versionCode from
							// the archive is used instead.
							if (TextUtils.isEmpty(json
									.optString("vcode"))) {
								if (packageArchiveInfo != null) {
									json.put("vcode", ""
											+ packageArchiveInfo.versionCode);
								}
							}
							// An installed package whose sourceDir equals this path is marked
							// system or user by FLAG_SYSTEM, anything else as not installed; if
							// the archive cannot be parsed, sub_type is left out.
							if (packageArchiveInfo != null) {
								try {
									PackageInfo pi = pm
											.getPackageInfo(
													packageArchiveInfo.packageName,
													0);
									if (pi != null) {
										String appPath = pi.applicationInfo.sourceDir;
										if (data.getPath().equals(appPath)) {
											if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
												json.put("sub_type",
														ScanTypes.SUB_TYPE_SYSTEM);
											} else {
												json.put("sub_type",
														ScanTypes.SUB_TYPE_USER);
											}
										} else {
											json.put("sub_type",
													ScanTypes.SUB_TYPE_NOT_INSTALLED);
										}
									}
								} catch (PackageManager.NameNotFoundException e) {
									json.put("sub_type", ScanTypes.SUB_TYPE_NOT_INSTALLED);
								}
							}
						} else {
							json.put("type", ScanTypes.TYPE_FILE);
							json.put("sub_type", "");
						}

						// The outgoing record replaces the result's jsonResult, so the loaded
						// object no longer holds its original JSON.
						data.setJsonResult(json.toString());
					} catch (JSONException e) {
						// On a JSON error jsonResult keeps its earlier value, which may still be
						// added to params below.
						e.printStackTrace();
						if (Config.debuggable)
							FileUtils.appendToCacheFile(this.context,"UPLOAD_Error", " " + data.toString() + "\r\n");
					}
					
					if (!TextUtils.isEmpty(data.getJsonResult()))
					{
						// A JSONException from this parse is caught by the outer handler, which
						// ends all remaining batches.
						params.add(new JSONObject(data.getJsonResult()));
					}
					LogUtils.info(Config.logTag,"uploadAllShowResult from "
								+ " level : " + data.getLevel() + " ; path : "
								+ data.getPath() + " ; virusname : "
								+ vnameJSON.toString() + " ; jsonResult : "
								+ data.getJsonResult());
				}

				JSONArray jsonArray;
				// With no records the batch is not posted, and its ids stay unuploaded.
				if (params.size() != 0) {
					LogUtils.info(Config.logTag, "uploadAllShowResult param : "+ params.toString());
					jsonArray = NetworkUtils.buildUploadArray(context, params,"avpRelay");
				} else
					jsonArray = null;

				if (jsonArray != null) {
					try {
						LogUtils.info(Config.logTag, "avpRelay jsonArray : "
								+ jsonArray.toString());
						CloudSpeedRequest Request = new CloudSpeedRequest(
								jsonArray.toString());
						// The body is the gzipped, encrypted array and the query carries the sign,
						// so the payload is signed as plain text but sent encrypted.
						String str = this.httpClient.post(baseUrl
								+ Request.buildQuery(),Request.encryptBody());
						LogUtils.info(Config.logTag,
								" avpRelay response :  " + str);
						// Any non-empty response counts as success; an empty one leaves the batch
						// to be retried later.
						if (!TextUtils.isEmpty(str))
							this.resultStore.markUploaded(segmentIDs);
					} catch (Exception e) {
						// A failed post leaves its ids unmarked and the loop moves on to the next
						// batch.
						e.printStackTrace();
					}
				}

			}
		} catch (JSONException e) {
			LogUtils.info(Config.logTag, e.toString());
			if (Config.debuggable)
				e.printStackTrace();
		}
	}

}
