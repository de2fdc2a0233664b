/*
 * Accepts camera preview frames, detects a card in each on a background thread through the capture
 * SDK, and reports the result to the view. Offline, it also reads the card with the ID-card or
 * bank-card SDK. The preview callback and the worker thread share one frame slot, pendingFrame, in
 * which a newer frame replaces any frame not yet taken. The flags recogInProgress and recogDone
 * stop new frames from being processed until the view rejects a result or setCardType resets them.
 * initSdk must run before frames arrive, because it starts the thread and creates the SDK handles
 * that processFrame uses. releaseSdk stops the thread before it frees those handles.
 */
package cn.lansatec.libproject.ocr;

import android.content.Context;
import android.graphics.ImageFormat;
import android.text.TextUtils;

import cn.lansatec.libproject.compile.BankCardResult;
import cn.lansatec.libproject.compile.BankCardWorker;
import cn.lansatec.libproject.compile.BaseResult;
import cn.lansatec.libproject.compile.CardFrame;
import cn.lansatec.libproject.compile.CardFrontWorker;
import cn.lansatec.libproject.compile.CardRecognizer;
import cn.lansatec.libproject.compile.DetectThresholds;
import cn.lansatec.libproject.compile.Dispatcher;
import cn.lansatec.libproject.compile.FloatCallback;
import cn.lansatec.libproject.compile.IdCardResult;
import cn.lansatec.libproject.compile.IdCardWorker;
import cn.lansatec.libproject.compile.NoOpCardWorker;
import cn.lansatec.libproject.compile.NoOpWorker;
import cn.lansatec.libproject.compile.ResultCallback;
import cn.lansatec.libproject.compile.Action;
import cn.lansatec.libproject.config.CwOcrConfig;
import cn.lansatec.sdk.ocr.entity.BankCardInfo;
import cn.lansatec.sdk.ocr.entity.CardCaptureFrame;
import cn.lansatec.sdk.ocr.entity.CardInfo;
import cn.lansatec.sdk.ocr.entity.IdCardInfo;
import cn.lansatec.sdk.ocr.sdk.BankCardSDK;
import cn.lansatec.sdk.ocr.sdk.CardCaptureSDK;
import cn.lansatec.sdk.ocr.sdk.IdCardSDK;
import cn.lansatec.util.DeviceUtil;
import cn.lansatec.util.FpsUtil;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.Util;

import java.io.File;
import java.util.Locale;

/**
 * 卡证OCR presenter
 *
 */
public class CwOcrPresenter implements OcrContract.Presenter, ResultCallback {

    /**
     * context
     */
    private Context context;

    /**
     * 配置信息
     */
    private CwOcrConfig config;

    /**
     * 界面实现
     */
    private OcrContract.View2 view;

    /**
     * 是否开始(停止)抓拍识别
     */
    private volatile boolean captureEnabled;
    /**
     * 身份证OCR SDK
     */
    private IdCardSDK idCardSdk;

    /**
     * 银行卡OCR SDK
     */
    private BankCardSDK bankCardSdk;

    /**
     * 抓拍SDK
     */
    private CardCaptureSDK captureSdk;

    /**
     * Written by the caller through setNeedRotate90 and read on the processing thread, hence
     * volatile.
     */
    private volatile boolean rotate90;

    /**
     * Created lazily from the card type of the first processed frame and then kept for later
     * frames.
     */
    CardRecognizer recognizer = null;
    Dispatcher frameProcessor = null;

    /**
     * 处理线程
     */
    Thread processThread = null;
    /**
     * Cleared by stopProcessThread to end the loop; stopped is set by releaseSdk and makes the
     * loop exit before it takes another frame.
     */
    volatile boolean running = false;
    volatile boolean stopped = false;
    /**
     * Single-slot handoff from processPreviewFrame to the processing thread: only the latest frame
     * survives, and the thread clears the slot when it takes the frame.
     */
    volatile CardCaptureFrame pendingFrame = null;
    volatile boolean recogInProgress = false;
    volatile boolean recogDone = false;

    /**
     * Set in initSdk, so debug images land in one folder per SDK session.
     */
    private String debugSessionId;
    private long saveCounter;

