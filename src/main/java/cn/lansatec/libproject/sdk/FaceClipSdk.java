/*
 * Crops face regions out of a bitmap using a native face-detection SDK reached through one handle.
 * cwInit copies the model folder from assets into app storage and replaces any earlier handle with
 * a detector built from those model paths. On success it sets logging and parameters and records
 * the start time. cwClipFace works only after a successful cwInit, and cwRelease frees the handle.
 * The start time is static and so is shared by all instances.
 */
package cn.lansatec.libproject.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import lansatec.live.api.CwLiveSdk2;
import lansatec.live.define.CwFaceErrcode;
import lansatec.live.define.CwImageAngle;
import lansatec.live.define.CwImageFormat;
import lansatec.live.define.CwImageMirror;

import cn.lansatec.libproject.compile.ConfigValue;
import cn.lansatec.libproject.compile.DetectResult;
import cn.lansatec.libproject.compile.FrameData;
import cn.lansatec.libproject.compile.IntValue;
import cn.lansatec.libproject.compile.RectBounds;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.File;

public class FaceClipSdk {
    private static final String TAG = "FaceDetectSdk";

    private static final String modelDir = "live_models_8_2_3_20251120";
    private static final String faceAnalyzeModel = modelDir + File.separator + "faceanalyze_20230213_kpts_quality191.dpn";   //人脸属性识别模型
    private static final String livenessModel = modelDir + File.separator + "liveness220121_attack119.dpn";                  //活体模型
    private static final String faceDetectorModel = modelDir + File.separator + "faceDetector3_27_dpn";                      //人脸检测模型
    private static final String keyPointDetectModel = modelDir + File.separator + "keypt_detect_model_sdm_9pts.bin";         //点位模型（单帧）
    private static final String keyPointTrackModel = modelDir + File.separator + "keypt_track_model_sdm_9pts.bin";          //点位跟踪模型

    /**
     * Zero means there is no detector. cwInit leaves it at 0 on failure, and cwRelease resets it
     * to 0.
     */
    private long sdkHandle;

    /**
     * Base for frame timestamps. Because it is static, releasing any instance resets it for every
     * instance.
     */
    private static long initTimeMillis;

    /**
     * 人脸切图
     *
     * @param inputImage   包含人脸的原图
     * @param maxfaceCount 最大检测人脸数
     * @return 返回切脸后的图片数组（可能有多张脸）
     */
    public Bitmap[] cwClipFace(Bitmap inputImage, int maxfaceCount, float fCropRemovalParam, float fCropPaddingParam) {
        String errorBody;
        // 1. sdkHandle 检测
        if (sdkHandle == 0) {
            // Returns null without logging when cwInit has not succeeded or cwRelease has already
            // run.
            return null;
        }

        // 2.inputImage 检测
        if (inputImage == null || 0 == inputImage.getWidth() || 0 == inputImage.getHeight()) {
            errorBody = "人脸裁剪失败，原图为空";
            LoggerUtil.e(errorBody);
            return null;
        }

        //设置最大人脸数
        CwLiveSdk2.getInstance().setParam(sdkHandle, "maxFaceNumPerImg", new ConfigValue(maxfaceCount));

        // The bitmap is passed to the SDK as a full-quality JPEG byte array rather than as raw
        // pixels.
        byte[] bytes = ImgUtil.bitmapToByte(inputImage, Bitmap.CompressFormat.JPEG, 100);

        //初始化图片
        FrameData frameData = new FrameData();
        frameData.format = new CwImageFormat(6);
        frameData.mirror = new CwImageMirror(0);
        frameData.angle = new CwImageAngle(0);
        frameData.height = inputImage.getWidth();
        frameData.stride = inputImage.getHeight();
        frameData.imageData = bytes;
        frameData.width = bytes.length;
        frameData.quality = 0;
        frameData.frameId = 1;
        // Milliseconds since cwInit, wrapped to stay between 1 and 1000000: 2,500,000 ms elapsed
        // gives 500001.
        frameData.timestamp = ((System.currentTimeMillis() - initTimeMillis)) % 1000000 + 1;
        frameData.exposure = 0;
        frameData.padding = 0;
        frameData.rotation = 0;
        frameData.scale = 0;
        //初始化人脸对应的人脸对应的检测结果
        DetectResult[] results = new DetectResult[maxfaceCount];
        //初始化人脸检测数量(为0)
        IntValue faceCount = new IntValue(0);
        IntValue resultCount = new IntValue(0);

        // faceCount receives the number of faces found. The error code is used only in the log
        // message when no face is found.
        CwFaceErrcode detectErrcode = CwLiveSdk2.getInstance().detectAndTrackFace(sdkHandle, frameData, results, maxfaceCount, faceCount, resultCount, 16);

        // Returns one cropped bitmap per face, in the order the SDK reports them, using each
        // result's face rectangle and the two crop parameters.
        if (faceCount.getValue() > 0) {       //获取到人脸区域并截取显示
            Log.e("FaceDetectSdk", "cwClipFace: " + (faceCount.getValue()));
            Bitmap[] bitmaps = new Bitmap[faceCount.getValue()];
            for (int i = 0; i < faceCount.getValue(); i++) {
                RectBounds face = results[i].face; //结果可能包括多张人脸的位置，需要根据参数取出对应人脸的坐标位置
                bitmaps[i] = ImgUtil.cwClipBitmap(inputImage, face.right, face.bottom, face.left, face.top, fCropRemovalParam, fCropPaddingParam, null);
            }
            return bitmaps;

        } else {//未检测到人脸
            errorBody = "人脸裁剪失败，人脸数量 = " + faceCount.getValue() + "，错误码：" + detectErrcode.getValue();
            LoggerUtil.e(errorBody);
            return null;
        }
    }


