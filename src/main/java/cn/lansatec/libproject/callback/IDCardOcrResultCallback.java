package cn.lansatec.libproject.callback;

import cn.lansatec.sdk.ocr.entity.IdCardInfo;

/**
 * @description 前台传递的本地检测后的识别结果的回调
 */
public interface IDCardOcrResultCallback {
    /**
     *
     * @param idCardInfo    切图后的一代身份证或二代身份证（正面）
     * @param frontImgSrc   正面图
     */
    void onIDCardOcrDetFinished(IdCardInfo idCardInfo ,String frontImgSrc);
}
