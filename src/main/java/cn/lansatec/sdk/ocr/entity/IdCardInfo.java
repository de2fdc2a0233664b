/*
 * Holds the outcome of one identity-card recognition: a status, the card side, the recognised text
 * fields and two JPEG byte arrays. The result-only constructor leaves every other field at its
 * default, so cardType reads 0, the same value as CwOcrCode.CardType.ID_CARD_FRONT. The other
 * constructor copies from an IdCardResult. Every setter returns this, so a caller can adjust
 * several fields in one chained expression.
 */
package cn.lansatec.sdk.ocr.entity;

import cn.lansatec.libproject.compile.IdCardResult;

public class IdCardInfo {

    private int result;
    private int cardType;
    private byte[] jpgData;         //全幅jpg
    private byte[] faceJpgData;     //人脸jpg
    private String name;
    private String gender;
    private String race;
    private String birth;
    private String address;
    private String province;
    private String city;
    private String id;
    private String authority;
    private String validdate1;      //有效期1
    private String validdate2;      //有效期2


    public IdCardInfo(int result) {
        this.result = result;
    }

    /**
     * idCardResult must not be null, since it is read unconditionally. Several names differ from
     * the source fields: race comes from ethnicity, birth from birthDate and id from idNumber.
     * Likewise, authority comes from issuingAuthority, and the two validity fields come from
     * validFrom and validTo.
     */
    public IdCardInfo(IdCardResult idCardResult, int result) {
        this.cardType = idCardResult.cardSide;
        this.result = result;
        this.name = idCardResult.name;
        this.gender = idCardResult.gender;
        this.race = idCardResult.ethnicity;
        this.birth = idCardResult.birthDate;
        this.address = idCardResult.address;
        this.province = idCardResult.province;
        this.city = idCardResult.city;
        this.id = idCardResult.idNumber;
        this.authority = idCardResult.issuingAuthority;
        this.validdate1 = idCardResult.validFrom;
        this.validdate2 = idCardResult.validTo;
        // jpgData takes the portrait array as it is, with no re-encoding and no copy.
        this.jpgData = idCardResult.portrait;
        // The image is optional. When it is null, toJpeg is never called and faceJpgData stays
        // null, so callers of getFaceJpgData must handle null.
        if (idCardResult.image != null) {
            this.faceJpgData = idCardResult.image.toJpeg();
        }
    }

    public String getAddress() {
        return address;
    }

    public String getAuthority() {
        return authority;
    }

    public String getBirth() {
        return birth;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCity() {
        return city;
    }

    public byte[] getFaceJpgData() {
        return faceJpgData;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public byte[] getJpgData() {
        return jpgData;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getRace() {
        return race;
    }

    public int getResult() {
        return result;
    }

    public String getValiddate1() {
        return validdate1;
    }

    public String getValiddate2() {
        return validdate2;
    }

    public IdCardInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public IdCardInfo setAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    public IdCardInfo setBirth(String birth) {
        this.birth = birth;
        return this;
    }

    public IdCardInfo setCardType(int cardType) {
        this.cardType = cardType;
        return this;
    }

    public IdCardInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public IdCardInfo setFaceJpgData(byte[] faceJpgData) {
        this.faceJpgData = faceJpgData;
        return this;
    }

    public IdCardInfo setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public IdCardInfo setId(String id) {
        this.id = id;
        return this;
    }

    public IdCardInfo setJpgData(byte[] jpgData) {
        this.jpgData = jpgData;
        return this;
    }

    public IdCardInfo setName(String name) {
        this.name = name;
        return this;
    }

    public IdCardInfo setProvince(String province) {
        this.province = province;
        return this;
    }

    public IdCardInfo setRace(String race) {
        this.race = race;
        return this;
    }

    public IdCardInfo setResult(int result) {
        this.result = result;
        return this;
    }

    public IdCardInfo setValiddate1(String validdate1) {
        this.validdate1 = validdate1;
        return this;
    }

    public IdCardInfo setValiddate2(String validdate2) {
        this.validdate2 = validdate2;
        return this;
    }

    @Override
    public String toString() {
        return "IdCardInfo{" +
                "cardType=" + cardType +
                ", result=" + result +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", race='" + race + '\'' +
                ", birth='" + birth + '\'' +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", id='" + id + '\'' +
                ", authority='" + authority + '\'' +
                ", validdate1='" + validdate1 + '\'' +
                ", validdate2='" + validdate2 + '\'' +
                '}';
    }
}
