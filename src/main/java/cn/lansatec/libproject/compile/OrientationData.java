package cn.lansatec.libproject.compile;

import java.io.Serializable;

/**
 * Roll, pitch and yaw as floats. The units are whatever the producer uses.
 */
public class OrientationData implements Serializable {
    public float roll;

    public float pitch;

    public float yaw;

    public float getRoll() {
        return this.roll;
    }

    public void setRoll(float paramFloat) {
        this.roll = paramFloat;
    }

    public float getYaw() {
        return this.yaw;
    }

    public void setYaw(float paramFloat) {
        this.yaw = paramFloat;
    }

    public float getPitch() {
        return this.pitch;
    }

    public void setPitch(float paramFloat) {
        this.pitch = paramFloat;
    }
}
