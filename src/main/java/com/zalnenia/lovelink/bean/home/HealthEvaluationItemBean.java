/*
 * Holds five string values for one item, each read and written directly with no checks, defaults
 * or conversion.
 */
package com.zalnenia.lovelink.bean.home;

import java.io.Serializable;

public class HealthEvaluationItemBean implements Serializable {
    private String id;
    /**
     * url and linkUrl are separate fields; setting one never fills or changes the other.
     */
    private String url;
    private String titleName;
    private String linkUrl;
    /**
     * Stored as plain text, so no date parsing or format check happens here, and any ordering by
     * time must parse it first, since string order only matches time order for fixed-width
     * formats.
     */
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getUrl() {
        return url;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
