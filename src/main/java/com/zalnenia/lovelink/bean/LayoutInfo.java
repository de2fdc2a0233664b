/*
 * Holds the same fourteen fields and plain accessors as BtInfo, except that description is typed
 * Object instead of String. Copying a BtInfo description into this class needs no conversion, but
 * the reverse needs a cast or toString. Unset fields read back as null.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;

public class LayoutInfo implements Serializable {

    private Integer abilityNO;
    private String abilityName;
    private String abilityUrl;
    /**
     * children is typed Object, unlike the List<ChildrenDTO> in LayoutTypeInfo, so no element type
     * is enforced here.
     */
    private Object children;
    /**
     * description accepts any object; a reader expecting text must check its type before casting.
     */
    private Object description;
    private Object endTime;
    private String iconName;
    private String iconType;
    private String iconUrl;
    /**
     * layoutType and sort are Integer, so unboxing either into an int throws NullPointerException
     * when it was never set.
     */
    private Integer layoutType;
    private String moreUrl;
    private Integer sort;
    private Object startTime;
    /**
     * visible has three states, and a null value fails any direct boolean test.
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

    public Object getDescription() {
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

    public void setDescription(Object description) {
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