    /**
     * Polls the frame slot about once per millisecond, processes at most one frame at a time, and
     * logs any exception so that one bad frame does not end the thread.
     */
    protected Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            LoggerUtil.i("Thread", "start ...");
            FpsUtil fpsUtil = new FpsUtil("处理帧率", 5);

            running = true;
            while (running) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                }

                if (stopped) break;
                if (pendingFrame == null) continue;
                // Copies the volatile slot to a local before clearing it, so a frame stored
                // between the read and the clear is the only one that can be lost.
                CardCaptureFrame frame = pendingFrame;
                pendingFrame = null;

                fpsUtil.update();

                try {
                    processFrame(frame);
                } catch (Exception e) {
                    LoggerUtil.e("onPreviewFrame", "异常:" + e);
                    e.printStackTrace();
                } finally {
                    System.gc();
                }

            }

            LoggerUtil.e("Thread", "stop ...");
        }
    };

    /**
     * 保存调试图片
     */
    private void saveDebugImage(CardCaptureFrame frame, byte[] imgdata, int width, int height) {
        // Needs debugSessionId from initSdk; before that call the folder name ends in "null".
        String baseDir = cn.lansatec.util.Util.getPackageFileBaseDir(context);
        String debugDir = baseDir + File.separator + "Lansatec" + File.separator + "DebugImage" + File.separator + "Ocr" + File.separator + debugSessionId;
        if (!TextUtils.isEmpty(debugDir)) {
            try {
                File file = new File(debugDir);
                file.mkdirs();

                byte[] data = ImgUtil.yuv2Jpg(imgdata, ImageFormat.NV21, width, height, 100);
                // Zero-padded counter, frame size and detection box form the name, e.g. frame 7 at
                // 1280x720 with box 100,200,600,500 gives 0007_org_1280_720_100_200_600_500.jpg.
                ImgUtil.saveJPGE_After(data, String.format(Locale.CHINA,
                        "%s/%04d_org_%d_%d_%d_%d_%d_%d.jpg",
                        debugDir,
                        saveCounter++,
                        width,
                        height,
                        frame.getTopLeftX(),
                        frame.getTopLeftY(),
                        frame.getBottomRightX(),
                        frame.getBottomRightY()
                ), 100);
            } catch (Exception e) {
            }
        }
    }

    protected void processFrame(CardCaptureFrame frame) {
        // Frames are dropped while a recognition is in progress or after a result was accepted;
        // setCardType clears both flags to start again.
        if (recogInProgress || recogDone) return;

        byte[] imgdata = frame.getImgdata();
        int width = frame.getWidth();
        int height = frame.getHeight();
        int cardType = frame.getCardType();

        // Each branch leaves (height, width) as the real size of imgdata, which is the order
        // recognizeFront and yuv2Jpg receive below. Traced for a 1280x720 frame: a 180-degree turn
        // keeps 1280x720 and the swap passes 1280,720; a 90-degree turn yields a 720x1280 image
        // and passes 720,1280; the plain branch swaps and passes 1280,720.
        if (DeviceUtil.isA5101()) {
            imgdata = ImgUtil.rotateNV21Degree180(imgdata, width, height);
            int tmp = width;
            width = height;
            height = tmp;
        } else if (rotate90) {
            imgdata = ImgUtil.rotateNV21Degree90(imgdata, width, height);
        } else {
            int tmp = width;
            width = height;
            height = tmp;
        }

        if (recognizer == null) {
            recognizer = createRecognizer(cardType);
        }

        if (frameProcessor == null) {
            frameProcessor = createFrameProcessor(cardType);
        }

        // Installed again on every frame; it only logs the quality score.
        recognizer.setCallback(new FloatCallback() {
            @Override
            public void onValue(float value) {
                LoggerUtil.i("onDetectSocre","图片质量分："+value);
            }

            @Override
            public void onValueAt(int at, float value) {

            }
        });


        // Lets the dispatcher call onRecogBegin2, which notifies the view and sets
        // recogInProgress.
        frameProcessor.register(new Action() {
            @Override
            public void run() {
                onRecogBegin2();
            }
        });

        int topX = frame.getTopLeftX();
        int topY = frame.getTopLeftY();
        int btmX = frame.getBottomRightX();
        int btmY = frame.getBottomRightY();
        Object result = recognizer.recognizeFront(captureSdk.getHandle(), imgdata, height, width, 4, topX, topY, btmX, btmY, cardType);
        try {
            // 返回状态码时直接回调；检测结果对象在此处转换失败，转入下面的处理
            view.onCaptureStatus((Integer) result);
        } catch (Exception e) {
            if (result == null) {
                LoggerUtil.e("检测", "失败");
                view.onCardCapture(null);
                return;
            }
            view.onCaptureStatus(0);

            // Any non-Integer, non-null result is treated as a detected card frame.
            CardFrame r = (CardFrame) result;
            LoggerUtil.i("检测", "成功");
            CardInfo cardInfo = new CardInfo(
                    cardType,
                    0,
                    r.getScore(),
                    r.getImage(),
                    r.getImageWidth(),
                    r.getImageHeight(),
                    r.getPortrait(),
                    r.getPortraitWidth(),
                    r.getPortraitHeight()
            );

            if (!config.isOnlineRecog()) {
                //离线
                long handle = 0;
                // Types 0 and 1 use the ID-card handle and types 2 and 3 the bank-card handle; any
                // other type dispatches with handle 0.
                if (0 == cardType || 1 == cardType) {
                    handle = idCardSdk.getHandle();
                } else if (2 == cardType || 3 == cardType) {
                    handle = bankCardSdk.getHandle();
                }

                // A null result is still reported to the view with a null info, and this frame
                // ends without setting recogDone, so detection continues.
                BaseResult recogResult = (BaseResult) frameProcessor.dispatch(handle, r, 1);
                if (recogResult == null) {
                    LoggerUtil.e("识别", "失败");
                    if (0 == cardType || 1 == cardType) {
                        onIdCardResult(cardInfo, null);
                    } else if (2 == cardType || 3 == cardType) {
                        onBankCardResult(cardInfo, null);
                    }
                    return;
                }

                boolean flag = false;
                if (0 == cardType || 1 == cardType) {
                    byte[] jpg = null;
                    if (config.isOriginalImage()) {
                        // Passes height, width in the same order as recognizeFront, so the JPEG
                        // takes the actual dimensions of the rotated buffer.
                        jpg = ImgUtil.yuv2Jpg(imgdata, ImageFormat.NV21, height, width, 90);
                    }
                    IdCardInfo info = new IdCardInfo((IdCardResult) recogResult, 0);
                    info.setJpgData(jpg);
                    flag = onIdCardResult(cardInfo, info);
                } else if (2 == cardType || 3 == cardType) {
                    flag = onBankCardResult(cardInfo, new BankCardInfo((BankCardResult) recogResult, 0, r.getImage()));
                }

                // When the view returns false, onIdCardResult/onBankCardResult have cleared
                // recogInProgress, so the next frame is recognized.
                if (!flag) return; // 不停止识别
            } else {
                // Online mode hands the cropped card straight to the view; its return value
                // decides whether capture stops.
                if (!view.onCardCapture(cardInfo)) return;  // 不停止识别
            }

            // From here every frame is dropped until setCardType resets the flags.
            recogDone = true;
        }
    }

    /**
     * Types 0, 1, 2, 6, 8 and 9 each get a CardFrontWorker; any other type, including 3, returns
     * null.
     */
    public static CardRecognizer createRecognizer(int cardType) {
        if (cardType == 0) {
            return new CardFrontWorker();
        } else if (1 == cardType) {
            return new CardFrontWorker();
        } else if (2 == cardType) {
            return new CardFrontWorker();
        } else if (6 == cardType) {
            return new CardFrontWorker();
        } else if (8 == cardType || 9 == cardType) {
            return new CardFrontWorker();
        }
        return null;
    }

    /**
     * Types 0 and 1 map to IdCardWorker, 2 to BankCardWorker, 6 to NoOpWorker, and 8 and 9 to
     * NoOpCardWorker; other types return null.
     */
    public static Dispatcher createFrameProcessor(int cardType) {
        if (cardType == 0) {
            return new IdCardWorker();
        } else if (1 == cardType) {
            return new IdCardWorker();
        } else if (2 == cardType) {
            return new BankCardWorker();
        } else if (6 == cardType) {
            return new NoOpWorker();
        } else if (8 == cardType || 9 == cardType) {
            return new NoOpCardWorker();
        }
        return null;
    }

    /**
     * Rejects null arguments and links the view and this presenter in both directions.
     */
    public CwOcrPresenter(Context context, CwOcrConfig config, OcrContract.View2 view) {
        this.context = Util.checkNotNull(context);
        this.config = Util.checkNotNull(config);
        this.view = Util.checkNotNull(view);
        view.setOcrConfig(config);
        view.setPresenter(this);
    }

    @Override
    public void startCapture() {
        captureEnabled = true;
    }

    @Override
    public void stopCapture() {
        captureEnabled = false;
    }

    @Override
    public void setCardType(int cardType) {
        // Only the config and flags change; the recognizer and dispatcher built for the first
        // frame's type are kept.
        config.cardType(cardType);
        // 识别状态复位
        recogInProgress = false;
        recogDone = false;
    }

    @Override
    public void setNeedRotate90(boolean rotate90) {
        this.rotate90 = rotate90;
    }

    /**
     * 预览图像，抓拍识别处理
     *
     * @param imgData     图像数据
     * @param imgWidth    图像宽度
     * @param imgHeight   图像高度
     * @param imgFormat   图像格式 {@link ImageFormat}
     * @param sourceAreaX 左上角X坐标
     * @param sourceAreaY 左上角Y坐标
     * @param areaWidth   右下角X坐标
     * @param areaHeight  右下角Y坐标
     */
    @Override
    public void processPreviewFrame(byte[] imgData, int imgWidth, int imgHeight, int imgFormat, int sourceAreaX, int sourceAreaY, int areaWidth, int areaHeight) {
        // Runs on the caller's thread; it only builds a frame and stores it, so the preview
        // callback returns without waiting for recognition.
        if (!captureEnabled) return;

        CardCaptureFrame frame = new CardCaptureFrame();
        frame.setImgdata(imgData);
        frame.setWidth(imgWidth);
        frame.setHeight(imgHeight);
        frame.setColorType(imgFormat);
        frame.setTopLeftX(sourceAreaX);
        frame.setTopLeftY(sourceAreaY);
        // The last two arguments are bottom-right corner coordinates, as the doc comment states,
        // not a width and a height.
        frame.setBottomRightX(areaWidth);
        frame.setBottomRightY(areaHeight);
        // Type 3 is sent as 2, so both bank-card types use the type-2 recognizer and dispatcher;
        // e.g. config type 3 gives frame type 2 and a BankCardWorker.
        int cardType = config.getCardType() == 3 ? 2 : config.getCardType();
        frame.setCardType(cardType);

        // 丢到处理线程
        pendingFrame = frame;
    }

    /**
     * Either answer from the view clears recogInProgress; a false answer lets the next frame be
     * recognized.
     */
    protected boolean onBankCardResult(CardInfo cardInfo, BankCardInfo info) {
        // Either answer from the view ends the in-progress state; false lets the next frame be
        // recognized.
        boolean accepted = view.onBankCardRecog(cardInfo, info);
        recogInProgress = false;
        return accepted;
    }

    protected boolean onIdCardResult(CardInfo cardInfo, IdCardInfo info) {
        boolean accepted = view.onIdCardRecog(cardInfo, info);
        recogInProgress = false;
        return accepted;
    }

    protected void onRecogBegin2() {
        view.onRecogBegin();
        recogInProgress = true;
    }

    protected void startProcessThread() {
        // Guards against a second thread when initSdk runs more than once.
        if (processThread == null) {
            try {
                processThread = new Thread(frameRunnable);
                processThread.start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Waits for the thread to finish its current frame and exit, so the SDKs can be released.
     */
    protected void stopProcessThread() {
        if (processThread != null) {
            try {
                // The loop sees the flag only after the frame it is processing finishes, so join
                // can wait for a full recognition.
                running = false;
                processThread.join();
                processThread = null;
            } catch (Exception e) {
            }
        }
    }

    // 初始化授权
    @Override
    public int initSdk() {
        // Starts the thread before the SDKs exist; frames can only arrive after startCapture.
        startProcessThread();

        debugSessionId = String.valueOf(System.currentTimeMillis());
        LoggerUtil.d("============================================================================");

        captureSdk = new CardCaptureSDK();
        captureSdk.cwSetErrorCallback(this); // 注册错误回调

        int initResult = captureSdk.cwInit(context,
                config.getLicence(), config.getPackageLicence(),
                config.getMultiPackages(), config.getMultiPackageLicence(),
                0);
        boolean cap = config.isOriginalCaptureImage();
        // Flag value is chosen by whether the original capture image is requested and passed to
        // cwSetParams in both threshold sets.
        int flag = cap ? 0x03 : 0x00;
        // ID-card types 0 and 1 get the face-related threshold set; all other types get the
        // back-side set.
        if (config.getCardType() == 0 || config.getCardType() == 1) {
            captureSdk.cwSetParams(captureSdk.getHandle(),
                    DetectThresholds.faceBlurThreshold, DetectThresholds.faceQualityThreshold, DetectThresholds.faceScoreThreshold,
                    DetectThresholds.motionWindow, DetectThresholds.maxMotionFrames, DetectThresholds.minMotionFrames,flag);
        } else {
            captureSdk.cwSetParams(captureSdk.getHandle(),
                    DetectThresholds.blurThresholdBack, DetectThresholds.brightnessThresholdBack, DetectThresholds.glareThresholdBack,
                    DetectThresholds.maxFaceFrames, DetectThresholds.minFaceFrames, DetectThresholds.minStableFrames,flag);
        }

        // The recognition SDK is initialized only offline and only when capture init returned 0;
        // its init code then becomes the return value, and the capture SDK version is not logged
        // on this path.
        if (!config.isOnlineRecog() && initResult == 0) {
            String tip;
            if (config.getCardType() == 0 || 1 == config.getCardType()) {
                idCardSdk = new IdCardSDK();
                idCardSdk.cwSetErrorCallback(this);

                initResult = idCardSdk.cwInit(context, config.getLicence(), config.getPackageLicence(),
                        config.getMultiPackages(), config.getMultiPackageLicence(),
                        0);
                tip = "CwOcrPresenter.initSdk：身份证OCR SDK版本号：" + idCardSdk.cwGetVersion();
            } else {
                bankCardSdk = new BankCardSDK();
                bankCardSdk.cwSetErrorCallback(this);

                initResult = bankCardSdk.cwInit(context, config.getLicence(), config.getPackageLicence(),
                        config.getMultiPackages(), config.getMultiPackageLicence(),
                        0);
                tip = "CwOcrPresenter.initSdk：银行卡OCR SDK版本号：" + bankCardSdk.cwGetVersion();
            }
            LoggerUtil.d(tip);
            return initResult;
        }

        LoggerUtil.d("CwOcrPresenter.initSdk：抓拍 SDK版本号：" + captureSdk.cwGetVersion());
        return initResult;
    }

    /**
     * 释放资源
     */
    @Override
    public void releaseSdk() {
        // Set before the join so the loop breaks without taking another pending frame; the SDKs
        // are freed only after the thread has ended, because processFrame uses their handles.
        stopped = true;
        stopProcessThread();

        if (captureSdk != null) {
            captureSdk.cwRelease();
            captureSdk = null;
        }

        if (idCardSdk != null) {
            idCardSdk.cwRelease();
            idCardSdk = null;
        }

        if (bankCardSdk != null) {
            bankCardSdk.cwRelease();
            bankCardSdk = null;
        }

        // Later calls that use context, config or view would fail after release.
        context = null;
        config = null;
        view = null;
    }

    /**
     * 错误回调信息
     */
    @Override
    public void onEvent(int debugFlag, int errorCode, String errorMethod, String obj) {
        LoggerUtil.e(String.format(Locale.CHINA,
                "cwOnNativeErrorCallback: sdkType = %d, errorCode = %d, jniMethodName = %s, algoMethodName = %s",
                debugFlag, errorCode, errorMethod, obj));
    }

}
