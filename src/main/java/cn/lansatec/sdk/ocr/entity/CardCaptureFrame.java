package cn.lansatec.sdk.ocr.entity;

/**
 * A camera preview frame waiting for the card capture: the image, its format, the card type
 * looked for and the corners of the area that the screen's frame marks.
 */
public class CardCaptureFrame {

    /**
     * The setter keeps the caller's array, not a copy, so later changes to that array show here.
     */
    private byte[] imgdata;
    private int width;
    private int height;
    private int colorType;
    private int cardType;
    /**
     * The marked area runs from (topLeftX, topLeftY) to (bottomRightX, bottomRightY) and is set
     * separately from the frame's width and height.
     */
    private int topLeftX;
    private int topLeftY;
    private int bottomRightX;
    private int bottomRightY;

    public byte[] getImgdata() {
        return imgdata;
    }

    public void setImgdata(byte[] imgdata) {
        this.imgdata = imgdata;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getTopLeftX() {
        return topLeftX;
    }

    public void setTopLeftX(int topLeftX) {
        this.topLeftX = topLeftX;
    }

    public int getTopLeftY() {
        return topLeftY;
    }

    public void setTopLeftY(int topLeftY) {
        this.topLeftY = topLeftY;
    }

    public int getBottomRightX() {
        return bottomRightX;
    }

    public void setBottomRightX(int bottomRightX) {
        this.bottomRightX = bottomRightX;
    }

    public int getBottomRightY() {
        return bottomRightY;
    }

    public void setBottomRightY(int bottomRightY) {
        this.bottomRightY = bottomRightY;
    }
}
