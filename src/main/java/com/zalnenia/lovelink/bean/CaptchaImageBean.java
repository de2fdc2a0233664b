/*
 * Holds two strings, img and uuid; both the setters and the getters turn null into "", so callers
 * never receive null.
 */
package com.zalnenia.lovelink.bean;

public class CaptchaImageBean {

    private String img;
    private String uuid;

    public String getImg() {
        return img == null ? "" : img;
    }

    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    public void setImg(String img) {
        this.img = img == null ? "" : img;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid == null ? "" : uuid;
    }
}
