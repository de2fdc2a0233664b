package com.zalnenia.lovelink.bean;

import java.io.Serializable;

/**
 * What a page hands to native.openMap as JSON: the address that Baidu Maps looks up.
 */
public class OpenMapBean implements Serializable {

    /**
     * A free-text address with no coordinates. It is filled only from JSON, since there is no
     * setter.
     */
    private String addr;

    public String getAddr() {
        return addr;
    }
}
