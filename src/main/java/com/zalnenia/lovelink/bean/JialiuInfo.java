/*
 * Holds fourteen fields, one of them a nested PictureTransDTO that carries two URL strings, with
 * accessors only. The nested object is stored and returned by reference, so changes made through
 * getPictureTrans() show up in the owning instance. Both classes implement Serializable, so the
 * whole object graph can go through Java serialization.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;

public class JialiuInfo implements Serializable {

    /**
     * columnId is a Long while id and linkId are Integer, so the two kinds of identifier are not
     * interchangeable without conversion.
     */
    private Long columnId;
    private String createBy;
    /**
     * createTime is a String here, not a Long as in GuangGaoInfo, and is never parsed.
     */
    private String createTime;
    private String homeShow;
    private Integer id;
    private String image;
    private String linkComment;
    private Integer linkId;
    private String linkType;
    private String linkUrl;
    /**
     * pictureTrans is null until set, so callers must check it before reading urlEnd or urlMobile.
     */
    private PictureTransDTO pictureTrans;
    private String title;
    /**
     * type is typed Object, so its concrete class depends on what was stored and must be checked
     * before casting.
     */
    private Object type;
    private String updateBy;

    public Long getColumnId() {
        return columnId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHomeShow() {
        return homeShow;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLinkComment() {
        return linkComment;
    }

    public Integer getLinkId() {
        return linkId;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public PictureTransDTO getPictureTrans() {
        return pictureTrans;
    }

    public String getTitle() {
        return title;
    }

    public Object getType() {
        return type;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setColumnId(Long columnId) {
        this.columnId = columnId;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHomeShow(String homeShow) {
        this.homeShow = homeShow;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLinkComment(String linkComment) {
        this.linkComment = linkComment;
    }

    public void setLinkId(Integer linkId) {
        this.linkId = linkId;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPictureTrans(PictureTransDTO pictureTrans) {
        this.pictureTrans = pictureTrans;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    /**
     * Static nested class, so it holds no reference to an outer instance and can be created alone.
     * It implements Serializable because serializing the outer class also serializes this field.
     */
    public static class PictureTransDTO implements Serializable {

        private String urlEnd;
        private String urlMobile;

        public String getUrlEnd() {
            return urlEnd;
        }

        public String getUrlMobile() {
            return urlMobile;
        }

        public void setUrlEnd(String urlEnd) {
            this.urlEnd = urlEnd;
        }

        public void setUrlMobile(String urlMobile) {
            this.urlMobile = urlMobile;
        }
    }
}
