/*
 * Holds one record of fourteen fields with plain getters and setters and no other logic. Every
 * field is a wrapper or reference type, so an unset field reads back as null rather than as zero
 * or false. The class implements Serializable, so Java serialization succeeds only if the values
 * placed in the Object-typed fields are themselves serializable.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;

public class BtInfo implements Serializable {

    private Integer abilityNO;
    private String abilityName;
    private String abilityUrl;
    /**
     * children is typed Object, so no element type is fixed here and a reader must check and cast
     * what was stored.
     */
    private Object children;
    private String description;
    /**
     * Both time fields are plain Object with no parsing or unit, unlike the Long times in
     * GuangGaoInfo.
     */
    private Object endTime;
    private String iconName;
    private String iconType;
    private String iconUrl;
    private Integer layoutType;
    private String moreUrl;
    /**
     * sort is an Integer, so unboxing it into an int, for example when comparing two records,
     * throws NullPointerException if it was never set.
     */
    private Integer sort;
    private Object startTime;
    /**
     * visible has three states, true, false or null; a test like if (getVisible()) throws when it
     * is null.
     */
    private Boolean visible;

    public Integer getAbilityNO() {
        return abilityNO;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public String getAbilityUrl() {
        return abilityUrl;
    }

    public Object getChildren() {
        return children;
    }

    public String getDescription() {
        return description;
    }

    public Object getEndTime() {
        return endTime;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconType() {
        return iconType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getLayoutType() {
        return layoutType;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public Integer getSort() {
        return sort;
    }

    public Object getStartTime() {
        return startTime;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setAbilityNO(Integer abilityNO) {
        this.abilityNO = abilityNO;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setAbilityUrl(String abilityUrl) {
        this.abilityUrl = abilityUrl;
    }

    public void setChildren(Object children) {
        this.children = children;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLayoutType(Integer layoutType) {
        this.layoutType = layoutType;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }
}
