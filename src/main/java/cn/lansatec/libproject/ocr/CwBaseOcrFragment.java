/*
 * Base fragment that runs card OCR on camera preview frames and turns the presenter's callbacks
 * into UI hooks for subclasses. onResume opens the camera and onPause closes it. While the camera
 * is open, each preview frame is cropped to the subclass's recognition rectangle and passed to the
 * presenter. The presenter reports capture status, capture and recognition results back through
 * the OcrContract.View2 methods. Those results are posted as message codes to mainHandlerOCR,
 * which calls the overridable progress, success, failure and tips hooks. The SDK is initialised in
 * onCreateView and released in onDestroyView, both on TaskExecutor.
 */
package cn.lansatec.libproject.ocr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lansatec.libproject.MainHandlerOCR;
import cn.lansatec.libproject.OcrBuilder;
import cn.lansatec.libproject.OcrVersionUtil;
import cn.lansatec.libproject.camera.CwCameraView;
import cn.lansatec.libproject.camera.Size;
import cn.lansatec.libproject.config.CwOcrConfig;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.sdk.ocr.entity.BankCardInfo;
import cn.lansatec.sdk.ocr.entity.CardInfo;
import cn.lansatec.sdk.ocr.entity.IdCardInfo;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.PermissionUtil;
import app.thread.TaskExecutor;
import cn.lansatec.util.UiUtil;
import cn.lansatec.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

/**
 * OCR基础片段
 * 此类为OCR基础片段，所有识别场景需继承此类
 */
public abstract class CwBaseOcrFragment extends CwBaseFragment implements OcrContract.View2 {
    /**
     * Message codes handled by mainHandlerOCR; any other what value goes to dispatchHandleMessage,
     * so subclasses should pick codes outside 1000–1004.
     */
    private static final int MESSAGE_SHOW_RECOG_PROGRESS = 1000;
    private static final int MESSAGE_DISMISS_RECOG_PROGRESS = 1001;
    private static final int MESSAGE_RECOG_FAIL = 1002;
    private static final int MESSAGE_INIT_FAIL = 1003;
    private static final int MESSAGE_CAPTURE_STATUS = 1004;

    /**
     * Set in onRecogBegin and later subtracted from the current time to work out how long the
     * progress UI has already been shown.
     */
    private long offlineStartRecogTime;
    /**
     * Throttle state for onCaptureStatus: the time of the last tip sent and the status it carried,
     * which starts at 0.
     */
    private long lastTipsTime;
    private int lastCaptureStatus;

