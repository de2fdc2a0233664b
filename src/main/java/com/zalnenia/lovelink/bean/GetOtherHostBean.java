package com.zalnenia.lovelink.bean;

import java.io.Serializable;

/**
 * Answer of mobile/index/getJdHost, which MainActivity fetches; host is the value that the
 * session store keeps under OTHERHOST.
 */
public class GetOtherHostBean implements Serializable {

    /**
     * Stored as received under OTHERHOST. There is no format check here.
     */
    private String host;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
