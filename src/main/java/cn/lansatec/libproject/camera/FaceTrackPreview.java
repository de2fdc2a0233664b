/*
 * Runs face detection on preview frames and reports face status and face count changes to a
 * FaceTrackCallback. setLicence creates and configures the FaceDetector, which receives each frame
 * after the first ten and answers through onFaceDetect. Status codes are throttled and
 * deduplicated before faceStatus. Count changes are checked against face height and quality,
 * clarity and occlusion thresholds before faceCountChange. Helpers decode a frame as NV21, rotate
 * and mirror it by the preview codes, and crop the first face with margins.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;

import cn.lansatec.libproject.compile.FaceDetector;
import cn.lansatec.libproject.compile.FaceDetectListener;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.sdk.entity.live.FaceRect;
import cn.lansatec.util.DeviceUtil;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LoggerUtil;

public class FaceTrackPreview extends BeautyPreview implements FaceDetectListener {

    private static final String  logTag           = "CwTrackPreview";
    public static final  int     FACE_ENTRY       = 1;
    public static final  int     FACE_REMOVE      = 2;
    public static final  int     FACE_QUALITY_TOO_LOW      = 3;
    /**
     * Last dispatched face count; -1 matches no real count, so the next detection result is
     * dispatched.
     */
    private volatile     int     faceCount        = -1;
    private volatile     int     statusCode;
    private              FaceDetector         faceSdk;
    private static final int                   minFaceHeight = 160;// 最小检测人脸高度
    private static final float                 defaultQuality = 0.75f;// 质量阈值
    private static final float                 defaultClarity = 0.88f;// 清晰度阈值
    private static final float                 defaultOcclusion = 0.5f;// 遮挡阈值
    /**
     * A face fails when its confidence is below the quality threshold, its clarity below the
     * clarity threshold, or its occlusion above the occlusion threshold.
     */
    private              float                 qualityThreshold = defaultQuality;// 质量阈值
    private              float                 clarityThreshold = defaultClarity;// 清晰度阈值
    private              float                 occlusionThreshold = defaultOcclusion;// 遮挡阈值
    private              FaceTrackCallback     callback;
    private static final int                   trackLimit = 2;
    private              int                   skippedFrames;
    private              long                  lastFrameTime;    // 上一次上报或重置计时的时间
    private              int                   lastFaceStatus;   // 上一次人脸检测状态


    public FaceTrackPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean setLicence(String appId, String appKey) {
        // Uses empty serial values and native loading, and returns true whatever the detector's
        // init result is.
        setLicence(appId, appKey, "", "", true);
        return true;
    }
    
    @Override
    public boolean setLicence(String appId, String appKey, String sn, String sp, boolean jniLoad) {
        super.setLicence(appId, appKey, sn, sp, jniLoad);
        initSdk(appId, appKey, sn, sp, jniLoad);
        return true;
    }

    private int initSdk(String appId, String appKey) {
        return initSdk(appId, appKey, "", "", true);
    }

    /**
     * A new detector replaces any earlier one; on a nonzero init code the error is logged and the
     * parameters, listener and running flag are left unset.
     */
    private int initSdk(String appId, String appKey, String sn, String sp, boolean jniLoad) {
        faceSdk = new FaceDetector();
        int code = faceSdk.init(getContext(), appId, appKey, sp, sn, 1, jniLoad, 0, false);
        if (code != 0) {
            LoggerUtil.e("CwLivePresenter.initSdk：算法初始化失败，错误码：" + code);
            return code;
        }
        faceSdk.setParam("min_face", 96f);
        faceSdk.setParam("max_face", 350f);
        faceSdk.setParam("maxFaceNumPerImg", 5f);
        faceSdk.setParam("max_brightness", 0.9f);
        faceSdk.setParam("flow_thres", 0.5f);
        faceSdk.setParam("mask", 1f);
        faceSdk.setParam("face_missing_interval", 100f);
        faceSdk.setParam("compress_level", 90f);
        faceSdk.setParam("maximum_message_size", 500f);
        faceSdk.setFaceListener(this);
        // Starts the two-second timer that reportFaceStatus uses.
        lastFrameTime = System.currentTimeMillis();
        faceSdk.setRunning(true);
        return 0;
    }

    @Override
    protected void onCameraFrame(byte[] data, int width, int height, final int previewAngle, final int previewMirror, int format) {
        super.onCameraFrame(data, width, height, previewAngle, previewMirror, format);
        if (faceSdk != null) {
            // 跳过最初的10帧
            if (skippedFrames < 10) {
                skippedFrames++;
                return;
            }
            faceSdk.pushFrame(new FaceDetectFrame(data, data.length, width, height, format, previewAngle, previewMirror, 2, 8, 5, 0, 0, 0));
        }
    }

    @Override
    public void onFaceDetect(int code, int left, int right, FaceInfo[] faces, final FaceDetectFrame detectFrame) {
        if (callback == null) return;
        // Status is reported before the count; the right argument serves as the current face
        // count.
        reportFaceStatus(code, detectFrame.getData());
        dispatchFaceCount(faces, right, detectFrame.getData());

    }

    /**
     * 从图片中裁剪出人脸区域
     */
    public Bitmap getFaceImgFromBitmap(FaceInfo faceInfo, Bitmap data) {
        try {
            if (faceInfo != null && data != null && faceInfo.getRect() != null) {
                FaceRect rect = faceInfo.getRect();
                // The input bitmap comes back unchanged when faceInfo or its rect is null, and
                // null comes back if clipping throws.
                data = ImgUtil.cwClipBitmap(data, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), 1.5f, 1.8f, null);
            }
        } catch (Exception e) {
            Log.e("CwTrackPreview", "getFaceImgFromFrame: " + e.getMessage());
            data = null;
        }
        return data;
    }

    public Bitmap getFaceImgFromFrame(FaceInfo faceInfo, byte[] framedata) {
        Bitmap bitmap = null;
        try {
            bitmap = getPreiviewBitmap(framedata);
            // With a null faceInfo the whole rotated frame is returned.
            if (faceInfo != null) bitmap = getFaceImgFromBitmap(faceInfo, bitmap);
        } catch (Exception e) {
            Log.e("CwTrackPreview", "getFaceImgFromFrame: " + e.getMessage());
            bitmap = null;
        }
        return bitmap;
    }

    public Bitmap getPreiviewBitmap(byte[] data) {
        Size size = getResolutionSize();
        return yuvToRotatedBitmap(data, size.getWidth(), size.getHeight(), getPreviewAngle(), getPreviewMirror());
    }

    private Bitmap yuvToRotatedBitmap(byte[] data, int width, int height, int previewOrientation, int previewMirror) {
        // Data is always decoded as NV21, whatever format the preview used.
        Bitmap bitmap = ImgUtil.yuv2Img(data, ImageFormat.NV21, width, height, 100);
        Matrix rotateMatrix = new Matrix();
        // Codes map to degrees: 1 to 90, 2 to 180, 3 to 270, 0 to none; any other value leaves the
        // identity.
        switch (previewOrientation) {
            case 1:
                rotateMatrix.setRotate(90);
                break;
            case 2:
                rotateMatrix.setRotate(180);
                break;
            case 3:
                rotateMatrix.setRotate(270);
                break;
            case 0:
                rotateMatrix.setRotate(0);
                break;
        }
        // Applied after the rotation: 1 flips horizontally, 2 vertically, 3 both.
        switch (previewMirror) {
            case 1:
                rotateMatrix.postScale(-1f, 1f);
                break;
            case 2:
                rotateMatrix.postScale(1f, -1f);
                break;
            case 3:
                rotateMatrix.postScale(-1f, -1f);
        }
        // On a single-camera device with either listed model, both axes are flipped once more.
        if (Camera.getNumberOfCameras() == 1 && ("ATH-AL00".equals(DeviceUtil.getSystemModel()) || "ATH-TL00H".equals(DeviceUtil.getSystemModel())))
            rotateMatrix.postScale(-1f, -1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
    }

    @Override
    public void start() {
        // faceSdk is created by setLicence, so start and stop require it to have run.
        faceSdk.setRunning(true);
        super.start();
    }

    @Override
    public void stop() {
        faceSdk.setRunning(false);
        super.stop();
        // Resetting the count makes the first result after a restart dispatch again.
        refreshFace();
    }

    public void setOcclusionScoreYuz(float occluScoreYuz) {
        this.occlusionThreshold = occluScoreYuz;
    }

    public void setQualityScoreYuz(float qualityScoreYuz) {
        this.qualityThreshold = qualityScoreYuz;
    }

    public void setClarityScoreYuz(float clarityScoreYuz){
        this.clarityThreshold = clarityScoreYuz;
    }

    public void setFaceTrackCallback(FaceTrackCallback callback) {
        this.callback = callback;
    }

    public void release() {
        // The callback is cleared first so results arriving during teardown return early in
        // onFaceDetect.
        setFaceTrackCallback(null);
        if (faceSdk != null) {
            faceSdk.setRunning(false);
            faceSdk.destroy();
            faceSdk = null;
        }
    }

    /**
     * 刷新人脸数据，
     */
    public void refreshFace() {
        faceCount = -1;
    }

    private void reportFaceStatus(int code, byte[] iamgedata) {
        final long currentTime = System.currentTimeMillis();
        // Codes 0 and -7 are not reported as they are: -7 restarts the timer, and 0 becomes 618
        // only after more than 2000 ms since the last report or reset. With the timer at 0, code 0
        // at 1500 ms is dropped and at 2500 ms is sent as 618. Any other code restarts the timer
        // and is reported.
        if (code == 0 || code == -7) {// 0和-7不直接上报
            if (code == -7)
                lastFrameTime = currentTime; // -7时重新计时
            else if (currentTime - lastFrameTime > 2000) {
                lastFrameTime = currentTime;
                code = 618; // 超过2s后上报618码
            } else return;
        } else // 非0和-7直接上报
            lastFrameTime = currentTime;
        notifyFaceStatus(code, iamgedata);
    }

    private void dispatchFaceCount(FaceInfo[] infos, int currentFaceCount, byte[] data) {
        // Nothing is sent unless the count differs from the last dispatched one.
        if (faceCount == currentFaceCount)  return;
        // A missing first face or a zero count is a removal with no face info.
        if (infos == null || infos[0] == null || currentFaceCount == 0) {
            faceCount = currentFaceCount;
            callback.faceCountChange(null, faceCount, data, FaceTrackPreview.FACE_REMOVE);
            return;
        }
        final FaceInfo faceInfo = infos[0];
        // The count is stored even when a check fails, so a later frame with the same count sends
        // nothing until the count changes.
        if (faceInfo.getRect().getHeight() < minFaceHeight || faceInfo.getQuality().getConfidence() < qualityThreshold
                || faceInfo.getQuality().getClarity() < clarityThreshold || faceInfo.getQuality().getOcclusion() > occlusionThreshold) {
            faceCount = currentFaceCount;
            callback.faceCountChange(faceInfo, faceCount, data, FaceTrackPreview.FACE_QUALITY_TOO_LOW);
            return;
        }
        final int count = faceCount;
        faceCount = currentFaceCount;
        // Equal counts never reach here, so fewer is a removal and more is an entry. For example,
        // 2 then 1 reports FACE_REMOVE, and -1 then 1 reports FACE_ENTRY.
        if (currentFaceCount < count)
            callback.faceCountChange(faceInfo, faceCount, data, FaceTrackPreview.FACE_REMOVE);
        else callback.faceCountChange(faceInfo, faceCount, data, FaceTrackPreview.FACE_ENTRY);
    }


    private void notifyFaceStatus(int code, byte[] iamgedata) {
        // Code 1 is never forwarded, and a code equal to the last forwarded one is dropped, so
        // repeated 618 reports reach the callback once until another code intervenes.
        if (lastFaceStatus != code && code != 1) {
            lastFaceStatus = code;
            callback.faceStatus(code, iamgedata);
        }
    }

    /**
     * Receives results from onFaceDetect; faceCountChange gets FACE_ENTRY, FACE_REMOVE or
     * FACE_QUALITY_TOO_LOW as its code.
     */
    public interface FaceTrackCallback {
        /**
         * 算法初始化
         *
         * @param code 初始化结果码
         */
        @Deprecated
        void initResult(int code);

        /**
         * 人脸错误提示
         *
         * @param code 人脸状态码
         */
        @Deprecated
        void faceStatus(int code, byte[] iamgedata);

        /**
         * 人脸数量提示
         *
         * @param faceInfo  人脸信息
         * @param faceCount 人脸数量
         * @param framedata 当前帧
         * @param code      1:add | 2: remove | 3: quality too low
         */
        void faceCountChange(FaceInfo faceInfo, int faceCount, byte[] framedata, int code);
    }

}
