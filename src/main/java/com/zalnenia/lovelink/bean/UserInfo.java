package com.zalnenia.lovelink.bean;

import java.io.Serializable;

/**
 * Profile of the logged-in member (mobile/member/info). It is stored whole as Base64 Java
 * serialization, so it must stay Serializable. id is a primitive, so a missing id reads as 0.
 */
public class UserInfo implements Serializable {

    /**
     * The stored profile is Base64 of Java serialization, so this value must stay 1 for old blobs
     * to read back. Added fields then come back as null, or 0 for id, and removed fields are
     * skipped. Changing this value or a field's type makes a stored profile fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String birthday;
    private String email;
    /**
     * Dereferenced without a null check by MineFragment, so the server sends "" rather than null.
     */
    private String grpId;
    /**
     * Base64 image data, decoded to a bitmap when not empty.
     */
    private String headImg;
    /**
     * A missing id reads as 0, so 0 can't be told apart from a real id of 0.
     */
    private int id;
    private String idNo;
    private String idType;
    private String mobile;
    private String name;
    private String persinId;
    /**
     * "2" selects the female default head image; any other value the male one.
     */
    private String sex;
    /**
     * The insurance type tag, saved as the user type after login.
     */
    private String tag;
    private String userName;

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getGrpId() {
        return grpId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getId() {
        return id;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdType() {
        return idType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPersinId() {
        return persinId;
    }

    public String getSex() {
        return sex;
    }

    public String getTag() {
        return tag;
    }

    public String getUserName() {
        return userName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGrpId(String grpId) {
        this.grpId = grpId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersinId(String persinId) {
        this.persinId = persinId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
