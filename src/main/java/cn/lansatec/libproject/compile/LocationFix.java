/*
 * Serializable holder for one location fix: position, bearing, heading, speed, altitude, accuracy
 * and timestamp. Each field is public and has a matching getter and setter, so direct access and
 * accessors change the same value. Nothing is checked, and any value is stored as given.
 */
package cn.lansatec.libproject.compile;

import java.io.Serializable;

public class LocationFix implements Serializable {

    /**
     * Kept as float, which holds about seven significant digits of the degree value.
     */
    public float latitude;
    public float longitude;
    public float bearing;
    public float heading;
    public float speed;
    public float altitude;
    public float accuracy;
    /**
     * No unit or epoch is fixed here; it is whatever the caller sets.
     */
    public long timestamp;

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getHeading() {
        return heading;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public long getTimestamp() {
        return timestamp;
    }
    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getAccuracy() {
        return accuracy;
    }

}
