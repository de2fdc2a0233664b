/*
 * Holds a two-level item tree with the same fourteen properties and the same ChildrenDTO layout as
 * MinServiceInfo, but as separate, unrelated classes, so a value of one cannot be assigned to the
 * other and conversion means copying field by field. Accessors read and write fields directly,
 * without checks or copies. The fields are declared after the methods, which Java allows because
 * member order does not affect access. Both classes are Serializable, so the tree serializes as
 * one value as long as the lists and Object-typed values it holds are serializable as well.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID, the runtime computes one from the fields and methods, so
 * any change to them makes instances serialized before the change unreadable.
 */
public class SerInfo implements Serializable {
    /**
     * Returns the stored list itself, not a copy, so callers that sort or filter it in place alter
     * this object.
     */
    public List<ChildrenDTO> getChildren() {
        return children;
    }

    public Object getDescription() {
        return description;
    }

    public Object getEndTime() {
        return endTime;
    }

    public Object getStartTime() {
        return startTime;
    }

    /**
     * Returns null when visible was never set; Boolean.TRUE.equals(getVisible()) tests it without
     * risking an unboxing NullPointerException.
     */
    public Boolean getVisible() {
        return visible;
    }

    public void setChildren(List<ChildrenDTO> children) {
        this.children = children;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Integer getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(Integer layoutType) {
        this.layoutType = layoutType;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getAbilityNO() {
        return abilityNO;
    }

    public void setAbilityNO(Integer abilityNO) {
        this.abilityNO = abilityNO;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public String getAbilityUrl() {
        return abilityUrl;
    }

    public void setAbilityUrl(String abilityUrl) {
        this.abilityUrl = abilityUrl;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    /**
     * Null until setChildren is called; an empty list and an unset list are different states here.
     */
    private List<ChildrenDTO> children;
    /**
     * Object-typed fields take any value, so readers must use instanceof before casting, and a
     * non-serializable value breaks serialization of the whole tree.
     */
    private Object description;
    private Object endTime;
    private Object startTime;
    private Boolean visible;
    private Integer layoutType;
    private Integer sort;
    private Integer abilityNO;
    private String iconName;
    private String iconUrl;
    private String iconType;
    private String abilityName;
    private String abilityUrl;
    private String moreUrl;

    /**
     * Shares its simple name with MinServiceInfo.ChildrenDTO but is a separate class, so an import
     * of the wrong one fails type checks against the other.
     */
    public static class ChildrenDTO implements Serializable{
        public List<?> getChildren() {
            return children;
        }

        public Object getDescription() {
            return description;
        }

        public Object getEndTime() {
            return endTime;
        }

        public Object getStartTime() {
            return startTime;
        }

        public Boolean getVisible() {
            return visible;
        }

        public void setChildren(List<?> children) {
            this.children = children;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public void setVisible(Boolean visible) {
            this.visible = visible;
        }

        public Integer getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(Integer layoutType) {
            this.layoutType = layoutType;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Integer getAbilityNO() {
            return abilityNO;
        }

        public void setAbilityNO(Integer abilityNO) {
            this.abilityNO = abilityNO;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getIconType() {
            return iconType;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public String getAbilityName() {
            return abilityName;
        }

        public void setAbilityName(String abilityName) {
            this.abilityName = abilityName;
        }

        public String getAbilityUrl() {
            return abilityUrl;
        }

        public void setAbilityUrl(String abilityUrl) {
            this.abilityUrl = abilityUrl;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public void setMoreUrl(String moreUrl) {
            this.moreUrl = moreUrl;
        }

        /**
         * With List<?>, only null can be added through this type without a cast, and each element
         * read back is an Object.
         */
        private List<?> children;
        private Object description;
        private Object endTime;
        private Object startTime;
        private Boolean visible;
        private Integer layoutType;
        private Integer sort;
        private Integer abilityNO;
        private String iconName;
        private String iconUrl;
        private String iconType;
        private String abilityName;
        private String abilityUrl;
        private String moreUrl;
    }
}
