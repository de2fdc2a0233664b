/*
 * Wraps a native face and liveness detector handle from CwLiveSdk2. init copies the model files
 * from assets into the app files directory, creates the handle, and starts a worker thread and, if
 * asked, a motion sensor feed. In video mode, pushFrame stamps each frame and queues it; the
 * worker takes it, converts format -1 from YV12 to NV21, and calls detectFace. detectFace checks
 * the buffer size, runs detection and tracking, and reports to faceListener. Most other methods
 * are thin calls on the handle that report 20009 to errorListener when no handle exists. The
 * worker and destroy share a lock on FaceDetector.class so the handle cannot be released in the
 * middle of a detection.
 */
package cn.lansatec.libproject.compile;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import lansatec.live.api.CwLiveSdk2;
import lansatec.live.define.CwFaceErrcode;
import lansatec.live.define.CwImageAngle;
import lansatec.live.define.CwImageFormat;
import lansatec.live.define.CwImageMirror;

import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.sdk.entity.live.FaceLivingImg;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.PriorityBlockingQueue;

public class FaceDetector {

    public static final int MODE_IMAGE = 0;
    public static final int MODE_VIDEO = 1;
    private static final String LOG_TAG = "FaceDetectSdk";

    private SensorMonitor imuDataManager;


    /**
     * init copies this asset directory into the app files directory, and every model path below is
     * joined to that files directory path.
     */
    private static final String MODEL_DIR = "live_models_8_2_3_20251120";// 读取模型的目录
    private static final String FACE_ANALYZE_MODEL = MODEL_DIR + File.separator + "faceanalyze_20230213_kpts_quality191.dpn";
    private static final String LIVENESS_MODEL = MODEL_DIR + File.separator + "liveness250731_attack119.dpn";
    private static final String DETECTOR_MODEL = MODEL_DIR + File.separator + "faceDetector3_27_dpn";
    private static final String KEYPT_DETECT_MODEL = MODEL_DIR + File.separator + "keypt_detect_model_sdm_9pts.bin";
    private static final String KEYPT_TRACK_MODEL = MODEL_DIR + File.separator + "keypt_track_model_sdm_9pts.bin";

    //人脸检测SDK的句柄
    private long handle;

    /**
     * Base for the relative timestamps in pushImuData and pushFrame; both take the value modulo
     * 1,000,000 ms, so 1,234,567 ms after construction becomes 234,567.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * Callback passed to SensorMonitor in init; samples are dropped while no handle exists.
     */
    private void pushImuData(float x, float y, float z) {
        long timestamp = System.currentTimeMillis() - startTime; // 计算自 0 开始的时间戳
        if (handle != 0) CwLiveSdk2.getInstance().pushImuData(handle, x, y, z, timestamp % 1000000L);
    }

    //运行线程
    private volatile boolean running;

    //帧计数
    private int pushCount, detectCount;

    //FPS统计时间
    private long fpsStartTime;

    //视频检测线程
    private Thread detectThread;

    //图像帧缓存
    private final PriorityBlockingQueue<FaceDetectFrame> frameQueue = new PriorityBlockingQueue<>();

    /**
     * Set by setFaceListener and cleared by destroy. It is called on the worker thread for queued
     * frames and on the caller's thread when detectFace is called directly.
     */
    protected FaceDetectListener faceListener;

    /**
     * Receives (1, code, proc, reason) from notifyError; also cleared by destroy.
     */
    protected ResultListener errorListener;


