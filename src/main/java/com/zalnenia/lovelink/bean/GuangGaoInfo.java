/*
 * Holds twenty fields with plain accessors and a toString that prints them all. No field is
 * validated, defaulted or null-mapped, so unset values read back as null. Times are Long values,
 * while status, linkType and isLink are strings. As a result, checks on those three must use
 * string equality, not numeric or boolean tests.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;

public class GuangGaoInfo implements Serializable {

    /**
     * All four time fields are Long with no unit fixed here; unboxing a null one into a long
     * throws NullPointerException.
     */
    private Long createTime;
    private Long updateTime;
    /**
     * Two pairs of author fields, creator/updater and createBy/updateBy, sit side by side; the
     * class keeps them independent and never copies one into the other.
     */
    private String creator;
    private String updater;
    /**
     * deleted is a Boolean, so null is possible beside true and false; if (getDeleted()) throws
     * when it was never set.
     */
    private Boolean deleted;
    private Integer id;
    private String title;
    private String linkUrl;
    private String image;
    /**
     * orderNo is a String, so sorting on it is lexical: "10" comes before "9".
     */
    private String orderNo;
    private Long startTime;
    private Long endTime;
    private String status;
    private String linkType;
    /**
     * isLink is a String rather than a Boolean, so its value is whatever text was set, with no
     * mapping to true or false.
     */
    private String isLink;
    private String createBy;
    private String updateBy;
    /**
     * The three standbyflag fields are carried as strings with no interpretation anywhere in this
     * class.
     */
    private String standbyflag1;
    private String standbyflag2;
    private String standbyflag3;

    public String getCreateBy() {
        return createBy;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIsLink() {
        return isLink;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStandbyflag1() {
        return standbyflag1;
    }

    public String getStandbyflag2() {
        return standbyflag2;
    }

    public String getStandbyflag3() {
        return standbyflag3;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getUpdater() {
        return updater;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStandbyflag1(String standbyflag1) {
        this.standbyflag1 = standbyflag1;
    }

    public void setStandbyflag2(String standbyflag2) {
        this.standbyflag2 = standbyflag2;
    }

    public void setStandbyflag3(String standbyflag3) {
        this.standbyflag3 = standbyflag3;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    /**
     * Lists every field in declaration order, so a newly added field must be added here by hand.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers and the Boolean are not. A null
        // title therefore prints as title='null', while a null id prints as id=null.
        return "GuangGaoInfo{" +
                "createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", creator='" + creator + '\'' +
                ", updater='" + updater + '\'' +
                ", deleted=" + deleted +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", image='" + image + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", status='" + status + '\'' +
                ", linkType='" + linkType + '\'' +
                ", isLink='" + isLink + '\'' +
                ", createBy='" + createBy + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", standbyflag1='" + standbyflag1 + '\'' +
                ", standbyflag2='" + standbyflag2 + '\'' +
                ", standbyflag3='" + standbyflag3 + '\'' +
                '}';
    }
}
