/*
 * Runs ID card detection and then field recognition on one native IdCardApi instance held in
 * mHandle. cwInit copies the models, frees any earlier instance and stores the handle.
 * cwDetectIdCard takes a raw frame and returns a CardInfo with the located card image, and
 * cwRecogIdCard reads the image, size and card type from such a CardInfo to build an IdCardInfo.
 * Both steps use the same stored handle, so cwInit must succeed before either, and cwRelease ends
 * both. With a zero handle each call reports the uninitialized code to the optional callback and
 * returns null or false.
 */
package cn.lansatec.sdk.ocr.sdk;

import android.content.Context;

import cn.lansatec.libproject.compile.IdCardResult;
import cn.lansatec.libproject.compile.ResultCallback;
import cn.lansatec.ocr.api.IdCardApi;
import cn.lansatec.ocr.define.CwCardFloat;
import cn.lansatec.ocr.define.CwCardInt;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.sdk.ocr.entity.CardInfo;
import cn.lansatec.sdk.ocr.entity.IdCardInfo;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class IdCardSDK {

    private static final int OCR_SDK_UNINITIALIZED_ERR = -1; // 接口函数返回值(handle传入为NULL或已关闭)
    private static final String MODEL_ASSETS_DIR = "id_card_models"; // 身份证模型存放目录
    private long mHandle;
    private ResultCallback mCwNativeErrorCallback; // SDK回调到JAVA层的函数接口

    /**
     * 返回native intgralSDK的错误码到上层java   实时事件
     */
    private void cwOnNativeErrorCallback(int errorCode, String opName, String msg) {
        if (mCwNativeErrorCallback != null) {
            mCwNativeErrorCallback.onEvent(3, errorCode, opName, msg);
        }
    }

    /**
     * 创建身份证模块实例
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
        AssetsUtil.copyAsset(context, MODEL_ASSETS_DIR, rootPath);

        if (0 != mHandle) {
            // cwRelease clears the error callback as well, so a callback set before a repeated
            // cwInit must be set again.
            cwRelease();
        }
        CwHandle handle = new CwHandle();
        int cwCreateHandle = IdCardApi.getInstance().init(handle, licenseCode, context.getPackageName(), appId, deviceId,appSecret, rootPath +
                MODEL_ASSETS_DIR, cwBackMode);
        if (0 != cwCreateHandle) {
            cwOnNativeErrorCallback(cwCreateHandle, "cwCreateHandle", "createIdCardRecog");
            return cwCreateHandle;
        }
        mHandle = handle.getHanlde();
        // A success status with a zero handle is still turned into -1.
        return mHandle == 0 ? OCR_SDK_UNINITIALIZED_ERR : 0;
    }

    /**
     * 身份证检测
     */
    public CardInfo cwDetectIdCard(byte[] data, int width, int height, int cardFlag) {

        if (0 == mHandle) {
            cwOnNativeErrorCallback(OCR_SDK_UNINITIALIZED_ERR, "detectIdCard", "NULL");
            return null;
        }
        // handle for idcardTracking
        CwHandle handle = new CwHandle();
        handle.setHanlde(mHandle);

        // Starting at -1 makes a caught exception leave a nonzero status, so no CardInfo is built.
        int nRet = -1;
        CwCardFloat cwQualityScore = new CwCardFloat();
        ByteArrayOutputStream endImage = new ByteArrayOutputStream();
        CwCardInt cardLocationPointWidth = new CwCardInt();
        CwCardInt cardLocationPointHeight = new CwCardInt();
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        CwCardInt withd_cwCardInt = new CwCardInt();
        CwCardInt height_cwCardInt = new CwCardInt();

        // Only IOException is caught and printed; any other exception from detect propagates to
        // the caller.
        try {
            nRet = IdCardApi.getInstance().detect(handle, data, width, height, 1, cardFlag, endImage, cardLocationPointWidth,
                    cardLocationPointHeight, cwQualityScore, picture, withd_cwCardInt, height_cwCardInt);
        } catch (IOException e) {
            e.printStackTrace();
        }
        CardInfo cardInfo = null;
        // A CardInfo is built only on status 0, and it records cardFlag as its card type, which
        // cwRecogIdCard later reads.
        if (nRet == 0) {
            cardInfo = new CardInfo(cardFlag, nRet, cwQualityScore.getValue(), endImage.toByteArray(),
                    cardLocationPointWidth.getValue(), cardLocationPointHeight.getValue(), picture.toByteArray(),
                    withd_cwCardInt.getValue(), height_cwCardInt.getValue());
        }
        return cardInfo;
    }

    /**
     * 身份证识别
     */
    public IdCardInfo cwRecogIdCard(CardInfo cardInfo) {

        if (0 == mHandle) {
            cwOnNativeErrorCallback(OCR_SDK_UNINITIALIZED_ERR, "cwRecogBacnkCard", "NULL");
            return null;
        }
        // handle for idcardRecog
        CwHandle handle = new CwHandle();
        handle.setHanlde(mHandle);
        IdCardResult cwIdCardResult = new IdCardResult();
        // 卡证类型为0时传0，否则传1
        int cardBackIdcardRecog = IdCardApi.getInstance().recognize(handle, cardInfo.getCardData(), cardInfo.getCardWidth(), cardInfo.getCardHeight(),
                1, cardInfo.getCardType() == 0 ? 0 : 1, cwIdCardResult);
        // A nonzero status is dropped and null is returned, so callers cannot see the native error
        // code here.
        return 0 == cardBackIdcardRecog ? new IdCardInfo(cwIdCardResult, cardBackIdcardRecog) : null;
    }


    /**
     * 获取IDCARDSDK版本号
     */
    public String cwGetVersion() {
        StringBuilder strBuf = new StringBuilder();
        int nRet = IdCardApi.getInstance().fillVersion(strBuf);

        // An empty string means fillVersion returned a nonzero status.
        return (0 == nRet) ? strBuf.toString() : "";
    }

    /**
     * 注册实时事件反馈回调函数
     */
    public void cwSetErrorCallback(ResultCallback cbk) {
        mCwNativeErrorCallback = cbk;
    }

    /**
     * 身份证SDK资源释放
     */
    public boolean cwRelease() {

        if (0 == mHandle) {
            cwOnNativeErrorCallback(OCR_SDK_UNINITIALIZED_ERR, "cwDestroyHandle", "NULL");
            return false;
        }
        // handle for idcardRecog
        CwHandle handle = new CwHandle();
        handle.setHanlde(mHandle);
        boolean bRet = (0 == IdCardApi.getInstance().release(handle));
        // Zeroed even when native release fails, so the instance is not freed twice; the return
        // value carries the native status.
        mHandle = 0;
        cwSetErrorCallback(null);
        return bRet;
    }

    public final long getHandle() {
        return mHandle;
    }

}
