package com.zalnenia.lovelink.bean.home;

import java.io.Serializable;

/**
 * A feature post, buy-drug card or activity slide of the home page (layout types 29, 30, 31).
 */
public class HomeLayoutItemBean implements Serializable {
    /**
     * No serialVersionUID is declared, so any field change alters the derived one and breaks
     * reading older serialized instances.
     */
    private String title;
    private String subTitle;
    private String image;
    /**
     * "2" means the item opens nothing; any other value, including null, opens linkUrl.
     */
    private String isLink;
    private String linkUrl;

    public String getImage() {
        return image;
    }

    /**
     * Compare as "2".equals(getIsLink()) so that a null value takes the opening branch rather than
     * throwing.
     */
    public String getIsLink() {
        return isLink;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
