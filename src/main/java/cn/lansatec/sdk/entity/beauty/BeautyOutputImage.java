package cn.lansatec.sdk.entity.beauty;

/**
 * A frame the beauty engine returns: its pixels and size.
 */
public class BeautyOutputImage {

    private final byte[] data;
    private final int width;
    private final int height;

    /**
     * The array is kept as given, not copied; the fields never change after this.
     */
    public BeautyOutputImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
