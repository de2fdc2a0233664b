package cn.lansatec.libproject.callback;

import cn.lansatec.sdk.ocr.entity.BankCardInfo;

/**
 * @description 前台传递的本地检测后的识别结果的回调
 */
public interface BankOcrResultCallback {
    /**
     *
     * @param cardInfo  识别后的二类银行卡信息
     */
    void onBankOcrDetFinished(BankCardInfo cardInfo,String imgSrc);
}
