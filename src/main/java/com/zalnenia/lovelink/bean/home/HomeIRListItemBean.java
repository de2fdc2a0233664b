package com.zalnenia.lovelink.bean.home;

import java.io.Serializable;

/**
 * An insurance recommendation row (mobile/index/getHomeProduct). tag holds comma-separated labels;
 * priceDesc and remark are display text.
 */
public class HomeIRListItemBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes it, and instances serialized before such a change then fail to
     * deserialize.
     */
    private String id;
    private String name;
    /**
     * Icon address.
     */
    private String url;
    private String tag;
    private String priceDesc;
    private String remark;
    private String linkUrl;

    public String getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public String getRemark() {
        return remark;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
