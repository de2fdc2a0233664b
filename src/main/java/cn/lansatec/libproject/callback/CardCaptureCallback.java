/*
 * Receives the outcome of a card capture: card info with an image path, a failure error code, or a
 * cancellation.
 */
package cn.lansatec.libproject.callback;

import cn.lansatec.sdk.ocr.entity.CardInfo;

/**
 * @description 前台传递的本地检测后的识别结果的回调
 */
public interface CardCaptureCallback {

    void onCardCaptureCallback(CardInfo info, String imgSrc);

    void onCaptureFail(int ErrorCode);

    void onCaptureCancel();

}
