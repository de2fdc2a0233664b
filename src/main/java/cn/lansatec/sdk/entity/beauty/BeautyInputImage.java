package cn.lansatec.sdk.entity.beauty;

/**
 * A camera frame for the beauty engine: its pixels, size, formats, time and orientation codes.
 */
public class BeautyInputImage {

    /**
     * Plain mutable holder; arrays are kept as given, not copied.
     */
    private byte[] data;
    private int width;
    private int height;
    /**
     * Set apart from data; nothing here keeps it equal to data.length.
     */
    private int dataLen;
    private int format;
    /**
     * format describes the incoming data, outputFormat the one asked of the engine.
     */
    private int outputFormat;
    private long timestamp;
    /**
     * Mirror and angle are codes as the engine takes them; nothing here checks them.
     */
    private int dataMirror;
    private int dataAngle;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(int outputFormat) {
        this.outputFormat = outputFormat;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getDataMirror() {
        return dataMirror;
    }

    public void setDataMirror(int dataMirror) {
        this.dataMirror = dataMirror;
    }

    public int getDataAngle() {
        return dataAngle;
    }

    public void setDataAngle(int dataAngle) {
        this.dataAngle = dataAngle;
    }
}
