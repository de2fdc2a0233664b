/*
 * Holds a cropped card image and, optionally, the face region found on it, together with the card
 * type, a status and a quality score. The short constructor sets only the type and card image,
 * leaving result at 0, the value of CwOcrCode.CardCaptureCode.CW_SUCCESS. The long constructor
 * fills everything except jpgData. getJpgFaceData builds JPEG bytes from the face buffer on
 * demand, while jpgData is set only through its chaining setter.
 */
package cn.lansatec.sdk.ocr.entity;

import android.graphics.Bitmap;

import cn.lansatec.util.ImgUtil;

public class CardInfo {

    private int cardType;//证件类型，定义在CwOcrCode.CardType
    private int result;//识别状态： 0:成功 其他: 错误码见CwOcrCode.CardCaptureCode
    private float qualityScore;//证件质量
    private byte[] cardData;//输出证件图
    private int cardWidth;//证件宽
    private int cardHeight;//证件高
    private byte[] faceData;//输出证件人脸图
    private int faceWidth;
    private int faceHeight;
    private byte[] jpgData;

    /**
     * faceData stays null and faceWidth, faceHeight and qualityScore stay 0 for objects built
     * here.
     */
    public CardInfo(int cardType, byte[] cardData, int cardWidth, int cardHeight) {
        this.cardType = cardType;
        this.cardData = cardData;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }

    public CardInfo(int cardType, int result, float qualityScore, byte[] cardData, int cardWidth, int cardHeight, byte[] faceData, int faceWidth, int faceHeight) {
        this.cardType = cardType;
        this.result = result;
        this.qualityScore = qualityScore;
        this.cardData = cardData;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.faceData = faceData;
        this.faceWidth = faceWidth;
        this.faceHeight = faceHeight;
    }

    public byte[] getCardData() {
        return cardData;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public int getCardType() {
        return cardType;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public byte[] getFaceData() {
        return faceData;
    }

    public int getFaceHeight() {
        return faceHeight;
    }

    public int getFaceWidth() {
        return faceWidth;
    }

    public byte[] getJpgData() {
        return jpgData;
    }

    /**
     * Re-encodes on every call by passing faceData, faceWidth and faceHeight to
     * ImgUtil.bgrToBinary as JPEG at quality 100. The result is neither cached nor stored in
     * jpgData, so the two byte arrays are independent.
     */
    public byte[] getJpgFaceData() {
        return ImgUtil.bgrToBinary(faceData, faceWidth, faceHeight, Bitmap.CompressFormat.JPEG, 100);
    }

    public float getQualityScore() {
        return qualityScore;
    }

    public int getResult() {
        return result;
    }

    public void setCardData(byte[] cardData) {
        this.cardData = cardData;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setFaceData(byte[] faceData) {
        this.faceData = faceData;
    }

    public void setFaceHeight(int faceHeight) {
        this.faceHeight = faceHeight;
    }

    public void setFaceWidth(int faceWidth) {
        this.faceWidth = faceWidth;
    }

    public CardInfo setJpgData(byte[] jpgData) {
        this.jpgData = jpgData;
        return this;
    }

    public void setQualityScore(float qualityScore) {
        this.qualityScore = qualityScore;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "CardInfo{" +
                "cardType=" + cardType +
                ", result=" + result +
                ", qualityScore=" + qualityScore +
                ", cardData=" + (cardData == null ? "空" : cardData.length) +
                ", cardWidth=" + cardWidth +
                ", cardHeight=" + cardHeight +
                ", faceData=" + (faceData != null ? faceData.length : "空") +
                ", faceWidth=" + faceWidth +
                ", faceHeight=" + faceHeight +
                '}';
    }
}
