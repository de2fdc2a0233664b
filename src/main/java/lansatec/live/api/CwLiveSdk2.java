/*
 * Wraps a native liveness and face-capture library behind a lazily created singleton. The
 * constructor loads the shared libraries, then each detector method forwards to a CwNativeLive
 * bridge with the handle that createDetector returns. Several native calls return a Map, which the
 * methods unpack by string key into the caller's result objects, using CwUtils converters with
 * defaults of 0 or -1 so that absent keys do not throw. FaceResultParser fills the image and
 * quality fields shared by two of these results. Status comes from the call's own return value,
 * from an "errcode" key in the map, or from getLastErrorCode read immediately after the call it
 * belongs to.
 */
package lansatec.live.api;

import android.os.Build;
import android.text.TextUtils;

import lansatec.live.define.CwFaceErrcode;

import cn.lansatec.libproject.compile.BooleanHolder;
import cn.lansatec.libproject.compile.ConfigValue;
import cn.lansatec.libproject.compile.DetectResult;
import cn.lansatec.libproject.compile.DetectResult2;
import cn.lansatec.libproject.compile.FaceBox;
import cn.lansatec.libproject.compile.FrameData;
import cn.lansatec.libproject.compile.ImageBuffer;
import cn.lansatec.libproject.compile.IntValue;
import cn.lansatec.libproject.compile.LivingImageParam;
import cn.lansatec.libproject.compile.LocationFix;
import cn.lansatec.libproject.compile.OrientationData;
import cn.lansatec.libproject.compile.RectBounds;
import cn.lansatec.libproject.compile.SensorCalibration;
import cn.lansatec.util.CwUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Public entry point for liveness detection and face capture.
 *
 * Loads the native libraries and wraps the native detector calls,
 * turning the maps returned by the native side into result objects.
 */
public class CwLiveSdk2 {

    /**
     * The one shared instance, created by getInstance, so the library loads in the constructor run
     * once per process.
     */
    static CwLiveSdk2 instance = null;
    /**
     * Bridge to all native methods, created only after lansatec_live_sdk is loaded because its
     * native methods resolve against that library.
     */
    CwNativeLive nativeLive = null;

