/*
 * Finds a card in a camera frame through the native CardFrontApi and returns both a complete image
 * and a cropped region with their sizes. cwInit copies the models, frees any earlier instance and
 * stores the new handle in mHandle. Unlike the recognizer classes, cwCaptureCard and cwSetParams
 * take the handle as an argument, so callers normally pass getHandle(). Each native call gets a
 * fresh CwHandle wrapping the raw value, while ByteArrayOutputStream and CwCardInt/CwCardFloat
 * objects act as holders that detect fills. Errors reach the optional ResultCallback, and
 * cwRelease zeroes the handle and drops that callback.
 */
package cn.lansatec.sdk.ocr.sdk;

import android.content.Context;

import cn.lansatec.libproject.compile.ResultCallback;
import cn.lansatec.ocr.api.CardFrontApi;
import cn.lansatec.ocr.define.CwCardFlag;
import cn.lansatec.ocr.define.CwCardFloat;
import cn.lansatec.ocr.define.CwCardInt;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.sdk.ocr.entity.CardInfo;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CardCaptureSDK {

    private static final int OCR_SDK_UNINITIALIZED_ERR = -1; // 接口函数返回值(handle传入为NULL或已关闭)
    public final static String MODEL_ASSETS_DIR = "card_capture_models"; // 卡证检测模型存放目录
    /**
     * volatile, so a value written by cwInit or cwRelease on one thread is seen by another thread
     * that reads getHandle.
     */
    private volatile long mHandle; // 卡证intgral句柄
    private ResultCallback mCwNativeErrorCallback; // SDK回调到JAVA层的函数接口


    /**
     * 返回native intgralSDK的错误码到上层java   实时事件
     *
     * @param errorCode 错误码
     * @param opName    操作函数名称
     * @param msg       提示信息
     */
    private void cwOnNativeErrorCallback(int errorCode, String opName, String msg) {
        if (mCwNativeErrorCallback != null) {
            mCwNativeErrorCallback.onEvent(2, errorCode, opName, msg);
        }
    }

    /**
     * 创建卡证识别模块实例
     * cwInit
     *
     * @param licenseCode: 授权码
     * @param appId:       appId
     * @param appSecret:   appSecret
     * @param cwBackMode:  授权方式
     */
    public int cwInit(Context context, String licenseCode, String appId, String appSecret, String deviceId, int cwBackMode) {
        // 模型文件拷贝
        String rootPath = context.getFilesDir().getAbsolutePath() + File.separator;
        // The copy runs before init so the model folder already exists when its path is passed in.
        AssetsUtil.copyAsset(context, MODEL_ASSETS_DIR, rootPath);

        if (0 != mHandle) {
            // Releasing here also unregisters the error callback, so register it again after this
            // cwInit returns.
            cwRelease();
        }
        CwHandle handle = new CwHandle();
        int cwCreateHandle = CardFrontApi.getInstance().init(handle, licenseCode, context.getPackageName(), appId, deviceId,
                appSecret, rootPath + MODEL_ASSETS_DIR, cwBackMode);
        if (0 != cwCreateHandle) {
            cwOnNativeErrorCallback(cwCreateHandle, "cwCreateHandle", "cwCreateHandle");
            return cwCreateHandle;
        }
        mHandle = handle.getHanlde();
        // A success status with a zero handle is still reported as -1, so 0 is only returned with
        // a nonzero mHandle.
        return 0 == mHandle ? OCR_SDK_UNINITIALIZED_ERR : 0;
    }

    /**
     * 获取卡证原图及有效区域的图像数据
     */
    public CardInfo cwCaptureCard(long handle, byte[] data, int width, int height, int enhance_mode, int orientation,
                                 int nMinCardWidth, int hyperparam, int isFaster, int cardFlag) {
        // Only a zero argument is rejected; the value is not compared with mHandle.
        if (0 == handle) {
            cwOnNativeErrorCallback(OCR_SDK_UNINITIALIZED_ERR, "cwCaptureCard", "NULL");
            return null;
        }
        CwHandle cwHandle = new CwHandle();
        cwHandle.setHanlde(handle);
        // 设置需要检测的目标
        CardFrontApi.getInstance().setCardType(cwHandle, new CwCardFlag(cardFlag));

        // Starting at -1 means that if detect throws, the status stays nonzero and the method
        // returns null.
        int nRet = -1;
        CwCardFloat cwQualityScore = new CwCardFloat();
        ByteArrayOutputStream complete = new ByteArrayOutputStream();
        CwCardInt width_cardLocationPoint = new CwCardInt();
        CwCardInt height_cardLocationPoint = new CwCardInt();
        ByteArrayOutputStream roi = new ByteArrayOutputStream();
        CwCardInt withd_cwCardInt = new CwCardInt();
        CwCardInt height_cwCardInt = new CwCardInt();

        // Any exception from detect is printed and swallowed, so callers see only a null result.
        try {
            nRet = CardFrontApi.getInstance().detect(cwHandle, data, width, height, enhance_mode, orientation, nMinCardWidth, hyperparam,isFaster, complete, width_cardLocationPoint, height_cardLocationPoint, cwQualityScore, roi, withd_cwCardInt, height_cwCardInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CardInfo cardInfo = null;
        // A CardInfo is built only on status 0; the first byte array and size pair come from the
        // complete stream and the second pair from roi.
        if (nRet == 0) {
            cardInfo = new CardInfo(cardFlag, nRet, cwQualityScore.getValue(), complete.toByteArray(),
                    width_cardLocationPoint.getValue(), height_cardLocationPoint.getValue(), roi.toByteArray(),
                    withd_cwCardInt.getValue(), height_cwCardInt.getValue());
        }
        return cardInfo;
    }

    /**
     * 获取卡证SDK版本号
     * cwGetVersion
     */
    public String cwGetVersion() {
        StringBuilder modelVersion = new StringBuilder();
        CardFrontApi.getInstance().fillVersion(modelVersion);

        // The fillVersion status is ignored, so on failure this returns whatever the builder
        // holds, which may be empty.
        return modelVersion.toString();
    }

    /**
     * 卡证扩边裁剪 外部参数设置
     */
    public void cwSetParams(long handle, float sideAspectRatio_upon, float sideAspectRatio_lower, float
            sideAspectRatio_left_right, int expand_left_right, int expand_top_bottom, int expand_boundary_frame, int
                                    expand_judge_height) {
        CwHandle cwHandle = new CwHandle();
        cwHandle.setHanlde(handle);

        // The wrapper holds the handle argument unchanged, so this rejects a zero argument with a
        // log line and makes no native call.
        if (cwHandle.getHanlde() == 0) {
            LoggerUtil.e("CardCaptureSdk", "failed：没有句柄");
            return;
        }
        CardFrontApi.getInstance().reset(cwHandle, sideAspectRatio_upon, sideAspectRatio_lower, sideAspectRatio_left_right, expand_left_right, expand_top_bottom, expand_boundary_frame, expand_judge_height);
    }

    /**
     * 注册实时事件反馈回调函数
     */
    public void cwSetErrorCallback(ResultCallback cbk) {
        mCwNativeErrorCallback = cbk;
    }

    /**
     * 卡证识别SDK资源释放
     */
    public boolean cwRelease() {

        if (0 == mHandle) {
            cwOnNativeErrorCallback(OCR_SDK_UNINITIALIZED_ERR, "cwDestroyHandle", "NULL");
            return false;
        }
        // handle for cardRecog
        CwHandle handle = new CwHandle();
        handle.setHanlde(mHandle);
        boolean bRet = (0 == CardFrontApi.getInstance().release(handle));
        // Zeroed even if native release fails, so the return value reports the native status and a
        // repeated call only triggers the uninitialized path.
        mHandle = 0;
        cwSetErrorCallback(null); // 解绑
        return bRet;
    }

    public final long getHandle() {
        return mHandle;
    }


}
