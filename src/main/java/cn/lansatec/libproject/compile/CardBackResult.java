/*
 * Holds recognized card fields and a photo with its image size: name, issue date, address, gender,
 * ID number. Each field has a getter and a setter, with no checks or derived values. Fields stay
 * null or 0 until they are set.
 */
package cn.lansatec.libproject.compile;

/**
 * 识别结果数据实体
 */
public class CardBackResult extends BaseResult {

    private String name;

    private String issueDate;

    private String address;

    private String gender;

    /**
     * setPhoto keeps the caller's array reference and getPhoto returns that same array, so any
     * later edit by either side is shared.
     */
    private byte[] photo;

    private String idNumber;

    private int imageWidth;

    private int imageHeight;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }


    public String getIdNumber() {
        return idNumber;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