    /**
     * Libraries are loaded before lansatec_live_sdk so they are already in the process when it is
     * linked. Moving that load earlier can make it fail with UnsatisfiedLinkError.
     */
    private CwLiveSdk2() {
        // On API level 17 and below these system and support libraries are loaded explicitly
        // before the others.
        if (Build.VERSION.SDK_INT <= 17) {
            System.loadLibrary("log");
            System.loadLibrary("m");
            System.loadLibrary("z");
            System.loadLibrary("c");
            System.loadLibrary("dl");
            System.loadLibrary("stdc++");
            System.loadLibrary("DeepNetV2");
        }

        // Optional libraries chosen by BuildConfig flags; a missing class or field reads as false
        // and skips the load.
        if (readBuildConfigFlag("LIBRARY_SHARED")) {
            System.loadLibrary("activeliveness");
            System.loadLibrary("CWFaceDetTrack");
        }
        if (readBuildConfigFlag("UNION_PAY")) {
            System.loadLibrary("up_sign");
        }
        System.loadLibrary("lansatec_live_sdk");

        nativeLive = new CwNativeLive();
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once an instance exists, and the
     * second test inside the lock keeps two threads from both constructing it.
     */
    public static CwLiveSdk2 getInstance() {
        if (null == instance) {
            synchronized (CwLiveSdk2.class) {
                if (null == instance) {
                    instance = new CwLiveSdk2();
                }
            }
        }
        return instance;
    }

    /**
     * Reads a static boolean field of cn.lansatec.libproject.BuildConfig by reflection. Any
     * exception yields false, including a missing class or field, a non-Boolean value, or a null
     * that fails unboxing.
     */
    private boolean readBuildConfigFlag(String flagName) {
        try {
            // This class's own loader is used; if it cannot see
            // BuildConfig, every flag reads false.
            ClassLoader classLoader = CwLiveSdk2.class.getClassLoader();
            String packageName = "cn.lansatec.libproject";

            Class<?> cls = classLoader.loadClass(packageName + ".BuildConfig");
            Field field = cls.getDeclaredField(flagName);
            field.setAccessible(true);
            // field.get is given the Class object as receiver; for a static field the receiver is
            // ignored.
            return (Boolean) field.get(cls);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns -1 when the native result is null. Otherwise it returns the map's "code" (default
     * -1) and writes its "score" (default 0) into score when score is non-null, whatever the code.
     */
    public int verifyBestImage(long detector, ConfigValue score) {
        Map<String, Object> result = (Map<String, Object>) nativeLive.cwVerifyBestImg(detector);
        int code = -1;
        if (result != null) {
            code = CwUtils.getIntVal(result.get("code"), -1);
            float liveScore = CwUtils.getFloatVal(result.get("score"), 0f);
            if (score != null) {
                score.setValue(liveScore);
            }
        }
        return code;
    }

    public int checkPlatformAuth(long detector, String licenseGroupId, String licenseUuid, String platform, String positionInfo) {
        // A zero handle returns 20009 without calling native code.
        if (0 == detector) return 20009;
        int code = nativeLive.checkPlatformAuth(detector, licenseGroupId, licenseUuid, platform, positionInfo);
        return code;
    }

    /**
     * 创建目检句柄
     *
     * @param code 错误码
     * @return 目检模块句柄
     */
    public long createDetector(
        CwFaceErrcode code,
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
        int realFaceTimeout
    ) {
        // The handle is returned even when creation fails; the status reaches the caller only
        // through code.
        long lInstance;
        lInstance = nativeLive.cwCreateDetector(
            action,
            detector,
            param,
            model,
            faceQuality,
            trackFlag,
            uuid,
            platform,
            version,
            data,
            modelTpye,
            realFaceTimeout
        );
        // Status comes from the shared last-error call, so it is read straight after creation;
        // code must be non-null.
        code.setValue(nativeLive.getLastErrorCode());
        return lInstance;
    }

    /**
     * 获取活体抽帧图
     */
    public CwFaceErrcode getLivingImageSample(
        long detector,
        int func_flag,
        LivingImageParam image_flag,
        int image_num,
        int oriCameraId
    ) {
        // image_flag is not sent to native code; it only receives the returned map's fields. With
        // a null map it is left untouched and only the last error code is reported.
        Map<String, Object> ret = (Map<String, Object>) nativeLive.cwGetLivingImageSample(detector, func_flag, image_num, oriCameraId);
        int code = nativeLive.getLastErrorCode();
        if (null != ret) {
            FaceResultParser.fillImageFields(ret, image_flag);
        }

        return new CwFaceErrcode(code);
    }

    /**
     * 检测图像帧
     *
     * @param framedata 输入的图像信息，变量参考`FrameData`
     */
    public CwFaceErrcode checkFrame(
        long detector,
        FrameData framedata
    ) {
        // FrameData fields are copied into locals and passed by position, so the argument order in
        // the call below must follow cwCheckFrame's parameter list.
        byte[] image_data = framedata.imageData;
        int frame_width = framedata.height;
        int frame_height = framedata.stride;
        int frame_format = framedata.format.getValue();
        int orientation = framedata.angle.getValue();
        int mirror_flag = framedata.mirror.getValue();
        int res_level = framedata.quality;
        int frame_id = framedata.frameId;
        long timestamp = framedata.timestamp;
        int r = framedata.exposure;
        int g = framedata.padding;
        int b = framedata.rotation;
        float alpha = framedata.scale;

        int errcode = nativeLive.cwCheckFrame(
            detector,
            image_data,
            frame_width,
            frame_height,
            frame_format,
            orientation,
            mirror_flag,
            res_level,
            frame_id,
            timestamp,
            r,
            g,
            b,
            alpha
        );

        // The status here is the native return value itself, not getLastErrorCode.
        return new CwFaceErrcode(errcode);
    }

    // 接收单帧数据的函数
    public CwFaceErrcode detectAndTrackFace(
        long detector,
        FrameData framedata,
        DetectResult results[],
        int flag,
        IntValue result_num,
        IntValue result_next_stage,
        int auto_shutter
    ) {
        // Same field-to-argument copy as in checkFrame, with frameId passed as stage_flag.
        byte[] image_data = framedata.imageData;
        int frame_width = framedata.height;
        int frame_height = framedata.stride;
        int frame_format = framedata.format.getValue();
        int orientation = framedata.angle.getValue();
        int mirror_flag = framedata.mirror.getValue();
        int res_level = framedata.quality;
        int stage_flag = framedata.frameId;
        long timestamp = framedata.timestamp;
        int r = framedata.exposure;
        int g = framedata.padding;
        int b = framedata.rotation;
        float alpha = framedata.scale;

        Map<String, Object> ret = (Map<String, Object>) nativeLive.cwFaceDetectTrack(
            detector,
            image_data,
            frame_width,
            frame_height,
            frame_format,
            orientation,
            mirror_flag,
            res_level,
            stage_flag,
            timestamp,
            r,
            g,
            b,
            alpha,
            flag,
            auto_shutter
        );

        // The last error code stands only when the map is null; otherwise the map's "errcode"
        // replaces it, or -1 if that key is absent.
        int errcode = nativeLive.getLastErrorCode();
        if (null != ret) {
            errcode = CwUtils.getIntVal(ret.get("errcode"), -1);
            // When a map comes back, result_num and result_next_stage must be non-null, and
            // results must have at least nFace slots or the loop throws
            // ArrayIndexOutOfBoundsException.
            result_num.value = CwUtils.getIntVal(ret.get("nFace"), 0);
            result_next_stage.value = CwUtils.getIntVal(ret.get("to_next_stage"), 0);

            for (int i = 0; i < result_num.value; i++) {
                DetectResult detect = new DetectResult();
                results[i] = detect;

                // Per-face keys read "cw_face_<i>_<name>"; for example, face 1's rect x is
                // "cw_face_1_faceRect.x".
                String prefix = "cw_face_" + i;

                detect.frameWidth = CwUtils.getIntVal(ret.get(String.format("%s_%s", prefix, "detected")), 0);
                detect.frameHeight = CwUtils.getIntVal(ret.get(String.format("%s_%s", prefix, "faceId")), 0);
                detect.face = new RectBounds();
                detect.face.right = CwUtils.getIntVal(ret.get(String.format("%s_%s", prefix, "faceRect.x")), 0);
                detect.face.bottom = CwUtils.getIntVal(ret.get(String.format("%s_%s", prefix, "faceRect.y")), 0);
                detect.face.left = CwUtils.getIntVal(ret.get(String.format("%s_%s", prefix, "faceRect.width")), 0);
                detect.face.top = CwUtils.getIntVal(ret.get(String.format("%s_%s", prefix, "faceRect.height")), 0);
                detect.angles = new DetectResult2();
                detect.angles.score = CwUtils.getFloatVal(ret.get(String.format("%s_%s", prefix, "keypt.keyptScore")), 0f);
                detect.angles.faceNum = CwUtils.getIntVal(ret.get(String.format("%s_%s", prefix, "keypt.nkeypt")), 0);
                // Only the first face gets a keypoint array; later faces never have angles.faces
                // assigned here.
                if (i == 0) {
                    FaceBox[] f = null;
                    // Points arrive as "x,y" pairs separated by ';', so "1.5,2;3,4" gives
                    // FaceBox(1.5,2) and FaceBox(3,4). An absent key concatenates to the text
                    // "null", which is non-empty and yields a one-slot array holding null.
                    String tmp = "" + ret.get(String.format("%s_%s", prefix, "keypt.points"));
                    if (!TextUtils.isEmpty(tmp)) {
                        String[] allowpoints = tmp.split(";");
                        if (allowpoints != null && allowpoints.length > 0) {
                            f = new FaceBox[allowpoints.length];
                            for (int z = 0; z < allowpoints.length; z++) {
                                String[] allowp = allowpoints[z].split(",");
                                // Entries with fewer than two comma parts leave their slot null,
                                // so each element must be null-checked.
                                if (allowp != null && allowp.length >= 2) {
                                    float x = CwUtils.getFloatVal(allowp[0], 0f);
                                    float y = CwUtils.getFloatVal(allowp[1], 0f);
                                    f[z] = new FaceBox(x, y);
                                }
                            }
                        }
                    }
                    detect.angles.faces = f;
                }
                detect.orientation = new OrientationData();
                detect.orientation.roll = CwUtils.getFloatVal(ret.get(String.format("%s_%s", prefix, "headPose.pitch")), 0f);
                detect.orientation.yaw = CwUtils.getFloatVal(ret.get(String.format("%s_%s", prefix, "headPose.roll")), 0f);
                detect.orientation.pitch = CwUtils.getFloatVal(ret.get(String.format("%s_%s", prefix, "headPose.yaw")), 0f);

                detect.image = new ImageBuffer();
                detect.image.height = CwUtils.getIntVal(ret.get(String.format("%s_%s", prefix, "faceAligned.nChannels")), 0);
                detect.image.width = CwUtils.getIntVal(ret.get(String.format("%s_%s", prefix, "faceAligned.width")), 0);
                detect.image.stride = CwUtils.getIntVal(ret.get(String.format("%s_%s", prefix, "faceAligned.height")), 0);
                // Cast directly: an absent key gives null and a value that is not a byte[] throws
                // ClassCastException.
                detect.image.data = (byte[]) ret.get(String.format("%s_%s", prefix, "faceAligned.data"));


                detect.quality = new SensorCalibration();
                // Filled through the shared parser so that face results and sampled images read
                // quality keys the same way.
                FaceResultParser.fillQualityFields(ret, prefix, detect.quality);


                detect.landmarks = new LocationFix();

                // Liveness values use the same face prefix; each missing key reads as 0.
                detect.landmarks.timestamp = CwUtils.getLongVal(ret.get(String.format("%s_%s", prefix, "liveness.timeStamp")), 0);
                detect.landmarks.accuracy = CwUtils.getFloatVal(ret.get(String.format("%s_%s", prefix, "liveness.video")), 0f);
                detect.landmarks.altitude = CwUtils.getFloatVal(ret.get(String.format("%s_%s", prefix, "liveness.paper")), 0f);
                detect.landmarks.latitude = CwUtils.getFloatVal(ret.get(String.format("%s_%s", prefix, "liveness.border")), 0f);
                detect.landmarks.longitude = CwUtils.getFloatVal(ret.get(String.format("%s_%s", prefix, "liveness.mask")), 0f);
                detect.landmarks.bearing = CwUtils.getFloatVal(ret.get(String.format("%s_%s", prefix, "liveness.card")), 0f);
                detect.landmarks.speed = CwUtils.getFloatVal(ret.get(String.format("%s_%s", prefix, "liveness.mask3d")), 0f);
                detect.landmarks.heading = CwUtils.getFloatVal(ret.get(String.format("%s_%s", prefix, "liveness.liveness_confidence")), 0f);
            }
        }
        return new CwFaceErrcode(errcode);
    }

    // 获取参数设置值
    public CwFaceErrcode getParam(long detector, String key, ConfigValue value) {
        // Returns null instead of an error object when value is null or the native read fails, so
        // a non-null result always holds code 0 and value changes only then.
        if (value == null) {
            return null;
        }
        // The float carries only the value and the status comes separately, so getLastErrorCode is
        // read straight after cwGetParam.
        float v = nativeLive.cwGetParam(detector, key);
        int errcode = nativeLive.getLastErrorCode();
        if (errcode == 0) {
            value.setValue(v);
        } else {
            return null;
        }

        return new CwFaceErrcode(errcode);
    }

    /**
     * 获取版本信息
     */
    public String getVersionInfo(long detector) {
        return nativeLive.cwGetVersionInfo(detector);
    }

    /**
     * 对上层功能结果处理后给到后台的sdk返回信息
     */
    public String infoToTheBackend(long detector, CwFaceErrcode code, int reliability_score, float compare, String attach_data, int used_frame_count, String src_version) {
        // A zero handle returns null without touching code.
        if (0 == detector) return null;

        // code is both input and output: its value is reduced to 0 or 1 for the call (0 stays 0,
        // any other value becomes 1), then overwritten with the native last error code; code must
        // be non-null.
        String ret = nativeLive.cwInfoToTheBackend(detector, reliability_score, compare, attach_data, used_frame_count, (0 == code.getValue()) ? 0 : 1, src_version);
        code.setValue(nativeLive.getLastErrorCode());

        if (!TextUtils.isEmpty(ret)) {
            // All CR and LF characters are removed, so "ab\r\ncd" becomes "abcd"; a null or empty
            // result is returned as is.
            String result = ret.replaceAll("\r\n|\r|\n", "");
            return result;
        }

        return ret;
    }

    //  sm3
    public String sm3Enc(String data) {
        // Passes the string to native code and returns its result unchanged; sm4Enc does the same
        // with a key.
        return nativeLive.cwSm3Enc(data);
    }

    //  sm4
    public String sm4Enc(String data, String secret) {
        return nativeLive.cwSm4Enc(data, secret);
    }

    public void pushImuData(long detector, float accX, float accY, float accZ, long ts) {
        // Forwards one accelerometer sample with its timestamp to the detector.
        nativeLive.cwPushIMUData(detector, accX, accY, accZ, ts);
    }

    public void setLogAndSaveImage(long detector, boolean isOpenLog, String logPath, boolean isSaveImage) {
        // The log flag is applied twice: to the detector along with the log path and the
        // image-save choice, then to the global logger through enableLogger.
        nativeLive.setLogAndSaveImage(detector, isOpenLog, logPath, isSaveImage);
        nativeLive.enableLogger(isOpenLog);
    }
    /**
     * 设置参数值
     *
     * @param detector 句柄
     * @param key      参数名称
     * @param value    参数值
     * @return 错误码
     */
    public CwFaceErrcode setParam(long detector, String key, ConfigValue value) {
        // A null value returns null with no native call; otherwise the native status is wrapped.
        if (value == null) {
            return null;
        }

        int errcode = nativeLive.cwSetParam(detector, key, value.getValue());
        return new CwFaceErrcode(errcode);
    }

    public CwFaceErrcode screenCheck(long detector, List<FrameData> images, BooleanHolder result) {
        // Returns null for a zero handle, a null list, or a null native result.
        if (0 == detector || null == images) {
            return null;
        }
        // Frames are flattened into one map with "count" plus keys "<index>_<field>", so two
        // frames give keys such as "0_width" and "1_width".
        Map<String, Object> image_data = new HashMap<String, Object>();
        image_data.put("count", images.size());
        for (int i = 0; i < images.size(); i++) {
            FrameData framedata = images.get(i);
            image_data.put(i + "_data", framedata.imageData);
            image_data.put(i + "_width", framedata.height);
            image_data.put(i + "_height", framedata.stride);
            image_data.put(i + "_format", framedata.format.getValue());
            image_data.put(i + "_angle", framedata.angle.getValue());
            image_data.put(i + "_mirror", framedata.mirror.getValue());
            image_data.put(i + "_coordMap", framedata.quality);
            image_data.put(i + "_stageflag", framedata.frameId);
            image_data.put(i + "_timestamp", framedata.timestamp);
            image_data.put(i + "_r", framedata.exposure);
            image_data.put(i + "_g", framedata.padding);
            image_data.put(i + "_b", framedata.rotation);
            image_data.put(i + "_alpha", framedata.scale);
        }

        Map<String, Object> ret = (Map<String, Object>) nativeLive.cwScreenCheck(detector, image_data);
        if (null != ret) {
            int errCode = CwUtils.getIntVal(ret.get("errcode"), -1);
            // result is set only for check_passed 0 (false) or 1 (true); any other value,
            // including the default -1, leaves it unchanged. result must be non-null when 0 or 1
            // arrives.
            int errcheckPassed = CwUtils.getIntVal(ret.get("check_passed"), -1);
            if (0 == errcheckPassed) {
                result.setValue(Boolean.FALSE);
            }
            if (1 == errcheckPassed) {
                result.setValue(Boolean.TRUE);
            }
            return new CwFaceErrcode(errCode);
        }
        return null;
    }

    public void releaseDetector(long detector) {
        // The wrapper keeps no record of released handles, so tracking them is left to callers.
        nativeLive.cwReleaseDetector(detector);
    }

    public void resetLivenessTarget(long detector) {
        // The handle is forwarded with no check; a zero handle is not filtered here.
        nativeLive.resetLivenessTarget(detector);
    }


}
