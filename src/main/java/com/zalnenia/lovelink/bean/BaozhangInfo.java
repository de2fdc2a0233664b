package com.zalnenia.lovelink.bean;

import java.io.Serializable;

/**
 * One product card of the guarantee page (layout type 14): title, description, price with its
 * unit, the page it opens and a local image resource.
 */
public class BaozhangInfo implements Serializable {

    private String title;
    private String desc;
    /**
     * Kept as text and shown unchanged next to unit.
     */
    private String price;
    private String unit;
    /**
     * The adapter does not read this. The click handler looks it up by position.
     */
    private String linkUrl;
    /**
     * A drawable resource id shipped with the app, never loaded from the network.
     */
    private int img;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getImg() {
        return img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
