/*
 * Computes the five lookup keys the cloud scan uses for a file (content MD5 from NetworkUtils,
 * SHA-1, package name, MD5 of that package name, and version code). It also wraps encryption of
 * outgoing data and decryption of server responses, both through CryptoUtil with one fixed secret.
 */
package com.baidu.security.engine.cloud.algorithm.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.config.Config;
import com.baidu.security.core.AppContext;
import com.baidu.security.engine.cloud.algorithm.CloudInfoAlgorithm;
import com.baidu.security.util.CryptoUtil;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.Md5Utils;
import com.baidu.security.util.NetworkUtils;
import com.baidu.security.util.Sha1Util;

import java.io.File;
import java.util.Arrays;

public class JavaCloudInfoAlgorithm implements CloudInfoAlgorithm {
	/**
	 * Both cec methods pass this same key, so data encrypted by cecEncData and responses read by
	 * cecDecData use one secret.
	 */
	private static final String APP_SECRET = "YOUR_APP_SECRET";

	@Override
	public byte[] cecEncData(byte[] hashMagicMd5) {
		return CryptoUtil.encrypt(APP_SECRET, hashMagicMd5);
	}

	@Override
	public String cecDecData(byte[] segmentRsp) {
		return CryptoUtil.decrypt(APP_SECRET, segmentRsp);
	}

	@Override
	public String[] get5Keys(final String filePath) {
		final Context context = AppContext.getContext();
		// When the file is missing or empty, every slot stays null and the array is still
		// returned, never null itself.
		String[] cloud5Keys = new String[5];
		File file = new File(filePath);
		if (file.exists() && file.length() != 0) {
			String magicMd5 = NetworkUtils.getFileMd5(filePath);
			// A null or empty hash is stored as "" so that slot 0 always holds a string once the
			// file exists.
			if (TextUtils.isEmpty(magicMd5)) {
				magicMd5 = "";
			}
			cloud5Keys[0] = magicMd5;
			String sha1 = Sha1Util.getFileSha1(filePath);
			if (TextUtils.isEmpty(sha1)) {
				sha1 = "";
			}
			cloud5Keys[1] = sha1;
			String packageName = "";
			int versionCode = 0;
			PackageManager pkgManager = context.getPackageManager();
			// If the file is not a parseable APK, packageInfo is null and the defaults stay: slot
			// 2 is "", slot 3 is the MD5 of "", and slot 4 is "0".
			PackageInfo packageInfo = pkgManager.getPackageArchiveInfo(filePath, 0);
			if (packageInfo != null) {
				packageName = packageInfo.packageName;
				versionCode = packageInfo.versionCode;
			}
			cloud5Keys[2] = packageName;
			cloud5Keys[3] = Md5Utils.md5String(packageName);
			String apkVersionCode = "";
			// String concatenation writes the int as decimal text, for example 42 becomes "42".
			apkVersionCode += versionCode;
			cloud5Keys[4] = apkVersionCode;

			LogUtils.info(Config.logTag, " JavaCloudInfoAlgorithm 5keys : " + Arrays.toString(cloud5Keys));
		}
		return cloud5Keys;
	}

}
