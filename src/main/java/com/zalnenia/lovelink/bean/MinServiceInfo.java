/*
 * Holds one entry of a two-level item tree: the outer object has fourteen properties, one of them
 * a typed list of ChildrenDTO, and each ChildrenDTO repeats the other thirteen but keeps its own
 * children as an untyped List<?>. Every accessor reads or writes its field directly, with no
 * validation, defaults or copying, so an object holds exactly what was set on it. Both classes
 * implement Serializable, so the whole tree serializes as one value as long as every list and
 * Object value placed in it is serializable too.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes it, and bytes written by the earlier shape then fail to
 * deserialize.
 */
public class MinServiceInfo implements Serializable {
    /**
     * The list reference is stored and returned as given, so mutating the list from getChildren
     * changes this object; it stays null until setChildren is called.
     */
    private List<MinServiceInfo.ChildrenDTO> children;
    /**
     * description, endTime and startTime accept any value, so readers must check and cast, and a
     * non-serializable value here makes serializing the whole object throw
     * NotSerializableException.
     */
    private Object description;
    private Object endTime;
    private Object startTime;
    /**
     * Boxed fields start as null rather than false or 0, which keeps unset apart from explicit
     * values, but unboxing them, as in if (getVisible()), throws NullPointerException when unset.
     */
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

    public Integer getAbilityNO() {
        return abilityNO;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public String getAbilityUrl() {
        return abilityUrl;
    }

    public List<ChildrenDTO> getChildren() {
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

    /**
     * JavaBeans introspection only recognises the is prefix for primitive boolean, so with Boolean
     * the get form is what exposes a property named visible.
     */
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

    public void setChildren(List<ChildrenDTO> children) {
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

    /**
     * Static, so it needs no enclosing instance; it shares the outer scalar fields but is a
     * distinct type, so outer and child objects cannot be assigned to each other.
     */
    public static class ChildrenDTO implements Serializable {
        /**
         * Typing stops at this level: elements read from this list come back as Object and must be
         * cast, and setChildren accepts a list of any element type.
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

        public Integer getAbilityNO() {
            return abilityNO;
        }

        public String getAbilityName() {
            return abilityName;
        }

        public String getAbilityUrl() {
            return abilityUrl;
        }

        public List<?> getChildren() {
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

        public void setChildren(List<?> children) {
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
}
