/*
 * Holds recognized document fields: card number, holder name, nation, birth and expiry dates,
 * issuing authority, address and sex. It also holds a portrait image with its width and height.
 * Each field has one getter and one setter, with no validation or conversion. Text fields start as
 * null and the sizes start at 0 until they are set. As a BaseResult, it is Serializable.
 */
package cn.lansatec.libproject.compile;

public class PassportResult extends BaseResult {
    private String cardNumber;
    private String holderName;
    private String nation;

    private String birthDate;

    private String expiryDate;

    private String issueAuthority;
    private String address;

    private String sex;

    /**
     * setPortrait keeps the caller's array reference and getPortrait returns that same array, so
     * any edit by either side is shared.
     */
    private byte[] portrait;

    /**
     * The portrait height and width are set apart from the bytes, and nothing ties them to the
     * array, so keep all three in step when filling a result.
     */
    private int portraitHeight;
    private int portraitWidth;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPortrait(byte[] portrait) {
        this.portrait = portrait;
    }

    public void setPortraitWidth(int portraitWidth) {
        this.portraitWidth = portraitWidth;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPortraitHeight(int portraitHeight) {
        this.portraitHeight = portraitHeight;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getPortraitWidth() {
        return portraitWidth;
    }

    public byte[] getPortrait() {
        return portrait;
    }

    public int getPortraitHeight() {
        return portraitHeight;
    }
}
