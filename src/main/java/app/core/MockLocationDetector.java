package app.core;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;

/** Location fraud: a jump from the last known place, or a location from a mock provider. */
public class MockLocationDetector {
	public static final String tag = "q4";
	public static final List<String> mockLocationApps = Arrays.asList(
			"com.txy.anywhere",
			"cz.eurosat.mobile.itinerary",
			"com.theappninjas.gpsjoystick",
			"com.huichongzi.locationmocker",
			"net.anylocation",
			"com.cn.weizhangdingweiweishang",
			"com.theappninjas.gpsjoystick",
			"io.xudwoftencentmm",
			"com.droi.adocker.prp",
			"com.xiaoya.xndw",
			"com.xgtl.assistant",
			"com.dxgl.wssistanf",
			"com.kuxiong.phonelocation",
			"com.xmstudio.locationmock"
			);

	public static boolean mockDetected = false;
	public static boolean mockChecked = false;
	/** The place seen at the last check. */
	public static Location lastLocation;

	/** True when the device moved more than 100 km since the last check at over 1000 km/h. */
	public static boolean check(Context context, Location last) {
		Location current = LocationTracker.getInstance().lastLocation;
		if (current == null) {
			return false;
		}
		lastLocation = current;
		if (last == null) {
			return false;
		}
		float meters = last.distanceTo(current);
		long seconds = Math.max(1, (current.getTime() - last.getTime()) / 1000);
		return meters > 100_000 && meters / seconds > 1000_000f / 3600;
	}

	/** True when the last known location came from a mock provider, or mock locations are on. */
	public static boolean isMockLocation(Context context, boolean settingsOnly) {
		Location current = LocationTracker.getInstance().lastLocation;
		if (!settingsOnly && current != null && Build.VERSION.SDK_INT >= 18 && current.isFromMockProvider()) {
			return true;
		}
		return isMockLocationEnabled(context);
	}

	public static boolean isMockLocationEnabled(Context ctx) {
		if (Build.VERSION.SDK_INT <= 22) {
			return Settings.Secure.getInt(ctx.getContentResolver(), "mock_location", 0) != 0;
		}

		{
			boolean isMockPermissionEnabled = false;
			LocationManager locationManager = null;
			try {
				locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
				LocationProvider testProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
				
				if (testProvider == null) {
					locationManager.addTestProvider(LocationManager.GPS_PROVIDER, true, true, false, false, true, true, true, Criteria.POWER_HIGH, Criteria.ACCURACY_FINE);
				}
				else {
					locationManager.addTestProvider(
							testProvider.getName(),
							testProvider.requiresNetwork(),
							testProvider.requiresSatellite(),
							testProvider.requiresCell(),
							testProvider.hasMonetaryCost(),
							testProvider.supportsAltitude(),
							testProvider.supportsSpeed(),
							testProvider.supportsBearing(),
							testProvider.getPowerRequirement(),
							testProvider.getAccuracy()
					);
				}

				locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
				locationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null, System.currentTimeMillis());
				isMockPermissionEnabled = true;
			} catch (Exception e) {
			}

			// 检测完成后移除测试位置源，检测结果保留
			if (isMockPermissionEnabled) {
				try {
					locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
				}
				catch(Exception e) {
				}
			}

			if (isMockPermissionEnabled) {
				return true;
			}
		}

		String[] providers = new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
		int len = providers.length;
		for (int i = 0; i < len; i++) {
			String providerName = providers[i];

			try {
				Location location = null;
				if (ReportHelper.hasPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) &&
						ReportHelper.hasPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)
						&& (android.os.Build.VERSION.SDK_INT < 29 || ReportHelper.hasPermission(ctx, Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
					location = ((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(providerName);
				}

				if (location != null) {
					if (location.isFromMockProvider()) {
						return true;
					}
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	public static boolean setMockDetected(boolean b) {
		mockDetected = b;
		return b;
	}

	public static boolean setMockChecked(boolean b) {
		mockChecked = b;
		return b;
	}
}
