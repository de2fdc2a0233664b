/*
 * Carries four strings and one primitive flag as a plain serializable holder, each field read and
 * written directly without validation.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;

public class UpdateApkBean implements Serializable {

    private String name;
    private String remark;
    private String link;
    private String brand;
    /**
     * A primitive boolean defaults to false, so an instance whose flag was never set reads the
     * same as one set to false.
     */
    private boolean doUpdate;

    public String getBrand() {
        return brand;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The is prefix on a primitive boolean makes JavaBeans tools expose this as a property named
     * doUpdate.
     */
    public boolean isDoUpdate() {
        return doUpdate;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDoUpdate(boolean doUpdate) {
        this.doUpdate = doUpdate;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
