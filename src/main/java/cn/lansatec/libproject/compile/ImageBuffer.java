package cn.lansatec.libproject.compile;

import java.io.Serializable;

/**
 * A raw image buffer. The stride is kept apart from the width, so row length in bytes may differ
 * from width times CHANNELS.
 */
public class ImageBuffer implements Serializable {
    public byte[] data;

    public int height;

    public int stride;

    public int width;

    public static final int CHANNELS = 3;

    public static final int BUFFER_SIZE = 128;

    public void setStride(int paramInt) {
        this.stride = paramInt;
    }

    public void setData(byte[] paramArrayOfbyte) {
        this.data = paramArrayOfbyte;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getStride() {
        return this.stride;
    }

    public void setWidth(int paramInt) {
        this.width = paramInt;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int paramInt) {
        this.height = paramInt;
    }

    public int getHeight() {
        return this.height;
    }
}
