/*
 * Holds the outcome of one bank-card recognition: a status code, the recognised text fields and
 * optional image bytes. One constructor records only a status and leaves every text field and the
 * image null. The other copies the text from a BankCardResult and keeps the supplied image array.
 * Fields can be changed afterwards through setters, and setJpgData returns the object so calls can
 * be chained.
 */
package cn.lansatec.sdk.ocr.entity;

import cn.lansatec.libproject.compile.BankCardResult;

public class BankCardInfo {

    private int result;
    private byte[] jpgData;
    private String bankName;    //银行名称
    private String cardName;    //银行卡名称
    private String cardType;    //卡类型
    private String cardNumber;
    /**
     * validDate1 and validDate2 are public, so they can be read or written directly as well as
     * through their accessors.
     */
    public String validDate1;   //有效期1
    public String validDate2;   //有效期2


    public BankCardInfo(int result) {
        this.result = result;
    }

    /**
     * bankCardResult must not be null, because its fields are read unconditionally. jpgData is
     * stored by reference and may be null.
     */
    public BankCardInfo(BankCardResult bankCardResult, int result, byte[] jpgData) {
        this.result = result;
        this.bankName = bankCardResult.bankName;
        this.cardName = bankCardResult.cardName;
        this.cardType = bankCardResult.cardType;
        this.cardNumber = bankCardResult.cardNumber;
        this.validDate1 = bankCardResult.validDate1;
        this.validDate2 = bankCardResult.validDate2;
        this.jpgData = jpgData;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public byte[] getJpgData() {
        return jpgData;
    }

    public int getResult() {
        return result;
    }

    public String getValidDate1() {
        return validDate1;
    }

    public String getValidDate2() {
        return validDate2;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public BankCardInfo setJpgData(byte[] jpgData) {
        this.jpgData = jpgData;
        return this;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setValidDate1(String validDate1) {
        this.validDate1 = validDate1;
    }

    public void setValidDate2(String validDate2) {
        this.validDate2 = validDate2;
    }

    @Override
    public String toString() {
        return "BankCardInfo{" +
                "result=" + result +
                ", bankName='" + bankName + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", validDate1='" + validDate1 + '\'' +
                ", validDate2='" + validDate2 + '\'' +
                '}';
    }
}
