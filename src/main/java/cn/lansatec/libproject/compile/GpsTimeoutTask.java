/*
 * Timer task that, when it fires, asks the detector for one GPS fix. The fix comes back through
 * GpsTimeoutCallback, which reads this task's detector and context fields, so they stay
 * package-visible.
 */
package cn.lansatec.libproject.compile;

import android.content.Context;
import android.location.LocationManager;

import java.util.TimerTask;

class GpsTimeoutTask extends TimerTask {
    final MockLocationDetector detector;
    final LocationManager locationManager;
    final Context context;
    GpsTimeoutTask(MockLocationDetector detector, LocationManager locationManager, Context context) {
        this.detector = detector;
        this.locationManager = locationManager;
        this.context = context;
    }
    @Override
    public void run() {
        detector.requestGpsLocation(locationManager, new GpsTimeoutCallback(this));
    }
}
