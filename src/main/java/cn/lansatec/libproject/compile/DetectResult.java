package cn.lansatec.libproject.compile;

import java.io.Serializable;

/**
 * A serializable detection result. Every part starts as a fresh empty object, so getters return
 * non-null until a setter stores null.
 */
public class DetectResult implements Serializable {
    public int frameHeight;
    public int frameWidth;
    public DetectResult2 angles = new DetectResult2();
    public RectBounds face = new RectBounds();
    public SensorCalibration quality = new SensorCalibration();
    public LocationFix landmarks = new LocationFix();
    public OrientationData orientation = new OrientationData();
    public ImageBuffer image = new ImageBuffer();

    /**
     * Returns frameWidth, the frame size, which is separate from the width of image.
     */
    public int getWidth() {
        return this.frameWidth;
    }

    public void setWidth(int paramInt) {
        this.frameWidth = paramInt;
    }

    /**
     * Setters store the reference as given, so later changes by the caller show through here.
     */
    public void setImage(ImageBuffer paramRectangleBufferStruct) {
        this.image = paramRectangleBufferStruct;
    }

    public void setOrientation(OrientationData paramPerspectiveStruct) {
        this.orientation = paramPerspectiveStruct;
    }

    public void setAngles(DetectResult2 paramFaceAngleStruct) {
        this.angles = paramFaceAngleStruct;
    }

    public void setLandmarks(LocationFix paramFaceLandmarkStruct) {
        this.landmarks = paramFaceLandmarkStruct;
    }

    public void setQuality(SensorCalibration paramFaceQualityStruct) {
        this.quality = paramFaceQualityStruct;
    }

    public void setFace(RectBounds paramRectStruct) {
        this.face = paramRectStruct;
    }

    public ImageBuffer getImage() {
        return this.image;
    }

    public void setHeight(int paramInt) {
        this.frameHeight = paramInt;
    }

    public int getHeight() {
        return this.frameHeight;
    }

    public RectBounds getFace() {
        return this.face;
    }

    public OrientationData getOrientation() {
        return this.orientation;
    }

    public DetectResult2 getAngles() {
        return this.angles;
    }

    public LocationFix getLandmarks() {
        return this.landmarks;
    }

    public SensorCalibration getQuality() {
        return this.quality;
    }
}
