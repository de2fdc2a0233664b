/*
 * Holds one layout group: seven top-level fields and a list of ChildrenDTO entries, each with
 * twelve fields of its own. Both levels repeat abilityUrl, layoutName, layoutType, sort and
 * visible, but no value is inherited or copied from parent to child. The list is stored and
 * returned without copying, so the caller and this object share the same list.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;
import java.util.List;

public class LayoutTypeInfo implements Serializable {

    private String abilityUrl;
    /**
     * Null until set, which is distinct from an empty list; readers must handle both before
     * iterating.
     */
    private List<ChildrenDTO> children;
    private String layoutName;
    private Integer layoutType;
    /**
     * layoutUrl is typed Object at this level but String in ChildrenDTO, so moving it down needs a
     * cast or toString.
     */
    private Object layoutUrl;
    /**
     * The class never orders children by sort; a caller that sorts must handle null sort values,
     * which fail when unboxed.
     */
    private Integer sort;
    private Boolean visible;

    public String getAbilityUrl() {
        return abilityUrl;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public List<ChildrenDTO> getChildren() {
        return children;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public Integer getLayoutType() {
        return layoutType;
    }

    public Object getLayoutUrl() {
        return layoutUrl;
    }

    public Integer getSort() {
        return sort;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setAbilityUrl(String abilityUrl) {
        this.abilityUrl = abilityUrl;
    }

    /**
     * Keeps the reference passed in, so later changes the caller makes to that list are seen here.
     */
    public void setChildren(List<ChildrenDTO> children) {
        this.children = children;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public void setLayoutType(Integer layoutType) {
        this.layoutType = layoutType;
    }

    public void setLayoutUrl(Object layoutUrl) {
        this.layoutUrl = layoutUrl;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }


    /**
     * Static nested class, creatable without a LayoutTypeInfo. It is Serializable because
     * serializing the outer object also serializes every list element. The list implementation set
     * into children must be serializable as well.
     */
    public static class ChildrenDTO implements Serializable {

        private String abilityUrl;
        private String backgroundImageUrl;
        private String description;
        private String iconType;
        private String iconUrl;
        private String layoutName;
        /**
         * layoutType and sort are Integer here too, so a null value throws when unboxed.
         */
        private Integer layoutType;
        private String layoutUrl;
        private String moreUrl;
        private Integer sort;
        /**
         * type is a plain String with no fixed set of values enforced here.
         */
        private String type;
        private Boolean visible;

        public String getAbilityUrl() {
            return abilityUrl;
        }

        public String getBackgroundImageUrl() {
            return backgroundImageUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getIconType() {
            return iconType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLayoutName() {
            return layoutName;
        }

        public Integer getLayoutType() {
            return layoutType;
        }

        public String getLayoutUrl() {
            return layoutUrl;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public Integer getSort() {
            return sort;
        }

        public String getType() {
            return type;
        }

        public Boolean getVisible() {
            return visible;
        }

        public void setAbilityUrl(String abilityUrl) {
            this.abilityUrl = abilityUrl;
        }

        public void setBackgroundImageUrl(String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLayoutName(String layoutName) {
            this.layoutName = layoutName;
        }

        public void setLayoutType(Integer layoutType) {
            this.layoutType = layoutType;
        }

        public void setLayoutUrl(String layoutUrl) {
            this.layoutUrl = layoutUrl;
        }

        public void setMoreUrl(String moreUrl) {
            this.moreUrl = moreUrl;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVisible(Boolean visible) {
            this.visible = visible;
        }
    }
}