    /**
     * 初始化SDK（同步）
     *
     * @return 初始化是否成功（boolean）
     */
    public boolean cwInit(Context context, String appId, String appKey, String licenseDir, String licenseFile, int loadConfigGlobal) {
        String struct_dir = context.getFilesDir().getAbsolutePath() + File.separator;

        // The models are copied on every call, before the handle check, so the files exist when
        // createDetector reads their paths.
        AssetsUtil.copyAsset(context, modelDir, struct_dir);

        // Any existing detector is released first, so re-initializing does not keep the old handle
        // allocated.
        if (0L != sdkHandle) {
            cwRelease();
        }

        String face_detect_model = struct_dir + faceDetectorModel;
        String face_track_model = struct_dir + faceAnalyzeModel;
        String liveness_track_model = struct_dir + livenessModel;
        String keyPoint_detect_model = struct_dir + keyPointDetectModel;
        String keyPoint_track_model = struct_dir + keyPointTrackModel;

        //便于输出错误码
        CwFaceErrcode faceErrcode = new CwFaceErrcode();

        sdkHandle = CwLiveSdk2.getInstance().createDetector(faceErrcode, 0, appId,
                context.getPackageName(), appKey,
                licenseFile, licenseDir,
                face_detect_model, keyPoint_detect_model, keyPoint_track_model,
                face_track_model, liveness_track_model, loadConfigGlobal);


        // Success needs both a nonzero handle and error code 0. Otherwise the handle is set to 0,
        // so cwClipFace refuses to run.
        if (0L != sdkHandle && faceErrcode.getValue() == 0) {
            // 开启sdk_log总开关（必须）
            CwLiveSdk2.getInstance().setLogAndSaveImage(sdkHandle, false, (context.getFilesDir().getAbsolutePath() + File.separator), false);

            // 设置各SDK参数 - 可选
            CwLiveSdk2.getInstance().setParam(sdkHandle, "impl_config", new ConfigValue(1f));
            LoggerUtil.i("FaceClipSdk.initSdk: SDK版本信息：" + CwLiveSdk2.getInstance().getVersionInfo(sdkHandle));

            CwLiveSdk2.getInstance().setParam(sdkHandle, "anti_hijacking", new ConfigValue(0f));
            // Recorded only on success, so timestamps count from the most recent successful init.
            initTimeMillis = System.currentTimeMillis();
            return true;
        } else {
            sdkHandle = 0;
        }
        return false;
    }

    /**
     * 释放SDK
     */
    public void cwRelease() {
        if (0L == sdkHandle) {
            return;
        }
        // Both fields are reset after release, so a repeated call returns at the zero check.
        CwLiveSdk2.getInstance().releaseDetector(sdkHandle);
        sdkHandle = 0L;
        initTimeMillis = 0L;
    }


}
