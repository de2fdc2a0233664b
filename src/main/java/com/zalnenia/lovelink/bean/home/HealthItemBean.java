/*
 * Holds five string values for one item, each read and written directly with no checks, defaults
 * or conversion.
 */
package com.zalnenia.lovelink.bean.home;

import java.io.Serializable;

public class HealthItemBean implements Serializable {
    private String id;
    /**
     * image and linkUrl are independent strings; nothing here derives one from the other or
     * validates either as a URL.
     */
    private String image;
    private String informationName;
    private String linkUrl;
    /**
     * Kept as a String rather than a date type, so whatever text is set is returned unchanged and
     * callers do any parsing.
     */
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInformationName() {
        return informationName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInformationName(String informationName) {
        this.informationName = informationName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