    /**
     * 视频检测线程
     */
    private class DetectWorker implements Runnable {
        @Override
        public void run() {
            // The loop ends when destroy sets detectThread to null or interrupts the thread.
            while (detectThread != null) {
                //加锁保证模型释放的时候仍在检测就不会报错
                synchronized (FaceDetector.class) {
                    // The lock is class-wide, so it is shared with destroy's release of the handle
                    // in every instance. destroy interrupts first, so a take() blocked here throws
                    // and the lock is freed.
                    try {
                        if (detectThread == null || Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        try {
                            if (running) {
                                //阻塞式等待图像帧
                                FaceDetectFrame frame = frameQueue.take();
                                //格式为-1的帧按YV12转换为NV21
                                if (frame.getFormat() == -1) {
                                    // After conversion the data is NV21, so detectFace checks it
                                    // against the 12-bit size rule for format 5.
                                    frame.setFormat(5);
                                    frame.setData(ImgUtil.YV12toNV21(frame.getData(), frame.getWidth(), frame.getHeight()));
                                }
                                //人脸检测
                                detectFace(handle, frame.getData(), frame.getTimestamp(), frame.getWidth(), frame.getHeight(),
                                        frame.getFormat(), frame.getAngle(), frame.getMirror(), frame.getOps(),
                                        frame.getStage(), frame.getMaxFaceNum(), frame.getR(), frame.getG(), frame.getB());
                                // Counts only frames handled by this worker, not direct calls to
                                // detectFace.
                                detectCount++;

                                // About once a second it logs the push and detect counts and
                                // resets both. fpsStartTime is first set by pushFrame.
                                if (System.currentTimeMillis() - fpsStartTime > 1000) {

                                    LoggerUtil.i(LOG_TAG, String.format(Locale.CHINA, "每秒推帧率：%d，每秒检测帧率：%d",
                                            pushCount, detectCount));

                                    fpsStartTime = System.currentTimeMillis();
                                    pushCount = detectCount = 0;
                                }
                                // Frames pushed while detection ran are discarded, so the worker
                                // never works through a backlog. The gap between pushCount and
                                // detectCount in the log shows how many were dropped.
                                frameQueue.clear();
                            }
                        } catch (InterruptedException ignored) {
                            // 当调用线程.interrupt()会抛该异常，我们退出线程
                            break;
                        }
                    } catch (Exception e) {
                        // Any other exception is printed and the loop goes on to the next frame.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //人脸监测通知
    private void notifyFaceDetect(int type, int errorCode, int faceNum, FaceInfo[] infoArray, FaceDetectFrame frame) {
        if (faceListener != null) {
            faceListener.onFaceDetect(type, errorCode, faceNum, infoArray, frame);
        }
    }

    //错误通知
    private void notifyError(int errorCode, String proc, String reason) {
        if (errorListener != null) {
            errorListener.onResult(1, errorCode, proc, reason);
        }
    }

    /**
     * 人脸检测
     */
    public int detectFace(long handle, byte[] frame, long timestamp, int width, int height,
                          int format, int angle, int mirror, int ops, int stage, int maxFaceNum,
                          int r, int g, int b) {
        // Zero means the input passed validation: 20009 means no handle, 20000 a null frame, and
        // 20001 a buffer size that does not match the format.
        int errorCode = 0;
        String proc = "cwFaceDetect";
        String reason = "NULL";
        //参数校验
        if (0 == handle) {
            errorCode = 20009;
        } else if (null == frame) {
            errorCode = 20000;
        } else {
            //格式校验
            switch (format) {
                // Formats 3, 4 and 5 use 12 bits per pixel. A 640x480 frame must be 640*480*3/2 =
                // 460800 bytes. A format not listed in this switch skips the size check.
                case 3:
                case 4:
                case 5:
                    if (frame.length != width * height * 3 / 2) {
                        errorCode = 20001;
                    }
                    break;
                // Format 0 expects one byte per pixel, format 2 four and format 1 three, so
                // 640x480 needs 307200, 1228800 and 921600 bytes.
                case 0:
                    if (frame.length != width * height) {
                        errorCode = 20001;
                    }
                    break;
                case 2:
                    if (frame.length != width * height * 4) {
                        errorCode = 20001;
                    }
                    break;
                case 1:
                    if (frame.length != width * height * 3) {
                        errorCode = 20001;
                    }
                    break;
            }

            if (errorCode == 0) {

                //初始化检测帧
                FrameData inputFrame = new FrameData();
                // Fills FrameData with the same field layout pushFrame uses, except that frameId
                // carries stage and not -1.
                inputFrame.format = new CwImageFormat(format);
                inputFrame.mirror = new CwImageMirror(mirror);
                inputFrame.angle = new CwImageAngle(angle);
                inputFrame.height = width;
                inputFrame.stride = height;
                inputFrame.imageData = frame;
                inputFrame.width = frame.length;
                inputFrame.quality = 0;
                inputFrame.frameId = stage;
                inputFrame.timestamp = timestamp;
                inputFrame.exposure = r;
                inputFrame.padding = g;
                inputFrame.rotation = b;

                //初始化检测结果
                DetectResult[] result = new DetectResult[maxFaceNum];
                // The SDK writes the number of faces found here, and only the first outCnt entries
                // of result are read. The stage flag below is passed to the listener as its type
                // argument.
                IntValue outCnt = new IntValue(0);
                //是否需要提取封面
                IntValue outReachSampleStage = new IntValue(0);
                //人脸跟踪+检测
                CwFaceErrcode ret = CwLiveSdk2.getInstance().detectAndTrackFace(handle, inputFrame, result, maxFaceNum, outCnt, outReachSampleStage, ops);

                LoggerUtil.i("cm_cwFaceDetectTrack", "face=" + outCnt.value + " err=" + ret.getValue() + " to_next_stage = " + outReachSampleStage.value);
                //是否检测到人脸
                FaceInfo[] infoArray = null;
                // With no face, the listener receives a null array, not an empty one.
                if (outCnt.getValue() > 0) {
                    infoArray = new FaceInfo[outCnt.getValue()];
                    for (int i = 0; i < outCnt.getValue(); i++) {
                        infoArray[i] = new FaceInfo(result[i]);
                    }

                }
                // Rebuilds the frame from the arguments for the listener; the timestamp is not a
                // constructor argument, so it is set separately.
                FaceDetectFrame fdf = new FaceDetectFrame(frame,frame.length,width,height,mirror,format,angle,ops,stage,maxFaceNum);
                fdf.setTimestamp(timestamp);
                //监测结果通知
                notifyFaceDetect(outReachSampleStage.getValue(), ret.getValue(), outCnt.getValue(), infoArray, fdf);
                // An SDK error code is returned and reported only through faceListener's errorCode
                // argument, never through notifyError.
                return ret.getValue();
            }
        }
        //错误信息通知
        if (errorCode != 0) {
            // Only validation failures reach errorListener.
            notifyError(errorCode, proc, reason);
        }
        return errorCode;
    }

    /**
     * 初始化人脸检测SDK
     *
     * @param c          应用上下文
     * @param licence    License
     * @param appId      应用ID
     * @param apiUrl     接口地址
     * @param accountId  账号ID
     * @param mode       人脸检测模式（图片检测/视频检测）
     * @param isMTCNN    使用MTCNN
     * @param hasML      采集端开启机器学习人脸检测
     * @param hasVideo   是否启动运动传感器采集
     * @return 错误码
     */
    public int init(Context c, String licence, String appId, String apiUrl, String accountId,
                    int mode, boolean isMTCNN, int hasML, boolean hasVideo) {
        //初始化前清理日志内容
        AlgoLogger.getInstance().clear();
        // The trailing separator lets the model paths below be joined to it directly.
        String modelDirPath = c.getFilesDir().getAbsolutePath() + File.separator; // 模型配置文件的路径
        // The copy result is only logged. init goes on even if the copy fails, and the existence
        // checks below are logged for diagnosis.
        boolean copySuccess = AssetsUtil.copyAsset(c, MODEL_DIR, modelDirPath);
        AlgoLogger.getInstance().append("modelDirPath:" + modelDirPath + " copySuccess:" + copySuccess);
        int errorCode = 0;

        //销毁已有句柄
        if (0L != handle) {
            // destroy also sets running to false and clears both listeners, so listeners set
            // before a repeated init are lost and must be set again afterwards.
            destroy();
        }

        String keyFile = modelDirPath+DETECTOR_MODEL;
        String recogFile = modelDirPath+FACE_ANALYZE_MODEL;
        String faceExitFile=modelDirPath+LIVENESS_MODEL;
        String keyPtDetectFile=modelDirPath+KEYPT_DETECT_MODEL;
        String keyPtTrackFile=modelDirPath+KEYPT_TRACK_MODEL;
        // Only whether a licence was given is logged; its value is masked.
        AlgoLogger.getInstance().append("licence:" + (TextUtils.isEmpty(licence) ? "" : "******"));
        AlgoLogger.getInstance().append("cwInit:" + keyFile + " is exists " + new File(keyFile).exists());
        AlgoLogger.getInstance().append("cwInit:" + recogFile + " is exists " + new File(recogFile).exists());
        AlgoLogger.getInstance().append("cwInit:" + faceExitFile + " is exists " + new File(faceExitFile).exists());
        AlgoLogger.getInstance().append("cwInit:" + keyPtDetectFile + " is exists " + new File(keyPtDetectFile).exists());
        AlgoLogger.getInstance().append("cwInit:" + keyPtTrackFile + " is exists " + new File(keyPtTrackFile).exists());
        //初始化接口
        CwFaceErrcode error = new CwFaceErrcode();
        handle = CwLiveSdk2.getInstance().createDetector(error, 0, licence, c.getPackageName(), appId, accountId,apiUrl,keyFile,keyPtDetectFile,keyPtTrackFile,recogFile,faceExitFile,hasML);
        AlgoLogger.getInstance().append("cwInit:" + (0L != handle ? "success" : String.format(Locale.CHINA, "cwErrCode(%d)", error.getValue())));
        LoggerUtil.w("cm_init", 0L == handle ? String.format(Locale.CHINA, "cwErrCode(%d)", error.getValue()) : "success");
        // Success needs both a non-zero handle and a zero error code; anything else is reported as
        // a creation error.
        if (0L != handle && error.getValue() == 0) {
            AlgoLogger.getInstance().clear();

            //关闭日志保存与上传
            CwLiveSdk2.getInstance().setLogAndSaveImage(handle, false,c.getFilesDir().getAbsolutePath() + File.separator, false);

            // For modes 4, 1 and 2, impl_config is 1.0 without MTCNN and 3.0 with it. Mode 0 uses
            // 0.0 or 2.0. Any other mode leaves impl_config unchanged.
            if (mode == 4) {
                if (!isMTCNN) {
                    CwLiveSdk2.getInstance().setParam(handle, "impl_config", new ConfigValue(1.0F));
                } else {
                    CwLiveSdk2.getInstance().setParam(handle, "impl_config", new ConfigValue(3.0F));
                }
            } else if (mode == 0) {
                CwLiveSdk2.getInstance().setParam(handle, "impl_config", isMTCNN? new ConfigValue(2.0F):new ConfigValue(0.0F));
            } else if (mode == 1||mode == 2) {
                if (!isMTCNN) {
                    CwLiveSdk2.getInstance().setParam(handle, "impl_config", new ConfigValue(1.0F));
                } else {
                    CwLiveSdk2.getInstance().setParam(handle, "impl_config", new ConfigValue(3.0F));
                }
            }
            //启动人脸检测线程
            try {
                // A new worker is started on each successful init; any earlier one was stopped by
                // destroy above.
                detectThread = new Thread(new DetectWorker(), "cwFaceDetect");
                detectThread.start();
                Log.v("TAG","videoThread Enhanced protection");
            }catch (Exception e){
                e.printStackTrace();
            }

            // When enabled, the sensor feeds x, y and z samples into pushImuData.
            if(hasVideo){
                try{
                    // 启动运动传感器
                    imuDataManager = new SensorMonitor(c);
                    imuDataManager.start(this::pushImuData);
                    Log.v(LOG_TAG,"imuDataManager start");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else {
            errorCode = error.getValue();
            String reason = "cwCreateDetector";
            String proc = "cwCreateHandle";
            //错误信息通知
            notifyError(errorCode, proc, reason);
        }
        // Returns 0 on success, or the SDK creation error otherwise.
        return errorCode;
    }

    /**
     * 设置人脸检测SDK全局参数
     */
    public int setParam(String key, float value) {
        String proc = "cwSetParams";
        if (0L == handle) {
            notifyError(20009, proc, "NULL");
            // Returns -1 even though 20009 is the code reported to the listener.
            return -1;
        }
        //调用设置接口
        CwFaceErrcode result = CwLiveSdk2.getInstance().setParam(handle, key, new ConfigValue(value));
        // A null result from the SDK is treated as code -1.
        if (result == null || result.getValue() != 0) {
            notifyError(null == result ? -1 : result.getValue(), proc, "cwSetParam");
            return null != result ? result.getValue() : -1;
        }
        return 0;
    }

    /**
     * 动态设置人脸检测时长/检测间隔/检测时间等超参
     **/
    public int setConfig(String hasActionLive, String actionLiveDifficulty, String liveTimeMaxSec, String aroundFileDir) {
        String proc = "cwFaceDetect";
        if (0L == handle) {
            notifyError(20009, proc, "NULL");
            return 20009;
        }
        // The SDK result is returned as is, with no error notification.
        return CwLiveSdk2.getInstance().checkPlatformAuth(handle, hasActionLive, actionLiveDifficulty, liveTimeMaxSec, aroundFileDir);
    }

    /**
     * 图像检测模式，校验一帧裸数据传入的是否合规
     */
    public CwFaceErrcode checkFrame(FrameData inputFrame) {
        String proc = "cwCheckFrame";
        if (0L == handle) {
            notifyError(20009, proc, "");
            // A missing handle gives null, so callers must check for null before reading a code.
            return null;
        }
        return CwLiveSdk2.getInstance().checkFrame(handle, inputFrame);
    }

    /**
     * 对采集的帧列表进行检测
     **/
    public CwFaceErrcode screenCheck(List<FrameData> collectList, BooleanHolder result) {
        String proc = "cwScreenCheck";
        if (0L == handle) {
            notifyError(20009, proc, "");
            return null;
        }
        return CwLiveSdk2.getInstance().screenCheck(handle, collectList, result);
    }

    /**
     * 获取人脸检测的全局参数
     */
    public Float getParam(String key) {
        String proc = "cwGetParams";
        if (0L == handle) {
            notifyError(20009, proc, "NULL");
            return null;
        }
        ConfigValue value = new ConfigValue();
        //调用获取接口
        CwFaceErrcode result = CwLiveSdk2.getInstance().getParam(handle, key, value);
        if (result == null || result.getValue() != 0) {
            notifyError(null == result ? -1 : result.getValue(), proc, "cwGetParam");
            // Callers cannot tell a failure from a value here except by null; getParamString turns
            // that null into the text "null".
            return null;
        }

        return value.getValue();
    }

    /**
     * 获取SDK版本号
     */
    public String getVersion() {
        String proc = "cwGetVersion";
        if (0L == handle) {
            notifyError(20009, proc, "");
            return null;
        }
        //调用获取接口
        return CwLiveSdk2.getInstance().getVersionInfo(handle);
    }

    /**
     * 生成上传后台的信息
     */
    public String infoToBackend(CwFaceErrcode errorCode, int ops, float score, String gaze, int ageValue, String trackId) {
        String proc = "cwInfoToTheBackend";
        if (0L == handle) {
            notifyError(20009, proc, "");
            // Returns an empty string, not null, when there is no handle.
            return "";
        }
        return CwLiveSdk2.getInstance().infoToTheBackend(handle, errorCode, ops, score, gaze, ageValue, trackId);
    }

    /**
     * SM4加密
     */
    public String sm4Encrypt(String key, String value) {
        String proc = "cwSm4Enc";
        if (0L == handle) {
            // Reports 20007, not the 20009 the other methods use. The handle only gates this call
            // and is not passed to the SDK.
            notifyError(20007, proc, "");
            return null;
        }
        return CwLiveSdk2.getInstance().sm4Enc(key, value);
    }

    public void setFaceListener(FaceDetectListener listener) {
        faceListener = listener;
    }

    public void setErrorListener(ResultListener listener) {
        errorListener = listener;
    }

    /**
     * 向人脸检测队列推送帧（视频模式）
     */
    public void pushFrame(FaceDetectFrame detectFrame) {
        // Overwrites any timestamp the caller set with the wrapped time since construction.
        long timestamp = System.currentTimeMillis() - startTime; // 计算自 0 开始的时间戳
        detectFrame.setTimestamp(timestamp % 1000000L);

        // A FrameData is built only for checkFrame; its returned code does not decide whether the
        // frame is queued.
        FrameData inputFrame = new FrameData();
        inputFrame.format = new CwImageFormat(detectFrame.getFormat());
        inputFrame.mirror = new CwImageMirror(detectFrame.getMirror());
        inputFrame.angle = new CwImageAngle(detectFrame.getAngle());
        inputFrame.height = detectFrame.getWidth();
        inputFrame.stride = detectFrame.getHeight();
        inputFrame.imageData = detectFrame.getData();
        inputFrame.width = detectFrame.getData().length;
        inputFrame.quality = 0;
        // -1 is used here where detectFace puts the stage.
        inputFrame.frameId = -1;
        inputFrame.timestamp = detectFrame.getTimestamp();
        inputFrame.exposure = detectFrame.getR();
        inputFrame.padding = detectFrame.getG();
        inputFrame.rotation = detectFrame.getB();
        checkFrame(inputFrame);
        // Frames are queued only while running and while a worker exists. Otherwise the queue is
        // emptied, so old frames are not processed when running is set to true again.
        if (running && null != detectThread) {
            // The FPS window starts at the first queued frame.
            if (0 == fpsStartTime) {
                fpsStartTime = System.currentTimeMillis();
            }
            pushCount++;
            //把图像帧放入队列
            frameQueue.put(detectFrame);
        } else {
            frameQueue.clear();
        }


    }

    /**
     * Must be true for the worker to take frames and for pushFrame to queue them.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * 是否开启日志保存和上传功能
     *
     * @param path           日志目录
     * @param logSave        是否开启日志保存功能
     * @param logUpload      是否开启上传功能
     */
    public boolean setLogConfig(String path, boolean logSave, boolean logUpload) {

        // The directory is created before the handle check, so it can exist even when false is
        // returned. An empty path skips creation.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                // 创建日志目录
                if (!file.mkdirs()) {
                    return false;
                }
            }
        }

        String proc = "cwSetLog";
        if (0L == handle) {
            notifyError(20009, proc, "");
            return false;
        }
        CwLiveSdk2.getInstance().setLogAndSaveImage(handle, logSave, path, logUpload);
        return true;
    }

    /**
     * 获取算法参数
     */
    public String getParamString(String key) {
        // String.valueOf on a null Float yields "null", so a failed lookup returns the text
        // "null".
        return String.valueOf(getParam(key));
    }

    /**
     * Order matters: stop running, interrupt the worker so a blocked take() frees the lock, stop
     * the sensor, and only then release the handle under the shared lock.
     */
    public boolean destroy() {
        setRunning(false);
        try {
            if (detectThread != null && detectThread.isAlive()) {
                detectThread.interrupt();
                detectThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //停止运动传感器
        if (null != imuDataManager) {
            imuDataManager.stop();
        }
        String proc = "cwDestroyHandle";
        // The worker and sensor are already stopped before this check, so with no handle only
        // those steps happen and false is returned.
        if (0L == handle) {
            notifyError(20009, proc, "NULL");
            return false;
        }
        //销毁句柄
        synchronized (FaceDetector.class) {
            CwLiveSdk2.getInstance().releaseDetector(handle);
            handle = 0L;
        }
        // Listeners are cleared only after a successful release.
        setFaceListener(null);
        setErrorListener(null);
        return true;
    }

    /**
     * 重置SDK内部存储的活体值
     */
    public boolean resetLiveness(){
        String proc = "cwResetLivenessTarget";
        if(0L == handle){
            notifyError(20009, proc, "");
            return false;
        }
        CwLiveSdk2.getInstance().resetLivenessTarget(handle);
        return true;
    }

    /**
     * 校验最佳人脸
     */
    public boolean verifyBestFace(){
        String proc = "cwVerifyBestFace";
        if(0L == handle){
            notifyError(20009, proc, "");
            return false;
        }
        ConfigValue config = new ConfigValue();
        // True only when the SDK returns 0.
        return 0 == CwLiveSdk2.getInstance().verifyBestImage(handle, config);
    }


    /**
     * 获取某一阶段的封面
     */
    public FaceLivingImg getBestFace( int stage, int height, int width) {
        String proc = "cwGetBestFace";
        if (0L == handle) {
            notifyError(20009, proc, "NULL");
            return null;
        }

        LivingImageParam param = new LivingImageParam();
        //调用获取接口
        int ret = CwLiveSdk2.getInstance().getLivingImageSample(handle, stage, param, height, width).getValue();
        if (ret != 0) {
            notifyError(ret, "cwGetLivingImageSample", "NULL");
            return null;
        }
        //返回SDK中的最佳人脸图以及封面
        if (param.data != null || param.encData != null) {
            return new FaceLivingImg(param);
        }
        return null;
    }
}
