/*
 * Hands a fix from the delayed GPS request back to the task's detector, which checks it with the
 * application context.
 */
package cn.lansatec.libproject.compile;

import android.location.Location;

class GpsTimeoutCallback implements MockLocationDetector.LocationCallback {
    final GpsTimeoutTask task;
    GpsTimeoutCallback(GpsTimeoutTask task) {
        this.task = task;
    }
    @Override
    public void onLocation(Location location) {
        task.detector.checkMockLocation(task.context.getApplicationContext(), location);
    }
}
