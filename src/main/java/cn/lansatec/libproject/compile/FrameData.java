/*
 * Carries one image frame plus its metadata (format, size, row layout, rotation, mirroring,
 * exposure, timestamp, scale) between code that captures and code that processes frames. Fields
 * are public and also wrapped by getters and setters, so either route reads and writes the same
 * state. Java serialization needs the image-definition objects held here to be Serializable too,
 * or writing a FrameData fails.
 */
package cn.lansatec.libproject.compile;

import lansatec.live.define.CwImageAngle;
import lansatec.live.define.CwImageFormat;
import lansatec.live.define.CwImageMirror;

import java.io.Serializable;

/**
 * 图像帧结构体
 */
public class FrameData implements Serializable{

    //图像数据
    public byte[] imageData;
    //像素格式
    public CwImageFormat format = new CwImageFormat(0);
    //帧索引
    public int frameId;
    //图像宽
    public int width;
    //图像高
    public int height;
    //每行的存储字节数
    public int stride;
    //每行的填充长度
    public int padding;
    //图像旋转角度
    public int rotation;
    //图像角度
    public CwImageAngle angle = new CwImageAngle(0);
    //曝光参数
    public int exposure;
    //质量
    public int quality;
    //时间戳
    public long timestamp;
    //镜像轴
    public CwImageMirror mirror = new CwImageMirror(0);
    //图像缩放比
    public float scale;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;

    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public CwImageAngle getAngle() {
        return angle;
    }
    public void setQuality(int quality) {
        this.quality = quality;

    }

    public int getRotation() {
        return rotation;
    }
    public void setWidth(int width) {
        this.width = width;

    }
    public int getQuality() {
        return quality;
    }
    public void setPadding(int padding) {
        this.padding = padding;
    }
    public byte[] getImageData() {
        return imageData;
    }
    public void setStride(int stride) {
        this.stride = stride;

    }
    public int getWidth() {
        return width;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;

    }

    public CwImageFormat getFormat() {
        return format;
    }
    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }
    public int getPadding() {
        return padding;
    }
    public void setHeight(int height) {
        this.height = height;

    }
    public int getStride() {
        return stride;
    }

    public CwImageMirror getMirror() {
        return mirror;
    }

    public int getExposure() {
        return exposure;
    }

    public int getFrameId() {
        return frameId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getHeight() {
        return height;
    }
    public void setAngle(CwImageAngle angle) {
        this.angle = angle;
    }
    public void setFormat(CwImageFormat format) {
        this.format=format;
    }

    public void setMirror(CwImageMirror mirror) {
     this.mirror = mirror;
    }

    /**
     * Keeps a reference to the caller's array, not a copy, so later changes to that array show up
     * in this frame.
     */
    public void setImageData(byte[] yuvImage) {
        this.imageData = yuvImage;
    }
}
