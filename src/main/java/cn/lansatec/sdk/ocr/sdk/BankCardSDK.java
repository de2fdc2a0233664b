/*
 * Wraps the native bank card recognizer behind one raw handle kept in mHandle. cwInit copies the
 * model assets into the app files directory, frees any earlier instance and asks BankCardApi for a
 * new handle. cwRecogBankCard and cwRelease wrap that stored value in a fresh CwHandle for each
 * native call. A zero mHandle means not initialized, and each method that needs the handle then
 * reports OCR_SDK_UNINITIALIZED_ERR to the optional error callback instead of calling native code.
 */
package cn.lansatec.sdk.ocr.sdk;

import android.content.Context;

import cn.lansatec.libproject.compile.BankCardResult;
import cn.lansatec.libproject.compile.ResultCallback;
import cn.lansatec.ocr.api.BankCardApi;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.sdk.ocr.entity.BankCardInfo;
import cn.lansatec.sdk.ocr.entity.CardInfo;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.File;

public class BankCardSDK {

    private static final int OCR_SDK_UNINITIALIZED_ERR = -1; // 接口函数返回值(handle传入为NULL或已关闭)

    String MODEL_ASSETS_DIR = "bank_card_models"; // 银行卡模型存放目录
    private long mHandle; // 银行卡sdk
    private ResultCallback mCwNativeErrorCallback; // SDK回调到JAVA层的函数接口


    /**
     * 返回native识别银行卡SDK的错误码到上层java   实时事件
     *
     * @param errorCode 错误码
     * @param opName    操作函数名称
     * @param msg       提示信息
     */
    private void cwOnNativeErrorCallback(int errorCode, String opName, String msg) {
        if (mCwNativeErrorCallback != null) {
            mCwNativeErrorCallback.onEvent(4, errorCode, opName, msg);
        }
    }

    /**
     * 创建银行卡模块实例
     *
     * @param licenseCode: 授权码
     * @param appId:       appId
     * @param appSecret:   appSecret
     * @param cwBackMode:  授权方式
     */
    public int cwInit(Context context, String licenseCode, String appId, String appSecret, String deviceId, int cwBackMode) {

        // rootPath ends with a separator, so appending MODEL_ASSETS_DIR names the folder that
        // copyAsset just filled; that folder is the model path given to init.
        String rootPath = context.getFilesDir().getAbsolutePath() + File.separator;
        AssetsUtil.copyAsset(context, MODEL_ASSETS_DIR, rootPath);

        // 释放资源
        if (0 != mHandle) {
            // cwRelease also clears mCwNativeErrorCallback, so a callback set before a repeated
            // cwInit is dropped and must be registered again.
            cwRelease();
        }
        CwHandle handle = new CwHandle();
        int recogResult = BankCardApi.getInstance().init(handle, licenseCode, context.getPackageName(), appId,
                deviceId, appSecret, rootPath + MODEL_ASSETS_DIR, cwBackMode);
        // mHandle is zero on this path, either because it was zero already or because cwRelease
        // just cleared it, so later calls report the uninitialized code.
        if (recogResult != 0) {
            cwOnNativeErrorCallback(recogResult, "cwCreateHandle", "createBankCardRecog");
            return recogResult;
        }
        mHandle = handle.getHanlde();
        // A success status with a zero handle is still turned into -1, so a return of 0 always
        // comes with a nonzero mHandle.
        return 0 == mHandle ? OCR_SDK_UNINITIALIZED_ERR : 0;
    }

    /**
     * 银行卡识别
     * cwRecogBacnkCard
     */
    public BankCardInfo cwRecogBankCard(CardInfo cardInfo) {

        if (0 == mHandle) {
            cwOnNativeErrorCallback(OCR_SDK_UNINITIALIZED_ERR, "cwRecogBacnkCard", "NULL");
            return null;
        }

        // 创建银行卡识别句柄
        CwHandle handle = new CwHandle();
        handle.setHanlde(mHandle);
        BankCardResult cwBankCardResult = new BankCardResult();
        // The status is not checked here; it is stored in BankCardInfo next to the result and the
        // input image bytes, so callers must read it to tell success from failure.
        int bankCardIdcardRecog = BankCardApi.getInstance().recognize(handle, cardInfo.getCardData(), cardInfo.getCardWidth(), cardInfo.getCardHeight(), 1, cwBankCardResult);
        // 分别设置数据
        return new BankCardInfo(cwBankCardResult, bankCardIdcardRecog, cardInfo.getCardData());
    }

    /**
     * 获取BANK SDK版本号
     */
    public String cwGetVersion() {
        StringBuilder modelVersion = new StringBuilder();
        int nRet = BankCardApi.getInstance().fillVersion(modelVersion);
        // An empty string means fillVersion returned a nonzero status.
        return (0 == nRet) ? modelVersion.toString() : "";
    }

    /**
     * 注册实时事件反馈回调函数
     */
    public void cwSetErrorCallback(ResultCallback cbk) {
        mCwNativeErrorCallback = cbk;
    }

    /**
     * 银行卡SDK资源释放
     */
    public boolean cwRelease() {

        if (0 == mHandle) {
            cwOnNativeErrorCallback(OCR_SDK_UNINITIALIZED_ERR, "cwCreateHandle", "NULL");
            return false;
        }
        // handle for bankCardRecog
        CwHandle handle = new CwHandle();
        handle.setHanlde(mHandle);
        boolean bRet = (0 == BankCardApi.getInstance().release(handle));
        // The handle is zeroed even when native release fails, so a second cwRelease only reports
        // the uninitialized code; the return value carries the native status alone.
        mHandle = 0;
        cwSetErrorCallback(null);
        return bRet;
    }

    public final long getHandle() {
        return mHandle;
    }
}