    protected CwCameraView cwCameraView;
    protected CwOcrConfig mConfig;
    /**
     * Stays -1 until onCreateView copies the configured card type; resetCardCapture changes it
     * afterwards.
     */
    protected int currentCardOcr = -1;
    protected OcrContract.Presenter mPresenter;
    /**
     * Maps each message code to its protected hook; known codes return false after handling.
     */
    protected MainHandlerOCR mainHandlerOCR = new MainHandlerOCR(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SHOW_RECOG_PROGRESS:
                    showRecogProgrss();
                    break;

                case MESSAGE_DISMISS_RECOG_PROGRESS:
                    disMissRecogProgress();
                    // The progress is hidden first, then the activity closes only when the
                    // subclass's onRecogSuccess returns true.
                    if (onRecogSuccess()) {
                        finishActivity();
                    }
                    break;

                case MESSAGE_RECOG_FAIL:
                    onRecogFail();
                    break;

                case MESSAGE_INIT_FAIL:
                    onInitFail(msg.arg1);
                    break;

                case MESSAGE_CAPTURE_STATUS:
                    adjustTipsView(msg.arg1);
                    break;

                default:
                    // Unknown codes are left to the subclass, and its return value is passed back.
                    return dispatchHandleMessage(msg);
            }
            return false;
        }
    });

    /**
     * 关闭相机
     */
    protected final void closeCamera() {
        // openCamera uses the same permission check, so adding and removing cameraCallback stay
        // paired; without permission both do nothing.
        if (PermissionUtil.checkPremissions(getContext(), "android.permission.CAMERA")) {
            LoggerUtil.d("CwBaseOcrFragment.closeCamera：关闭相机");
            cwCameraView.removeCallback(cameraCallback);
            cwCameraView.stop();
        }
    }

    /**
     * 调节预览画面
     * 具体跳转以及动画改变由子类实现
     *
     * @param previewSize 相机分辨率
     * @param screenSize  屏幕分辨率
     */
    protected void adjustPreviewView(Size previewSize, Point screenSize, int orientation) {
    }

    /**
     * 调节提示界面
     * 具体跳转以及动画改变由子类实现
     *
     * @param captureStatus 抓拍状态
     */
    protected void adjustTipsView(int captureStatus) {
    }

    /**
     * 隐藏识别进度
     */
    protected void disMissRecogProgress() {
    }

    /**
     * MainHandler消息派发
     *
     * @param msg 消息
     * @return True表示消息已被处理，false表示为消息未被处理，由基类继续处理
     */
    protected boolean dispatchHandleMessage(Message msg) {
        return false;
    }

    /**
     * 获取识别区域，相对于相机屏幕坐标
     *
     * @return 相对于相机屏幕坐标矩形框
     */
    protected abstract Rect getRecogRect();

    /**
     * 是否需要将预览图像旋转90度
     */
    protected abstract boolean isNeedRotate90();

    @Override
    public boolean onBankCardRecog(CardInfo cardInfo, BankCardInfo bankCardInfo) {
        // Without an attached activity the result is dropped before any image work or callback.
        if (getActivity() == null) {
            return false;
        }

        // A null result schedules onRecogFail one second later and reports false to the presenter.
        if (bankCardInfo == null) {
            Message msg = mainHandlerOCR.obtainMessage(MESSAGE_RECOG_FAIL);
            mainHandlerOCR.sendMessageDelayed(msg, 1000);
            return false;
        }

        String recogImage = "";
        // The BGR crop becomes a Bitmap, which is used both for the JPEG bytes and the saved file
        // before it is recycled.
        if (cardInfo.getCardData() != null) {
            Bitmap bitmap = ImgUtil.byteArrayBGRToBitmap(cardInfo.getCardData(), cardInfo.getCardWidth(), cardInfo.getCardHeight());
            bankCardInfo.setJpgData(bitmapToBinary(bitmap));
            recogImage = saveOutImage(bitmap, "BankCard.jpg");
            bitmap.recycle();
        }

        // Stays 0 outside the LRCUL version, so the dismiss message is sent at once.
        long delay = 0;
        // 保证识别进度至少显示1416毫秒
        if (OcrVersionUtil.isLRCULVersion()) {
            long spendTime = System.currentTimeMillis() - offlineStartRecogTime;
            if (spendTime < 1416) {
                delay = 1416 - spendTime;
            }
        }

        // The dismiss is queued before the result callback runs; recogImage is "" when no save
        // folder is configured or it can't be created.
        mainHandlerOCR.sendEmptyMessageDelayed(MESSAGE_DISMISS_RECOG_PROGRESS, delay);
        if (mConfig != null && mConfig.getBankOcrResultCallback() != null) {
            mConfig.getBankOcrResultCallback().onBankOcrDetFinished(bankCardInfo, recogImage);
        }
        LoggerUtil.i("CwBaseOcrFragment.onIdCardRecog:银行卡离线识别成功");
        return true;
    }

    @Override
    public void onCaptureStatus(int captureStatus) {
        // 避免过于频繁地发送提示消息
        if (lastCaptureStatus != captureStatus && (System.currentTimeMillis() - lastTipsTime >= 1000/*millisecond*/)) {
            LoggerUtil.i("CwBaseOcrFragment.onCaptureStatus:抓拍状态：" + captureStatus);
            // Example: if status 2 was sent and status 3 arrives 400 ms later, 3 is dropped; a
            // repeat of 2 is dropped at any time.
            lastCaptureStatus = captureStatus;
            lastTipsTime = System.currentTimeMillis();
            mainHandlerOCR.obtainMessage(MESSAGE_CAPTURE_STATUS, captureStatus, 0).sendToTarget();
        }
    }

    @Override
    public boolean onCardCapture(CardInfo cardInfo) {

        if (cardInfo == null) {
            return false;
        }

        // Sends status 0 straight to the tips view, bypassing the throttle and leaving
        // lastCaptureStatus unchanged.
        mainHandlerOCR.obtainMessage(MESSAGE_CAPTURE_STATUS, 0, 0).sendToTarget();

        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }

        // Only the LRCUL version shows a progress UI on capture.
        if (OcrVersionUtil.isLRCULVersion()) {
            mainHandlerOCR.sendEmptyMessage(MESSAGE_SHOW_RECOG_PROGRESS);
        }

        LoggerUtil.i("CwBaseOcrFragment.onCardCapture:抓拍成功：");

        // The JPEG, the closing of the screen and the capture callback happen only for online
        // recognition; otherwise the method just returns true.
        if (mConfig != null && mConfig.isOnlineRecog()) {
            Bitmap bitmap = ImgUtil.byteArrayBGRToBitmap(cardInfo.getCardData(), cardInfo.getCardWidth(), cardInfo.getCardHeight());
            cardInfo.setJpgData(bitmapToBinary(bitmap));

            /*
              LRCUL版本延迟隐藏识别进度，否则直接结束界面
             */
            if (OcrVersionUtil.isLRCULVersion()) {
                mainHandlerOCR.sendEmptyMessageDelayed(MESSAGE_DISMISS_RECOG_PROGRESS, 1000);
            } else if (onRecogSuccess()) {
                activity.finish();
            }

            // 抓拍成功回调
            if (mConfig != null && mConfig.getCardCaptureCallback() != null) {
                // The card type goes into the file name, e.g. type 1 gives CardCapture_1.jpg in
                // the configured folder.
                String path = saveOutImage(bitmap, String.format(Locale.CHINA, "CardCapture_%d.jpg", cardInfo.getCardType()));
                mConfig.getCardCaptureCallback().onCardCaptureCallback(cardInfo, path);
            }

        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no config set, the SDK is never initialised and currentCardOcr stays -1.
        if (mConfig == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        currentCardOcr = mConfig.getCardType();

        // initSdk runs off the calling thread; a nonzero code is posted as arg1 so onInitFail runs
        // through the handler.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int retCode = mPresenter.initSdk();
                if (retCode != 0) {
                    mainHandlerOCR.obtainMessage(MESSAGE_INIT_FAIL, retCode, 0).sendToTarget();
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The release runs on TaskExecutor after the view is torn down, just as initSdk did.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mPresenter.releaseSdk();
            }
        });
    }

    @Override
    public boolean onIdCardRecog(CardInfo cardInfo, IdCardInfo idCardInfo) {
        // Type 0 needs a non-empty id and a name that is neither empty nor "unknown" in any case;
        // type 1 needs such an authority; any other type only needs a non-null result.
        if (idCardInfo == null ||
                (idCardInfo.getCardType() == 0 && (TextUtils.isEmpty(idCardInfo.getId()) || TextUtils.isEmpty(idCardInfo.getName()) || "unknown".equalsIgnoreCase(idCardInfo.getName())))
                || (idCardInfo.getCardType() == 1 && (TextUtils.isEmpty(idCardInfo.getAuthority()) || "unknown".equalsIgnoreCase(idCardInfo.getAuthority())))) {
            Message msg = mainHandlerOCR.obtainMessage(MESSAGE_RECOG_FAIL);
            mainHandlerOCR.sendMessageDelayed(msg, 1000);
            return false;
        }

        if (getActivity() == null) {
            return false;
        }

        String recogImage = "";
        // When the SDK gave no JPEG, one is made from the BGR crop; when it did, those bytes are
        // decoded only to save the file.
        if (idCardInfo.getJpgData() == null && cardInfo.getCardData() != null) {
            Bitmap bitmap = ImgUtil.byteArrayBGRToBitmap(cardInfo.getCardData(), cardInfo.getCardWidth(), cardInfo.getCardHeight());
            idCardInfo.setJpgData(bitmapToBinary(bitmap));
            recogImage = saveOutImage(bitmap, "IdCard.jpg");
            bitmap.recycle();
        } else if (idCardInfo.getJpgData() != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(idCardInfo.getJpgData(), 0, idCardInfo.getJpgData().length);
            recogImage = saveOutImage(bitmap, "IdCard.jpg");
        }

        long delay = 0;
        // 保证识别进度至少显示1416毫秒
        if (OcrVersionUtil.isLRCULVersion()) {
            long spendTime = System.currentTimeMillis() - offlineStartRecogTime;
            if (spendTime < 1416) {
                delay = 1416 - spendTime;
            }
        }
        // The same minimum display time as the bank card path; the dismiss later calls
        // onRecogSuccess and may finish the activity.
        mainHandlerOCR.sendEmptyMessageDelayed(MESSAGE_DISMISS_RECOG_PROGRESS, delay);
        if (mConfig != null && mConfig.getIdCardOcrResultCallback() != null) {
            mConfig.getIdCardOcrResultCallback().onIDCardOcrDetFinished(idCardInfo, recogImage);
        }
        LoggerUtil.i("CwBaseOcrFragment.onIdCardRecog:身份证离线识别成功");
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        closeCamera();
        // Clearing every message also cancels pending dismiss, fail and tips messages and the
        // delayed focus, so none fire after the fragment is paused.
        mainHandlerOCR.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRecogBegin() {
        // Recorded before showing progress so both recognition paths can measure the time already
        // spent.
        offlineStartRecogTime = System.currentTimeMillis();
        mainHandlerOCR.sendEmptyMessage(MESSAGE_SHOW_RECOG_PROGRESS);
        LoggerUtil.i("CwBaseOcrFragment.onRecogBegin:开始离线识别：" + offlineStartRecogTime);
    }

    /**
     * 离线识别失败回调
     */
    protected void onRecogFail() {
    }

    /**
     * 离线识别成功回调
     *
     * @return False表示不取消界面，否则取消界面
     */
    protected boolean onRecogSuccess() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with closeCamera in onPause, so the camera is held only while the fragment is
        // resumed.
        openCamera();
    }

    /**
     * 打开相机
     */
    protected final void openCamera() {
        if (PermissionUtil.checkPremissions(getContext(), "android.permission.CAMERA")) {
            LoggerUtil.d("CwBaseOcrFragment.openCamera：打开相机");
            cwCameraView.addCallback(cameraCallback);
            cwCameraView.start();
            // Focus is requested 1.5 s after start; onPause removes this runnable if it has not
            // yet run.
            mainHandlerOCR.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cwCameraView.focus();
                }
            }, 1500);

        }
    }

    /**
     * 重置抓拍类型
     *
     * @param cardType 抓拍类型
     */
    protected final void resetCardCapture(int cardType) {
        // Ignored without an attached activity or config, leaving the card type unchanged.
        if (getActivity() == null) {
            return;
        }
        if (mConfig == null) {
            return;
        }

        currentCardOcr = cardType;
        // Capture is stopped before the type changes in both config and presenter, then restarted,
        // so no frame is processed with a mixed type.
        mPresenter.stopCapture();
        mConfig.cardType(cardType);
        mPresenter.setCardType(cardType);
        mPresenter.startCapture();
        LoggerUtil.i("CwBaseOcrFragment.resetCardCapture:重置抓拍类型：" + cardType);
    }

    @Override
    public void setOcrConfig(CwOcrConfig config) {
        // The config is kept until replaced and is read by later callbacks to choose online mode,
        // callbacks, save folder and compression.
        mConfig = Util.checkNotNull(config);
        LoggerUtil.i("CwBaseOcrFragment.setOcrConfig: ocr config = " + config.toString());
    }

    @Override
    public void setPresenter(OcrContract.Presenter presenter) {
        mPresenter = Util.checkNotNull(presenter);
    }

    /**
     * 显示识别进度
     */
    protected void showRecogProgrss() {
    }

    /**
     * 相机回调
     */
    protected CwCameraView.Callback cameraCallback = new CwCameraView.Callback() {
        // Starts at 0x0 so the first opened camera normally differs and triggers
        // adjustPreviewView.
        private Size size = new Size(0, 0);

        @Override
        public void onCameraClosed(CwCameraView cameraView) {
            super.onCameraClosed(cameraView);
            mPresenter.stopCapture();
            LoggerUtil.i("CwBaseOcrFragment.onCameraOpened:停止抓拍");
        }

        @Override
        public void onCameraOpened(CwCameraView cameraView) {
            super.onCameraOpened(cameraView);
            // The preview layout is recomputed only when the resolution changes, using the current
            // screen orientation.
            if (!size.equals(cameraView.getResolutionSize())) {
                size = cameraView.getResolutionSize();
                int orientation = getResources().getConfiguration().orientation;
                adjustPreviewView(size, UiUtil.getScreenSize(getContext()), orientation);
            }
            // Capture starts every time the camera opens and is stopped again in onCameraClosed.
            mPresenter.startCapture();
            LoggerUtil.i("CwBaseOcrFragment.onCameraOpened:开始抓拍");
        }

        @Override
        public void onPreviewFrame(CwCameraView cameraView, byte[] data, int previewWidth, int previewHeight, int format, int cameraOrientation, int orientation) {
            super.onPreviewFrame(cameraView, data, previewWidth, previewHeight, format, cameraOrientation, orientation);
            LoggerUtil.i("CameraPreiview123: angle = " + cameraOrientation + ", mirror = " + orientation);

            Rect recogRect = getRecogRect();
            // An empty rectangle, such as one from a subclass that has not yet laid out its frame,
            // skips the frame.
            if (recogRect.isEmpty()) {
                return;
            }

            // Read on every frame so a change in the subclass's rotation answer applies from the
            // next frame.
            mPresenter.setNeedRotate90(isNeedRotate90());
            mPresenter.processPreviewFrame(data, previewWidth, previewHeight, format,
                    recogRect.left, recogRect.top,
                    recogRect.right, recogRect.bottom);
        }
    };

    /**
     * 将图片压缩为JPEG字节数组，开启内存压缩时逐步降低质量直至不超过100KB
     */
    private byte[] bitmapToBinary(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] binary = outputStream.toByteArray();
        // Without memory compression the quality-100 JPEG is returned as is, whatever its size.
        if (mConfig != null && mConfig.isCompressMemoryImage()) {
            int compress = 100;
            // The loop starts at quality 100 and lowers it by 15 each pass: 85, 70, ... 10, and
            // stops there. Integer division means a size of 100 KB plus up to 1023 bytes still counts as
            // 100 and passes.
            while (binary.length / 1024 > 100 && compress > 10) {
                outputStream.reset();
                compress -= 15;
                bitmap.compress(Bitmap.CompressFormat.JPEG, compress, outputStream);
                binary = outputStream.toByteArray();
            }
        }
        return binary;
    }

    /**
     * SDK初始化失败
     */
    private void onInitFail(int retCode) {
        // 除718外的错误码统一上报为-701
        if (retCode != 718) {
            // Example: 718 is reported as 718, while 5 or -3 are reported as -701.
            retCode = -701;
        }
        LoggerUtil.e("CwBaseOcrFragment.onCreateView SDK初始化失败:" + retCode);
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        // The fail callback comes from OcrBuilder's global config, not mConfig, and runs after the
        // activity is told to finish.
        if (OcrBuilder.getCwOcrConfig().getCardCaptureCallback() != null) {
            OcrBuilder.getCwOcrConfig().getCardCaptureCallback().onCaptureFail(retCode);
        }
    }

    /**
     * 保存JPG图片到指定文件夹
     */
    private String saveOutImage(Bitmap bitmap, String imageName) {
        // Saving is opt-in: with no folder configured, or one that can't be created, callers get
        // "" as the path.
        if (mConfig == null || TextUtils.isEmpty(mConfig.getSaveRecogImage())) {
            return "";
        }

        File file = new File(mConfig.getSaveRecogImage());
        if (!file.exists() && !file.mkdirs()) {
            return "";
        }

        // The names are fixed per card kind, so each recognition of the same kind uses the same
        // path in the folder.
        String path = mConfig.getSaveRecogImage() + File.separator + imageName;
        ImgUtil.saveJPGE_After(bitmap, path, 100);
        return path;
    }
}
