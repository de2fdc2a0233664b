/*
 * Holds two independent strings, urlEnd and urlMobile, with plain accessors; setting one never
 * changes the other.
 */
package com.zalnenia.lovelink.bean.home;

import java.io.Serializable;

public class PictureTransBean implements Serializable {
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
