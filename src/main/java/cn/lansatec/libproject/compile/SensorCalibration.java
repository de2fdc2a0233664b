/*
 * Serializable holder for one set of three-axis sensor calibration numbers. It has per-axis gain
 * and bias, per-axis scale and offset, six cross-axis skew terms and a temperature. Every field is
 * public and has a getter and setter pair. The class only stores values: it applies no calibration
 * and checks no range.
 */
package cn.lansatec.libproject.compile;

import java.io.Serializable;

public class SensorCalibration implements Serializable {

    /**
     * Every field starts at 0 when constructed, so an unset gain is 0, not 1; callers must set
     * each value they rely on.
     */
    public float gainX;
    public float gainY;
    public float gainZ;
    public float biasX;
    public float biasY;
    public float biasZ;

    /**
     * Declaration order groups four values per axis: X has scaleX, offsetX, skewXY, skewXZ; Y has
     * skewYX, scaleY, offsetY, skewYZ; Z has skewZX, skewZY, scaleZ, offsetZ.
     */
    public float scaleX;
    public float offsetX;
    public float skewXY;
    public float skewXZ;
    public float skewYX;
    public float scaleY;
    public float offsetY;
    public float skewYZ;
    public float skewZX;
    public float skewZY;
    public float scaleZ;
    public float offsetZ;
    /**
     * Stored as given; this class fixes no unit.
     */
    public float temperature;


    /**
     * The accessors follow no particular order, and each only reads or writes its own public
     * field.
     */
    public float getSkewYZ() {
        return skewYZ;
    }

    public void setSkewYZ(float skewYZ) {
        this.skewYZ = skewYZ;
    }

    public float getOffsetZ() {
        return offsetZ;
    }

    public void setOffsetZ(float offsetZ) {
        this.offsetZ = offsetZ;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getSkewXZ() {
        return skewXZ;
    }

    public void setSkewXZ(float skewXZ) {
        this.skewXZ = skewXZ;
    }

    public float getSkewXY() {
        return skewXY;
    }

    public void setSkewXY(float skewXY) {
        this.skewXY = skewXY;
    }

    public float getGainY() {
        return gainY;
    }

    public void setGainY(float gainY) {
        this.gainY = gainY;
    }

    public float getGainZ() {
        return gainZ;
    }

    public void setGainZ(float gainZ) {
        this.gainZ = gainZ;
    }

    public float getBiasY() {
        return biasY;
    }

    public void setBiasY(float biasY) {
        this.biasY = biasY;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getBiasX() {
        return biasX;
    }

    public void setBiasX(float biasX) {
        this.biasX = biasX;
    }

    public float getBiasZ() {
        return biasZ;
    }

    public void setBiasZ(float biasZ) {
        this.biasZ = biasZ;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getGainX() {
        return gainX;
    }

    public void setGainX(float gainX) {
        this.gainX = gainX;
    }

    public float getSkewYX() {
        return skewYX;
    }

    public void setSkewYX(float skewYX) {
        this.skewYX = skewYX;
    }

    public float getScaleZ() {
        return scaleZ;
    }

    public void setScaleZ(float scaleZ) {
        this.scaleZ = scaleZ;
    }

    public float getSkewZY() {
        return skewZY;
    }

    public void setSkewZY(float skewZY) {
        this.skewZY = skewZY;
    }

    public float getSkewZX() {
        return skewZX;
    }

    public void setSkewZX(float skewZX) {
        this.skewZX = skewZX;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }
}
