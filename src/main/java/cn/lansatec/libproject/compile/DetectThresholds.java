/*
 * Groups detection tuning values as public static fields: retry counts, quality cut-offs for card
 * front and back, and frame limits and windows for face, motion and tracking checks. None of the
 * fields is final, so any code can change them at run time, and every reader in the process then
 * sees the new value.
 */
package cn.lansatec.libproject.compile;

/**
 * 检测用的阈值与帧数参数
 */
public class DetectThresholds {
    public static int maxRetries = 3;
    public static int maxAttempts = 3;
    public static boolean enableFallback = false;

    public static float sharpnessThresholdFront = 0.7f;
    public static float blurThresholdFront = 0.65f;
    public static float glareThresholdFront = 0.65f;
    public static float brightnessThresholdFront = 0.7f;
    public static float tiltThreshold = 0.6f;
    public static float occlusionThreshold = 0.5f;

    public static float glareThresholdBack = 0.75f;
    public static float brightnessThresholdBack = 0.7f;
    public static float blurThresholdBack = 0.65f;

    public static int minStableFrames = 2;

    /**
     * Each min and max pair is a separate field, and nothing here keeps the min at or below the
     * max, so a change to one may need the other.
     */
    public static int minFaceFrames = 3;
    public static int maxFaceFrames = 4;
    public static float faceScoreThreshold = 0.7f;
    public static float faceQualityThreshold = 0.6f;
    public static float faceBlurThreshold = 0.5f;

    public static int minMotionFrames = 2;
    public static int maxMotionFrames = 5;
    public static int motionWindow = 8;
    public static float motionThreshold = 0.7f;
    public static float stillnessThreshold = 0.6f;

    public static float edgeThreshold = 0.7f;
    public static float contrastThreshold = 0.6f;

    public static int minTrackFrames = 3;
    public static int maxTrackFrames = 3;
    public static int trackWindow = 8;
}
