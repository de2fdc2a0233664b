/*
 * Captures build, hardware, CPU and kernel details once, when the class is first initialized, and
 * serializes those cached values into JSON on demand. The values come from BuildInfo, DeviceInfo
 * and FileUtils. They are never re-read, so later calls to toJson return the same snapshot.
 */
package com.baidu.security.util;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {
    private static String model;
    private static String buildDisplayId;
    private static String buildVersionRelease;
    private static String buildVersionSdk;
    private static String hardware;
    private static String productPlatform;
    private static String productManufacturer;
    private static String productBrand;
    private static String linuxVersion;
    private static String cpuInfo;
    private static String buildVersionIncremental;
    private static String buildDateUtc;
    private static String linuxRelease;
	
	/**
	 * Runs once per class initialization, and its process reads block whichever thread first
	 * touches the class.
	 */
	static
	{
		model = BuildInfo.getModel();
		buildDisplayId = BuildInfo.getDisplay();
		buildVersionRelease = BuildInfo.getRelease();
		buildVersionSdk = DeviceInfo.getBuildVersionSdk();
		hardware = DeviceInfo.getHardware();
		productPlatform = DeviceInfo.getProductPlatform();
		productManufacturer = BuildInfo.getManufacturer();
		productBrand = DeviceInfo.getProductBrand();
		String cmdstr = "cat /proc/version";
		// Keeps the text after the last '#'. For example, "Linux version 3.4 (x) #1 SMP PREEMPT"
		// gives "1 SMP PREEMPT". Empty command output gives an empty string, because splitting ""
		// returns one empty element.
		String[] strs = FileUtils.execCommand(cmdstr).split("#"); 
		linuxVersion = strs[strs.length - 1];	
		cpuInfo = FileUtils.readCpuInfo();
		buildVersionIncremental = DeviceInfo.getBuildInc();
		buildDateUtc = DeviceInfo.getSystemProperty("ro.build.date.utc");
		linuxRelease = DeviceInfo.getLinuxRelease();
	}
	
	
	/**
	 * Builds a fresh object on each call from the cached fields under fixed keys; with Android's
	 * org.json, putting a null value removes the key instead of storing null.
	 */
	public static JSONObject toJson()
	{
		JSONObject obj = new JSONObject();
		try {
			obj.put("product_model", model);
			obj.put("build_display_id", buildDisplayId);
			obj.put("build_version_release", buildVersionRelease);
			obj.put("build_version_sdk", buildVersionSdk);
			obj.put("hardware", hardware);
			obj.put("product_platform", productPlatform);
			obj.put("product_manufacturer", productManufacturer);
			obj.put("product_brand", productBrand);
			obj.put("cpu_info", cpuInfo);
			obj.put("linux_version", linuxVersion);
			
			obj.put("build_version_incremental", buildVersionIncremental);
			obj.put("build_date_utc", buildDateUtc);
			obj.put("linux_release", linuxRelease);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}



}
