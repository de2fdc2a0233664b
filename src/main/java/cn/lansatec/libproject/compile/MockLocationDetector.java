/*
 * Records in one shared LocationInfo whether a location fix came from a mock provider, along with
 * its coordinates and a reverse-geocoded address. startDetection first checks fine-location
 * permission and sets flag 2 when it is missing. It then checks the last known GPS fix at once,
 * starts a one-shot network request, and schedules a one-shot GPS request three seconds later on a
 * Timer. Each fix that arrives runs checkMockLocation again, so the last one to arrive decides
 * what getResult shows. One-shot listeners run on the main looper and are removed after ten
 * seconds.
 */
package cn.lansatec.libproject.compile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import cn.lansatec.util.LoggerUtil;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MockLocationDetector {


    /**
     * Takes one fix from a single-update request; it is implemented by the anonymous network
     * callback and by GpsTimeoutCallback.
     */
    interface LocationCallback {
        void onLocation(Location location);
    }

    /**
     * Written by every checkMockLocation call; mockLocationOn holds 0 or 1 from a check, or 2 when
     * permission is missing.
     */
    LocationInfo result = new LocationInfo();

    void checkMockLocation(Context context, Location location) {
        String info = "";
        // A null location skips coordinates and address, which keep their earlier values, but the
        // mock flag below is still rewritten.
        if (null != location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            result.setLatitude(latitude);
            result.setLongitude(longitude);
            LoggerUtil.i("MockLocationDetector latitude:" + latitude +
                    " longitude:" + longitude);
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                // getFromLocation is a blocking lookup; if it throws, the exception is caught and
                // the address keeps its previous value.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (null != addresses && !addresses.isEmpty()) {
                    // Only the first match is used and only its first three lines are read;
                    // getAddressLine returns null past the last line.
                    Address address = addresses.get(0);
                    String line0 = address.getAddressLine(0);
                    String line1 = address.getAddressLine(1);
                    String line2 = address.getAddressLine(2);
                    if (null != line0) {
                        // The lines are joined with no separator, so lines A and B give "AB".
                        info += line0;
                    }
                    if (null != line1) {
                        info += line1;
                    }
                    if (null != line2) {
                        info += line2;
                    }
                }
                // An empty result list still stores an empty string, replacing any earlier
                // address.
                result.setAddress(info);
                LoggerUtil.i("MockLocationDetector info:" + info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On API 18 and later the fix itself is checked; a null fix counts as 0.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            if (location != null && location.isFromMockProvider()) {
                result.setMockLocationOn(1);
            } else {
                result.setMockLocationOn(0);
            }
        } else {
            // Before API 18 the global allow-mock setting is read instead; the default "0" stays
            // if the read throws.
            String mockLocation = "0";
            try {
                mockLocation = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
            } catch (Exception e) {
                e.printStackTrace();
                LoggerUtil.e("MockLocationDetector：isMockLocationOn error " + e.getMessage());
            }
            // Any value other than "0" counts as mock enabled.
            if (mockLocation.equals("0")) {
                result.setMockLocationOn(0);
            } else {
                result.setMockLocationOn(1);
            }
        }
        LoggerUtil.i("MockLocationDetector mockLocation:" + result.getMockLocationOn());
    }


    /**
     * 主动触发GPS定位（带超时和回调）
     */
    @SuppressLint("MissingPermission")
    void requestGpsLocation(final LocationManager manager, final LocationCallback callback) {
        // 检查GPS Provider是否可用
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // With GPS off, no request is made and the callback is never called.
            LoggerUtil.e("MockLocationDetector：GPS未启用");
            return;
        }

        // 定义单次定位监听器
        LocationListener singleLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The listener is removed before the callback runs; the ten-second timeout later
                // calls removeUpdates on the same listener.
                manager.removeUpdates(this); // 收到位置后立即移除监听
                if (location != null && callback != null) {
                    callback.onLocation(location);
                } else {
                    LoggerUtil.e("MockLocationDetector：获取位置失败");
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                // A provider switched off during the request unregisters the listener, so the
                // callback is not called.
                manager.removeUpdates(this);
                LoggerUtil.e("MockLocationDetector：GPS被禁用");
            }
        };

        // A SecurityException is thrown before postDelayed, so in that case no timeout is
        // scheduled.
        try {
            // 主动请求单次定位
            manager.requestSingleUpdate(
                    LocationManager.GPS_PROVIDER,
                    singleLocationListener,
                    Looper.getMainLooper()
            );

            // 设置10秒超时
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // After 10,000 ms the listener is removed whether or not a fix arrived.
                onGpsTimeout(manager, singleLocationListener);
            }, 10_000);

        } catch (SecurityException e) {
            LoggerUtil.e("MockLocationDetector：权限异常: " + e.getMessage());
        }
    }

    private boolean hasLocationPermission(Context context) {
        if (context == null) {
            return false;
        }
        // Only fine location is checked, so coarse permission alone returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static void onGpsTimeout(LocationManager manager, LocationListener listener) {
        manager.removeUpdates(listener); // 移除无效监听
        LoggerUtil.i("MockLocationDetector：GPS定位超时");
    }

    /**
     * Same one-shot pattern as requestGpsLocation, but on the network provider, and it does not
     * first test whether that provider is enabled.
     */
    @SuppressLint("MissingPermission")
    private void requestNetworkLocation(final LocationManager manager, final LocationCallback callback) {
        // 定义单次定位监听器
        LocationListener singleLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this); // 收到位置后立即移除监听
                if (location != null && callback != null) {
                    callback.onLocation(location);
                } else {
                    LoggerUtil.e("MockLocationDetector：获取NETWORK位置失败");
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                manager.removeUpdates(this);
                LoggerUtil.e("MockLocationDetector：NETWORK_PROVIDER被禁用");
            }
        };

        try {
            // 主动请求单次定位
            manager.requestSingleUpdate(
                    LocationManager.NETWORK_PROVIDER,
                    singleLocationListener,
                    Looper.getMainLooper()
            );

            // 设置10秒超时
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                onNetworkTimeout(manager, singleLocationListener);
            }, 10_000);

        } catch (SecurityException e) {
            LoggerUtil.e("MockLocationDetector：NETWORK定位权限异常: " + e.getMessage());
        }
    }

    /**
     * Returns the live shared object, so later fixes keep changing what the caller holds.
     */
    public LocationInfo getResult() {
        return result;
    }

    private static void onNetworkTimeout(LocationManager manager, LocationListener listener) {
        manager.removeUpdates(listener); // 移除无效监听
        LoggerUtil.i("MockLocationDetector：NETWORK定位超时");
    }

    public void startDetection(Context context) {
        try {
            if (!hasLocationPermission(context)) {
                LoggerUtil.i("MockLocationDetector：have no permission location");
                // Flag 2 marks that detection could not run; no request is started.
                result.setMockLocationOn(2);
                return;
            }

            LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // 立即检测缓存位置
            Location lastLocation =
                    locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The cached fix may be null, which still sets the mock flag through
            // checkMockLocation.
            checkMockLocation(context.getApplicationContext(), lastLocation);

            // The network fix may land before or after the delayed GPS fix, and whichever comes
            // last overwrites result.
            requestNetworkLocation(locationManager, new LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    checkMockLocation(context.getApplicationContext(), location);
                }
            });

            // 延迟3秒后主动触发GPS定位
            Timer timer = new Timer("GPSDelayTimer");
            TimerTask task = new GpsTimeoutTask(this, locationManager, context);
            // The task runs once after 3000 ms on the Timer's thread; requestGpsLocation registers
            // on the main looper, so the GPS fix is still delivered there.
            timer.schedule(task, 3000);

        } catch (Exception e) {
            // A failure here, such as a null LocationManager, is logged and leaves result
            // unchanged.
            LoggerUtil.e("MockLocationDetector Error" + e.getMessage());
        }
    }
}
