package app.core;

import android.content.Context;
import android.location.Location;
import android.os.Build;

/** Location fraud: a jump from the last known place, or a location from a mock provider. */
public class MockLocationDetector {
    /** The place seen at the last check. */
    public static Location lastLocation;

    /** True when the device moved more than 100 km since the last check at over 1000 km/h. */
    public static boolean check(Context context, Location last) {
        Location current = LocationTracker.getInstance().lastLocation;
        if (current == null) {
            return false;
        }
        // Updated even when no jump is found, so the next call compares against this place.
        lastLocation = current;
        if (last == null) {
            return false;
        }
        float meters = last.distanceTo(current);
        // The interval is clamped to at least 1 s. This avoids dividing by zero and treats a
        // reversed timestamp as 1 s.
        long seconds = Math.max(1, (current.getTime() - last.getTime()) / 1000);
        // The threshold is 277.8 m/s, i.e. 1000 km/h. For example, 150 km in 300 s gives 500 m/s,
        // so the check returns true.
        return meters > 100_000 && meters / seconds > 1000_000f / 3600;
    }

    /** True when the last known location came from a mock provider, or mock locations are on. */
    public static boolean isMockLocation(Context context, boolean settingsOnly) {
        Location current = LocationTracker.getInstance().lastLocation;
        // With settingsOnly set, or on API below 18, only the system setting is consulted.
        if (!settingsOnly && current != null && Build.VERSION.SDK_INT >= 18 && current.isFromMockProvider()) {
            return true;
        }
        return MockLocationDetector2.isMockLocationEnabled(context);
    }
}
