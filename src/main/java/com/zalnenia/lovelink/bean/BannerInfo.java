package com.zalnenia.lovelink.bean;

import java.io.Serializable;

/**
 * One slide of the home banner (layout type 6). An empty linkUrl makes the slide not clickable;
 * linkUrl is dereferenced without a null check, so the server must send it.
 */
public class BannerInfo implements Serializable {

    /**
     * The address of the slide's picture.
     */
    private String image;
    /**
     * This must not be null. An empty string marks the slide as not clickable.
     */
    private String linkUrl;

    public String getImage() {
        return image;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
