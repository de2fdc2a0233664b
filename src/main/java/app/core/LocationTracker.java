/*
 * Keeps one process-wide record of the device's last known location. requestLocation checks both
 * location permissions and that a network or GPS provider is on, preferring the network provider.
 * It seeds lastLocation from the last known fix and then registers the listener, so later fixes
 * keep overwriting lastLocation. In this code latLng is only ever cleared to empty strings, when
 * no provider is usable.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

public class LocationTracker {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built tracker to
     * other threads.
     */
    public static volatile LocationTracker instance;

    public String[] latLng = {"", ""};
    public LocationManager locationManager;
    public String provider;
    public Location lastLocation;
    /**
     * Only onLocationChanged acts; a null fix is ignored, so lastLocation keeps the previous
     * value.
     */
    public LocationListener listener = new LocationListener() {
        @Override
        public void onProviderEnabled(String arg0) {
        }
        @Override
        public void onProviderDisabled(String arg0) {
        }
        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
        }
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                lastLocation = location;
            }
        }
    };

    public static LocationTracker getInstance() {
        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null) {
                    instance = new LocationTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false when a permission is missing or anything throws, and true otherwise, including
     * the cases where no provider is usable and nothing is registered.
     */
    public boolean requestLocation(Context context) {
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            PackageManager pm =context.getPackageManager();
			String packageName = context.getPackageName();
			// Both fine and coarse permission must be granted; an app holding only coarse gets
			// false.
			boolean hasPermission=(pm.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, packageName)== PackageManager.PERMISSION_GRANTED)
					&&(pm.checkPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, packageName)== PackageManager.PERMISSION_GRANTED);
			if(!hasPermission){
				return false;
			}

			boolean isEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
					|| locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if(!isEnabled){
				latLng[0] = "";
				latLng[1] = "";
				return true;
			}

			// getProviders(true) lists only enabled providers; network wins whenever it is
			// present, even if GPS is also on.
			List<String> matchingProviders = locationManager.getProviders(true);
			if (matchingProviders.contains(LocationManager.NETWORK_PROVIDER)) {
				provider = LocationManager.NETWORK_PROVIDER;
			} else if (matchingProviders.contains(LocationManager.GPS_PROVIDER)) { // GPS_PROVIDER
				provider = LocationManager.GPS_PROVIDER;
			} else {
				latLng[0] = "";
                latLng[1] = "";
				return true;
			}
			Location loc = locationManager.getLastKnownLocation(provider);
			if (loc == null && LocationManager.GPS_PROVIDER.equals(provider) && matchingProviders.contains(LocationManager.NETWORK_PROVIDER)) { // GPS_PROVIDER
				provider = LocationManager.NETWORK_PROVIDER;
				loc = locationManager.getLastKnownLocation(provider);
			}

			if (loc != null) {
				lastLocation = loc;
			}

            // Updates arrive at most every 3000 ms and only after a move of 10000 m.
            // requestLocationUpdates uses the calling thread's Looper, so a call from a thread
            // without one throws, and the catch turns that into false.
            locationManager.requestLocationUpdates(provider, 3000, 10000, listener);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
