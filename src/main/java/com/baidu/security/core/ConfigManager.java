/*
 * Holds SDK-wide settings in a lazily created singleton. Most values live only in memory on the
 * instance and read null until set, except mode, which starts at "1". The app key and sec key are
 * stored in the "avp_comm_config" SharedPreferences, so they outlast the process. The first
 * getInstance call needs AppContext to already hold a Context, because the constructor opens the
 * preferences through it.
 */
package com.baidu.security.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.avp.api.util.PrefsEditorCompat;

public class ConfigManager {
	private static ConfigManager instance = null;
	private String sdkVersion;
	private String productName;
	private String scanId;
	private String serverUrl;
	private String sdkVersionName;
	private String algorithmType;
	private String languageCode;
	private String token;
	private String mode = "1";
	private String state = "0";
	private SharedPreferences prefs;

	private ConfigManager() {
		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
		prefs = AppContext.getContext().getSharedPreferences(
				"avp_comm_config", 0);
	}

	public static ConfigManager getInstance() {
		if (instance == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager();
				}
			}
		}

		return instance;
	}

	public void setServerUrl(String url) {
		serverUrl = url;
	}

	public String getCacheDirPath() {
		return AppContext.getContext().getCacheDir().getAbsolutePath();
	}

	public void setSdkVersion(String version) {
		sdkVersion = version;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setMode(String m) {
		mode = m;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setScanId(String id) {
		scanId = id;
	}

	public String getMode() {
		return mode;
	}

	public void setProductName(String name) {
		productName = name;
	}

	public String getProductName() {
		return productName;
	}


	public void saveAppKey(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("appkey_avscan", key);
		PrefsEditorCompat.applyOrCommit(editor);
	}

	public String getScanId() {
		return scanId;
	}

	public void saveSecKey(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("seckey_avscan", key);
		PrefsEditorCompat.applyOrCommit(editor);
	}

	public String getAppKey() {
		// Returns "" rather than null when no key has been saved.
		String key = prefs.getString("appkey_avscan", "");
		return key;
	}

	public String getSecKey() {
		String key = prefs.getString("seckey_avscan", "");
		return key;
	}

	public Context getContext() {
		return AppContext.getContext();
	}

	public void setSdkVersionName(String versionName) {
		sdkVersionName = versionName;
	}

	/** The SDK's version name, sent as xsdkvd. */
	public String getSdkVd() {
		return sdkVersionName;
	}

	public void setCloudInfoAlgorithm(String type) {
		algorithmType = type;
	}

	public String getAlgorithmType() {
		return algorithmType;
	}

	public void setLanguageCode(String lc) {
		languageCode = lc;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setToken(String t) {
		token = t;
	}

	public String getToken() {
		return token;
	}
}
