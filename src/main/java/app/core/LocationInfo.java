/*
 * Plain holder pairing an Android Location with a long timestamp.
 */
package app.core;

import android.location.Location;

public class LocationInfo {
    public long timestamp;
    public Location location;
}
