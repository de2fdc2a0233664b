package cn.lansatec.libproject.compile;

/**
 * The best face image the engine picked during a liveness session, with its pose, box and quality.
 */
public class LivingImageParam {

    public int channels;
    public int width;
    public int height;
    public byte[] data;
    public String encData;
    public long timestamp;
    public float pitch;
    public float roll;
    public float yaw;
    public int faceId;
    public int rectX;
    public int rectY;
    public int rectWidth;
    public int rectHeight;
    public int stage;
    public int red;
    public int green;
    public int blue;
    public float alpha;
    public float keypointScore;
    /**
     * Kept apart from keypoints; nothing here makes it equal keypoints.length.
     */
    public int keypointCount;
    public FaceBox[] keypoints;
    public SensorCalibration quality;
}
