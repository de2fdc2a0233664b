package com.zalnenia.lovelink.bean;

import java.io.Serializable;

/**
 * What a page hands to native.goShare as JSON: the web page to share to WeChat, with its title
 * and description.
 */
public class ShareBean implements Serializable {

    private String title;
    private String desc;
    /**
     * The address of the shared page. title and desc are its card text.
     */
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
