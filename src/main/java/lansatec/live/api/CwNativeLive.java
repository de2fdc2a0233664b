/*
 * Declares the JNI entry points that CwLiveSdk2 forwards to, with bodies in the native libraries
 * loaded before this class is instantiated. Every method except the logger, error-code and sm3/sm4
 * calls takes the detector handle returned by cwCreateDetector.
 */
package lansatec.live.api;

/**
 * Native bridge for the built-in face capture library.
 */
class CwNativeLive {
    public native void enableLogger(boolean isOpenLog);

    /**
     * Reports the status of the preceding native call; CwLiveSdk2 reads it after calls that return
     * a handle, a float or a map.
     */
    public native int getLastErrorCode();

    public native void clearLastErrorCode();

    public native String getDescErrorMsg(int errCode);

    /**
     * JNI binds by method name and signature, so changing the parameter types or count here needs
     * the same change in the native library.
     */
    public native long cwCreateDetector(
        int action,
        String detector,
        String param,
        String model,
        String faceQuality,
        String trackFlag,
        String uuid,
        String platform,
        String version,
        String data,
        String modelTpye,
        int mirrorMode
    );

    public native String cwGetVersionInfo(long detector);

    public native int cwCheckFrame(
        long detector,
        byte[] capture,
        int frameWidth,
        int frameHeight,
        int frameFormat,
        int rotateDegrees,
        int frameQuality,
        int frameIndex,
        int isMirror,
        long timestamp,
        int r,
        int g,
        int b,
        float alpha
    );

    /**
     * 接收单帧数据
     */
    public native Object cwFaceDetectTrack(
        long detector,
        byte[] capture,
        int capImageWidth,
        int capImageHeight,
        int capImageFormat,
        int capImageDegrees,
        int capImageQuality,
        int capImageCount,
        int isMirror,
        long lTimeStamp,
        int capR,
        int capG,
        int capB,
        float capAlpha,
        int isRuningRuan,
        int bAutoShutter
    );


    public native String cwSm3Enc(String content);

    public native String cwSm4Enc(String content, String key);

    public native String cwInfoToTheBackend(
        long detector,
        int errcode,
        float score,
        String data,
        int nDoFrame,
        int nTotalFrame,
        String data1
    );

    /**
     * 多帧数据图像序列合法性检测
     */

    public native Object cwScreenCheck(long detector, Object image_data);


    /**
     * 获取参数设置值
     */

    public native float cwGetParam(long detector, String key);

    /**
     * 设置参数值
     */

    public native int cwSetParam(long detector, String key, float value);

    /**
     * 释放检测句柄
     */

    public native void cwReleaseDetector(long detector);

    /**
     * 重置活体检测目标
     */
    public native void resetLivenessTarget(long detector);

    public native void setLogAndSaveImage(long detector, boolean save_log_flag, String log_path, boolean is_save_pic);

    /**
     * Returns an Object that CwLiveSdk2 casts to Map<String, Object>, as it also does for
     * cwGetLivingImageSample.
     */
    public native Object cwVerifyBestImg(long detector);

    public native Object cwGetLivingImageSample(long detector, int cameraId, int rotateDegrees, int isMirror);

    public native void cwPushIMUData(long detector, float x, float y, float z, long timestamp);

    /**
     * Returns its int status directly rather than through getLastErrorCode.
     */
    public native int checkPlatformAuth(long detector, String licenseGroupId, String licenseUuid, String platform, String positionInfo);
}
