/*
 * Wraps the native security card recognizer. cwInit copies the models and initializes
 * SecurityCardApi from the ocr_config.json inside the copied folder plus a license string, then
 * keeps the handle in mHandle. cwRecogSecurityCard recognizes a card image held by a CardInfo
 * through that handle. detectSecurityCard stands apart: it calls a static native function with no
 * handle and turns its result map into a CardInfo, keeping only results whose quality score is at
 * least 0.5. cwRelease frees the handle and drops the error callback.
 */
package cn.lansatec.sdk.ocr.sdk;

import android.content.Context;
import android.util.Log;

import cn.lansatec.libproject.compile.CardBackResult;
import cn.lansatec.libproject.compile.ResultCallback;
import cn.lansatec.ocr.api.CwNativeSecurity;
import cn.lansatec.ocr.api.SecurityCardApi;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.sdk.ocr.entity.CardInfo;
import cn.lansatec.sdk.ocr.entity.SecurityInfo;
import cn.lansatec.util.CwUtils;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.File;
import java.util.HashMap;

public class SecurityCardSDK {

    private static final int OCR_SDK_UNINITIALIZED_ERR = -1; // 接口函数返回值(handle传入为NULL或已关闭)

    String MODEL_ASSETS_DIR = "security_models"; // assets中模型存放目录名
    private long mHandle; // 卡证识别模块指针
    private ResultCallback mCwNativeErrorCallback; // SDK回调到JAVA层的函数接口

    /**
     * 返回native 卡证识别SDK的错误码到上层java   实时事件
     */
    private void cwOnNativeErrorCallback(int errorCode, String opName, String msg) {
        if (mCwNativeErrorCallback != null) {
            mCwNativeErrorCallback.onEvent(6, errorCode, opName, msg);
        }
    }

    /**
     * 获取OCR卡证识别SDK版本号
     */
    public String cwGetVersion() {
        return SecurityCardApi.getInstance().getVersion();
    }

    /**
     * 创建卡证识别模块实例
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
        // 卡证识别模块实例创建
        int recogResult = SecurityCardApi.getInstance().init(handle, rootPath + MODEL_ASSETS_DIR + File.separator + "ocr_config.json", sLicense, cwLicenserInitType);
        if (recogResult != 0) {
            cwOnNativeErrorCallback(recogResult, "cwCreateHandle", "createSecurityCardRecog");
            return recogResult;
        }
        mHandle = handle.getHanlde();
        // Returns 0 on success without checking the handle; if it is zero, later recognize and
        // release calls take the uninitialized path.
        return recogResult;
    }

    /**
     * 卡证识别
     */
    public SecurityInfo cwRecogSecurityCard(CardInfo cardInfo) {

        if (0 == mHandle) {
            cwOnNativeErrorCallback(OCR_SDK_UNINITIALIZED_ERR, "cwCreateHandle", "NULL");
            return null;
        }
        // handle for securityCardRecog
        CwHandle handle = new CwHandle();
        handle.setHanlde(mHandle);
        CardBackResult cwCardBackResult = new CardBackResult();
        int cardBackIdcardRecog = SecurityCardApi.getInstance().recognize(handle, cardInfo.getCardData(), cardInfo.getCardWidth(), cardInfo.getCardHeight(), 1, cwCardBackResult);
        // A nonzero status gives null and the code is dropped; only a successful result is wrapped
        // in SecurityInfo.
        return 0 == cardBackIdcardRecog ? new SecurityInfo(cwCardBackResult, cardBackIdcardRecog) : null;
    }

    /**
     * 卡证识别SDK资源释放
     */
    public boolean cwRelease() {

        if (0 == mHandle) {
            cwOnNativeErrorCallback(OCR_SDK_UNINITIALIZED_ERR, "cwCreateHandle", "NULL");
            return false;
        }
        // handle for securityCardRecog
        CwHandle handle = new CwHandle();
        handle.setHanlde(mHandle);
        boolean bRet = (0 == SecurityCardApi.getInstance().release(handle));
        // Zeroed even if native release fails, so a repeated call only reports the uninitialized
        // code.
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

    public CardInfo detectSecurityCard(byte[] data, int width, int height, int offset, float region_ac_th) {
        // Uses a static native call and does not look at mHandle.
        HashMap<String, Object> map = CwNativeSecurity.detectSecurityCard(data, width, height, offset, region_ac_th);
        CardInfo cardInfo = null;
        float qualityScore = -1.0f;
        int retDetectResult;
        if (map != null) {
            // The fallback -1 is nonzero, so a status read back as -1 leaves cardInfo null.
            retDetectResult = CwUtils.getIntVal(map.get("card_detect_ret"), -1);
            if (retDetectResult == 0) {
                qualityScore = CwUtils.getFloatVal(map.get("quality_score"), 0.0f);
                Log.e("dsq","Sc_thresh_region: " + qualityScore);
                int cardWidth = CwUtils.getIntVal(map.get("card_width"), 0);
                int cardHeight = CwUtils.getIntVal(map.get("card_height"), 0);
                // The card_data entry is cast directly, so the map must hold a byte array under
                // that key.
                byte[] cardData = (byte[]) map.get("card_data");
                cardInfo = new CardInfo(6, cardData, cardWidth, cardHeight);
                cardInfo.setQualityScore(qualityScore);
                cardInfo.setResult(retDetectResult);
            }
        }

        // qualityScore stays -1 unless detection succeeded, so this gate also nulls every failed
        // or missing result; for example a score of 0.42 is dropped while 0.5 is kept.
        if (qualityScore < 0.5) {
            cardInfo = null;
        }
        return cardInfo;
    }

    public final long getHandle() {
        return mHandle;
    }
}
