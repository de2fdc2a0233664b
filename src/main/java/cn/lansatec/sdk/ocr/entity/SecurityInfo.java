/*
 * Holds the outcome of one card recognition: a status, five text fields and the raw card image
 * with its width and height. Its single constructor takes everything from a CardBackResult through
 * that class's getters, so an instance cannot be built without a source result. After construction
 * every field can be read and replaced through plain getters and setters.
 */
package cn.lansatec.sdk.ocr.entity;

import cn.lansatec.libproject.compile.CardBackResult;

public class SecurityInfo {

    private int result;
    private String name;
    private String id;
    private String cardnum;
    private String date;
    private String banknum;

    private byte[] card_image_data;
    private int card_image_width;
    private int card_image_height;


    /**
     * cardBackResult must not be null, as its getters are called unconditionally. The text fields
     * take getter values under different names: id from getAddress, cardnum from getIdNumber, date
     * from getIssueDate and banknum from getGender.
     */
    public SecurityInfo(CardBackResult cardBackResult, int result) {
        this.result = result;
        this.name = cardBackResult.getName();
        this.id  = cardBackResult.getAddress();
        this.cardnum  = cardBackResult.getIdNumber();
        this.date  = cardBackResult.getIssueDate();
        this.banknum  = cardBackResult.getGender();
        // The image array is stored as returned, alongside the width and height taken from the
        // same result object.
        this.card_image_data = cardBackResult.getPhoto();
        this.card_image_width = cardBackResult.getImageWidth();
        this.card_image_height = cardBackResult.getImageHeight();
    }
    public String getBanknum() {
        return banknum;
    }

    public byte[] getCard_image_data() {
        return card_image_data;
    }

    public int getCard_image_height() {
        return card_image_height;
    }

    public int getCard_image_width() {
        return card_image_width;
    }

    public String getCardnum() {
        return cardnum;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResult() {
        return result;
    }

    public void setBanknum(String banknum) {
        this.banknum = banknum;
    }

    public void setCard_image_data(byte[] card_image_data) {
        this.card_image_data = card_image_data;
    }

    public void setCard_image_height(int card_image_height) {
        this.card_image_height = card_image_height;
    }

    public void setCard_image_width(int card_image_width) {
        this.card_image_width = card_image_width;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
