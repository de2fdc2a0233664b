/*
 * Carries per-face quality measurements: confidence, clarity, brightness, the three head-pose
 * angles, mouth and eye openness, two glasses probabilities, a skin score, a mask value and six
 * occlusion values. The only constructor fills all nineteen from a SensorCalibration object,
 * taking one source field per metric. With a null argument every metric stays 0.0f. After
 * construction each value can be read or overwritten through its own getter and setter, and
 * toString prints all of them.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.libproject.compile.SensorCalibration;

public class FaceQuality {
    private float confidence;// 置信度
    private float clarity;// 清晰度
    private float brightness;// 亮度
    private float yaw;// 偏航角度
    private float pitch;// 俯仰角度
    private float roll;// 翻滚角度
    private float mouthOpening;// 张嘴度
    private float leftEyeOpening;// 左眼睁开度
    private float rightEyeOpening;// 右眼睁开度
    private float blackFrameGlassProb;// 黑框眼镜概率
    private float sunglassProb;// 太阳眼镜概率
    private float skinScore;// 肤色得分
    private float procedureMask;
    private float occlusion;// 遮挡
    private float occlusionFace;// 人脸遮挡
    private float occlusionNose;// 鼻子遮挡
    private float occlusionLeftEye;// 左眼遮挡
    private float occlusionRightEye;// 右眼遮挡
    private float occlusionMouth;// 嘴巴遮挡

    /**
     * Copies fields in a fixed mapping. Offsets X, Y and Z give confidence, clarity and
     * brightness, and scales X, Y and Z give yaw, pitch and roll. The six skew fields give mouth,
     * left eye, right eye, black-frame glasses, sunglasses and skin score. The gains give the mask
     * value, occlusion and face occlusion. The biases give nose, left-eye and right-eye occlusion,
     * and temperature gives mouth occlusion.
     */
    public FaceQuality(SensorCalibration calibration) {
        // A null calibration is accepted rather than rejected, and leaves every metric at the
        // float default 0.0f.
        if (calibration != null) {
            this.confidence = calibration.offsetX;
            this.clarity = calibration.offsetY;
            this.brightness = calibration.offsetZ;
            this.yaw = calibration.scaleX;
            this.pitch = calibration.scaleY;
            this.roll = calibration.scaleZ;
            this.mouthOpening = calibration.skewXY;
            this.leftEyeOpening = calibration.skewXZ;
            this.rightEyeOpening = calibration.skewYX;
            this.blackFrameGlassProb = calibration.skewYZ;
            this.sunglassProb = calibration.skewZX;
            this.skinScore = calibration.skewZY;
            this.procedureMask = calibration.gainX;
            this.occlusion = calibration.gainY;
            this.occlusionFace = calibration.gainZ;
            this.occlusionNose = calibration.biasX;
            this.occlusionLeftEye = calibration.biasY;
            this.occlusionRightEye = calibration.biasZ;
            this.occlusionMouth = calibration.temperature;
        }
    }

    public float getBlackFrameGlassProb() {
        return blackFrameGlassProb;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getClarity() {
        return clarity;
    }

    public float getConfidence() {
        return confidence;
    }

    public float getLeftEyeOpening() {
        return leftEyeOpening;
    }

    public float getMouthOpening() {
        return mouthOpening;
    }

    public float getOcclusion() {
        return occlusion;
    }

    public float getOcclusionFace() {
        return occlusionFace;
    }

    public float getOcclusionLeftEye() {
        return occlusionLeftEye;
    }

    public float getOcclusionMouth() {
        return occlusionMouth;
    }

    public float getOcclusionNose() {
        return occlusionNose;
    }

    public float getOcclusionRightEye() {
        return occlusionRightEye;
    }

    public float getPitch() {
        return pitch;
    }

    public float getProcedureMask() {
        return procedureMask;
    }

    public float getRightEyeOpening() {
        return rightEyeOpening;
    }

    public float getRoll() {
        return roll;
    }

    public float getSkinScore() {
        return skinScore;
    }

    public float getSunglassProb() {
        return sunglassProb;
    }

    public float getYaw() {
        return yaw;
    }

    /**
     * Setters do no range checks; any float, including NaN or a negative value, is stored exactly
     * as given.
     */
    public void setBlackFrameGlassProb(float blackFrameGlassProb) {
        this.blackFrameGlassProb = blackFrameGlassProb;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setClarity(float clarity) {
        this.clarity = clarity;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setLeftEyeOpening(float leftEyeOpening) {
        this.leftEyeOpening = leftEyeOpening;
    }

    public void setMouthOpening(float mouthOpening) {
        this.mouthOpening = mouthOpening;
    }

    public void setOcclusion(float occlusion) {
        this.occlusion = occlusion;
    }

    public void setOcclusionFace(float occlusionFace) {
        this.occlusionFace = occlusionFace;
    }

    public void setOcclusionLeftEye(float occlusionLeftEye) {
        this.occlusionLeftEye = occlusionLeftEye;
    }

    public void setOcclusionMouth(float occlusionMouth) {
        this.occlusionMouth = occlusionMouth;
    }

    public void setOcclusionNose(float occlusionNose) {
        this.occlusionNose = occlusionNose;
    }

    public void setOcclusionRightEye(float occlusionRightEye) {
        this.occlusionRightEye = occlusionRightEye;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setProcedureMask(float procedureMask) {
        this.procedureMask = procedureMask;
    }

    public void setRightEyeOpening(float rightEyeOpening) {
        this.rightEyeOpening = rightEyeOpening;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setSkinScore(float skinScore) {
        this.skinScore = skinScore;
    }

    public void setSunglassProb(float sunglassProb) {
        this.sunglassProb = sunglassProb;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    @Override
    public String toString() {
        return "FaceQuality{" +
                "confidence=" + confidence +
                ", clarity=" + clarity +
                ", brightness=" + brightness +
                ", yaw=" + yaw +
                ", pitch=" + pitch +
                ", roll=" + roll +
                ", mouthOpening=" + mouthOpening +
                ", leftEyeOpening=" + leftEyeOpening +
                ", rightEyeOpening=" + rightEyeOpening +
                ", blackFrameGlassProb=" + blackFrameGlassProb +
                ", sunglassProb=" + sunglassProb +
                ", skinScore=" + skinScore +
                ", procedureMask=" + procedureMask +
                ", occlusion=" + occlusion +
                ", occlusionFace=" + occlusionFace +
                ", occlusionNose=" + occlusionNose +
                ", occlusionLeftEye=" + occlusionLeftEye +
                ", occlusionRightEye=" + occlusionRightEye +
                ", occlusionMouth=" + occlusionMouth +
                '}';
    }
}
