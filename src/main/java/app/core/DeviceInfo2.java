package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorvebex.sea.Settings2;
import com.ixnetec.sdk.WxgzHellper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class DeviceInfo2 {
	public static String deviceId = "";
	public static String cachedOsVersion = "";
	public static String cachedModel = "";
	public static String localIp = "";
	public static String cachedPhone = "";

	public static String getDeviceId() {
		if (deviceId != null && deviceId.length() != 0) {
			return deviceId;
		}
		if (WxgzHellper.getInstance().getContext() == null) {
			return "";
		}
		deviceId = "";
		return "";
	}

	public static String getLocalIp() {
		if (localIp != null && localIp.length() != 0) {
			return localIp;
		} else {
			String settingsValue = Settings2.value;
			String hostText = "";
			String ip = hostText;

			try {
				Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
				InetAddress address = null;
				search:
				while (true) {
					if (!en.hasMoreElements()) {
						break;
					}
					Enumeration<InetAddress> inetAddresses = en.nextElement().getInetAddresses();
					while (true) {
						if (!inetAddresses.hasMoreElements()) {
							continue search;
						}

						address = inetAddresses.nextElement();
						if (address.isLoopbackAddress()) {
							address = null;
						} else if (address.getHostAddress().indexOf(":") != -1) {
							address = null;
						}
						if (null != address) {
							break search;
						}
					}
				}

				hostText = address.toString();
				ip = hostText.substring(hostText.lastIndexOf("/") + 1);
			} catch (Exception ex) {
			}

			localIp = ip;
			return ip;
		}
	}


	public static List<ApplicationInfo> installedApps;

	public static List<ApplicationInfo> getInstalledApps() {
		if (installedApps != null && installedApps.size() != 0) {
			return installedApps;
		}
		Context context = WxgzHellper.getInstance().getContext();
		if (context == null) {
			return null;
		}
		if (ReportHelper.hasAppInfoCache(context)) {
			installedApps = context.getPackageManager()
					.getInstalledApplications(0);
		} else {
			installedApps = new ArrayList<ApplicationInfo>();
		}
		return installedApps;
	}

	public static List<PackageInfo> installedPackages;

	public static List<PackageInfo> getInstalledPackages2() {
		if (installedPackages != null && installedPackages.size() != 0) {
			return installedPackages;
		}
		Context context = WxgzHellper.getInstance().getContext();
		if (context == null) {
			return null;
		}
		if (ReportHelper.hasAppInfoCache(context)) {
			installedPackages = context.getPackageManager()
					.getInstalledPackages(PackageManager.GET_SIGNATURES);
		} else {
			installedPackages = new ArrayList<>();
		}
		return installedPackages;
	}

	public static PackageInfo findPackage(String aPackage) {
		for (PackageInfo packageInfo : getInstalledPackages2()) {
			if (packageInfo.packageName.contains(aPackage)) {
				return packageInfo;
			}
		}

		return null;
	}

}
