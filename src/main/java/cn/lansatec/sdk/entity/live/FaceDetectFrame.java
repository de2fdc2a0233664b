/*
 * Holds one camera frame handed to face detection: the raw image bytes and their length and size,
 * mirror and rotation codes, format, operation flags, stage, face limit and optional colour
 * ratios. Both constructors stamp the frame with a time derived from the inherited timestamp
 * field. Only the longer constructor sets the r, g and b ratios; otherwise they stay 0.
 * getPreviewBitmap decodes the bytes into a Bitmap turned and flipped according to the angle and
 * mirror codes. The remaining members are plain accessors.
 */
package cn.lansatec.sdk.entity.live;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;

import cn.lansatec.util.ImgUtil;

public class FaceDetectFrame  extends CwFrame {

    /// 图像数据
    private byte[] data;
    /// 数据长度
    private int dataLength;
    /// 图像宽度
    private int width;
    /// 图像高度
    private int height;
    /// 镜像标记
    private int mirror;
    /// 图像格式, 定义在CwImageFormat
    private int format;
    /// 图像角度
    private int angle;
    /// 操作标志
    private int ops;
    /// 当前阶段
    private int stage;
    /// 最大人脸数目
    private int maxFaceNum;
    /// R的比例
    private int r;
    /// G的比例
    private int g;
    /// B的比例
    private int b;
    /// 人脸位置
    private FaceRect faceRect;

    /**
     * Stores the caller's data array by reference, with no copy, so later writes by the caller
     * show through getData. The r, g and b fields are left at 0.
     */
    public FaceDetectFrame(byte[] data,int dataLength,int width,int height,int mirror,int format,int angle,
                      int ops, int stage, int maxFaceNum) {

        this.data       = data;
        // Reads the inherited timestamp, takes the elapsed milliseconds modulo 1,000,000 and adds
        // 1, then passes the result to setTimestamp. A gap of 2,500,123 ms gives 500,123 + 1 =
        // 500,124, and any non-negative gap lands in 1 to 1,000,000. Java's % keeps the sign, so a
        // gap of -5 ms gives -5 + 1 = -4.
        this.setTimestamp((System.currentTimeMillis() - timestamp) % 1000000 + 1);
        this.dataLength = dataLength;
        this.width      = width;
        this.height     = height;
        this.mirror     = mirror;
        this.format     = format;
        this.angle      = angle;
        this.ops        = ops;
        this.stage      = stage;
        this.maxFaceNum = maxFaceNum;
    }

    /**
     * Same as the shorter constructor, plus the three colour ratios.
     */
    public FaceDetectFrame(byte[] data,int dataLength, int width, int height, int mirror, int format, int angle,
                           int ops, int stage, int maxFaceNum, int r, int g, int b) {

        this.data       = data;
        this.setTimestamp((System.currentTimeMillis() - timestamp) % 1000000 + 1);
        this.dataLength = dataLength;
        this.width      = width;
        this.height     = height;
        this.mirror     = mirror;
        this.format     = format;
        this.angle      = angle;
        this.ops        = ops;
        this.stage      = stage;
        this.maxFaceNum = maxFaceNum;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public int getAngle() {
        return angle;
    }

    public int getB() {
        return b;
    }

    /**
     * Returns the stored array itself, so changes made through it alter this frame.
     */
    public byte[] getData() {
        return data;
    }

    public int getDataLength() {
        return dataLength;
    }

    public int getFormat() {
        return format;
    }

    public int getG() {
        return g;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxFaceNum() {
        return maxFaceNum;
    }

    public int getMirror() {
        return mirror;
    }

    public int getOps() {
        return ops;
    }

    /**
     * Decodes data as NV21 through ImgUtil.yuv2Img, using width and height and quality 100,
     * whatever the format field holds. It then builds one matrix, with the rotation first and a
     * flip applied after it.
     */
    public Bitmap getPreviewBitmap() {
        Bitmap bitmap = ImgUtil.yuv2Img(data, ImageFormat.NV21, width, height, 100);
        Matrix matrix = new Matrix();
        // Angle codes 0 to 3 map to 0, 90, 180 and 270 degrees. Any other value leaves the
        // identity matrix, so the image keeps its decoded orientation.
        switch (angle) {
            case 0:
                matrix.setRotate(0);
                break;
            case 1:
                matrix.setRotate(90);
                break;
            case 2:
                matrix.setRotate(180);
                break;
            case 3:
                matrix.setRotate(270);
                break;
            default:
                break;
        }
        // Mirror 1 flips left to right, 2 flips top to bottom and 3 flips both, which amounts to a
        // further half turn. Other values add no flip. Because postScale runs after setRotate,
        // angle 1 with mirror 1 first rotates 90 degrees and then mirrors the rotated image.
        switch (mirror) {
            case 1:
                matrix.postScale(-1,1);   //镜像水平翻转开启
                break;
            case 2:
                matrix.postScale(1,-1);   //镜像垂直翻转开启
                break;
            case 3:
                matrix.postScale(-1,-1);
                break;
            default:
                break;
        }
        // Produces a filtered copy through the matrix. For a quarter turn the output's sides swap,
        // so a 640x480 frame comes back as 480x640.
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotateBitmap;
    }

    public int getR() {
        return r;
    }

    public int getStage() {
        return stage;
    }

    public int getWidth() {
        return width;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setB(int b) {
        this.b = b;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setG(int g) {
        this.g = g;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMaxFaceNum(int maxFaceNum) {
        this.maxFaceNum = maxFaceNum;
    }

    public void setMirror(int mirror) {
        this.mirror = mirror;
    }

    public void setOps(int ops) {
        this.ops = ops;
    }

    public void setR(int r) {
        this.r = r;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFaceRect(FaceRect faceRect) {
        this.faceRect = faceRect;
    }

    @Override
    public String toString() {
        return "FaceDetectFrame{" +
                ", dataLength=" + dataLength +
                ", width=" + width +
                ", height=" + height +
                ", mirror=" + mirror +
                ", format=" + format +
                ", angle=" + angle +
                ", ops=" + ops +
                ", stage=" + stage +
                ", maxFaceNum=" + maxFaceNum +
                ", r=" + r +
                ", g=" + g +
                ", b=" + b +
                '}';
    }
}
