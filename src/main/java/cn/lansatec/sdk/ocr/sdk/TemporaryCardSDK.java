/*
 * Wraps the native temporary ID card recognizer. cwInit copies the models and initializes
 * TemporaryCardApi from the ocr_config.json in the copied folder and a license string, then stores
 * the handle in mHandle. cwRecogTemporaryCard sends a CardInfo's image and size to that handle and
 * returns a TemporaryInfo built from a PassportResult. detectTemporaryCard calls a static native
 * function with no handle and converts its result map into a CardInfo without any quality
 * threshold. cwRelease frees the handle and drops the error callback.
 */
package cn.lansatec.sdk.ocr.sdk;

import android.content.Context;

import cn.lansatec.libproject.compile.PassportResult;
import cn.lansatec.libproject.compile.ResultCallback;
import cn.lansatec.ocr.api.CwNativeTemporary;
import cn.lansatec.ocr.api.TemporaryCardApi;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.sdk.ocr.entity.CardInfo;
import cn.lansatec.sdk.ocr.entity.TemporaryInfo;
import cn.lansatec.util.CwUtils;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.File;
import java.util.HashMap;

public class TemporaryCardSDK {

    private static final int OCR_SDK_UNINITIALIZED_ERR = -1; // 接口函数返回值(handle传入为NULL或已关闭)

    String MODEL_ASSETS_DIR = "temporary_idcard_models"; // assets中模型存放目录名
    private long mHandle; // 临时身份证模块指针
    private ResultCallback mCwNativeErrorCallback; // SDK回调到JAVA层的函数接口

    /**
     * 返回native 临时身份证SDK的错误码到上层java   实时事件
     */
    private void cwOnNativeErrorCallback(int errorCode, String opName, String msg) {
        if (mCwNativeErrorCallback != null) {
            mCwNativeErrorCallback.onEvent(7, errorCode, opName, msg);
        }
    }

    /**
     * 获取OCR临时身份证SDK版本号
     */
    public String cwGetVersion() {
        return TemporaryCardApi.getInstance().getVersion();
    }

    /**
     * 创建临时身份证模块实例
     */
    public int cwInit(Context context, String sLicense, int cwLicenserInitType) {

        // 模型文件拷贝
        String rootPath = context.getFilesDir().getAbsolutePath() + File.separator;
        AssetsUtil.copyAsset(context, MODEL_ASSETS_DIR, rootPath);

        // 释放资源
        if (0 != mHandle) {
            // cwRelease also clears the error callback, so register it again after
            // re-initializing.
            cwRelease();
        }
        CwHandle handle = new CwHandle();
        // 临时身份证模块实例创建
        int recogResult = TemporaryCardApi.getInstance().init(handle, rootPath + MODEL_ASSETS_DIR + File.separator + "ocr_config.json", sLicense, cwLicenserInitType);
        if (recogResult != 0) {
            cwOnNativeErrorCallback(recogResult, "cwCreateHandle", "createSecurityCardRecog");
            return recogResult;
        }
        mHandle = handle.getHanlde();
        // Returns 0 without checking the handle; a zero handle sends later calls down the
        // uninitialized path.
        return recogResult;
    }

    /**
     * 临时身份证识别
     */
    public TemporaryInfo cwRecogTemporaryCard(CardInfo cardInfo) {

        if (0 == mHandle) {
            cwOnNativeErrorCallback(OCR_SDK_UNINITIALIZED_ERR, "cwCreateHandle", "NULL");
            return null;
        }
        // handle for idcardRecog
        CwHandle handle = new CwHandle();
        handle.setHanlde(mHandle);
        PassportResult cwPassportResult = new PassportResult();
        int cardBackIdcardRecog = TemporaryCardApi.getInstance().recognize(handle, cardInfo.getCardData(), cardInfo.getCardWidth(), cardInfo.getCardHeight(), 1, cwPassportResult);
        // A nonzero status gives null, so callers cannot tell which native error happened.
        return 0 == cardBackIdcardRecog ? new TemporaryInfo(cwPassportResult, cardBackIdcardRecog) : null;
    }

    /**
     * 临时身份证SDK资源释放
     */
    public boolean cwRelease() {

        if (0 == mHandle) {
            cwOnNativeErrorCallback(OCR_SDK_UNINITIALIZED_ERR, "cwCreateHandle", "NULL");
            return false;
        }
        // handle for idcardRecog
        CwHandle handle = new CwHandle();
        handle.setHanlde(mHandle);
        boolean bRet = (0 == TemporaryCardApi.getInstance().release(handle));
        // Zeroed even if native release fails, so the instance is not released twice.
        mHandle = 0;
        cwSetErrorCallback(null);
        return bRet;
    }

    /**
     * 注册实时事件反馈回调函数
     */
    public void cwSetErrorCallback(ResultCallback cbk) {
        mCwNativeErrorCallback = cbk;
    }

    public CardInfo detectTemporaryCard(byte[] data, int width, int height, int offset, float region_ac_th) {
        // Needs no handle and does not check mHandle, so it can run before cwInit returns.
        HashMap<String, Object> map = CwNativeTemporary.detectTemporaryCard(data, width, height, offset, region_ac_th);
        CardInfo cardInfo = null;
        int retDetectResult;
        if (map != null) {
            // The fallback -1 is nonzero, so a status read back as -1 leaves cardInfo null.
            retDetectResult = CwUtils.getIntVal(map.get("card_detect_ret"), -1);
            if (retDetectResult == 0) {
                float qualityScore = CwUtils.getFloatVal(map.get("quality_score"), 0.0f);
                int cardWidth = CwUtils.getIntVal(map.get("card_width"), 0);
                int cardHeight = CwUtils.getIntVal(map.get("card_height"), 0);
                // The cast requires the map to hold a byte array under card_data.
                byte[] cardData = (byte[]) map.get("card_data");
                cardInfo = new CardInfo(7, cardData, cardWidth, cardHeight);
                cardInfo.setQualityScore(qualityScore);
                cardInfo.setResult(retDetectResult);
            }
        }

        // No quality threshold is applied, unlike SecurityCardSDK.detectSecurityCard; the score is
        // only stored, so callers must filter on it.
        return cardInfo;
    }

    public final long getHandle() {
        return mHandle;
    }
}
