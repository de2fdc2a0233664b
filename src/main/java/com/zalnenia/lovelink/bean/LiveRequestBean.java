/*
 * Holds appKey, nonceStr, param and sign as plain strings. Nothing here generates nonceStr or
 * computes or checks sign; all four values are stored and returned exactly as callers give them.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;

public class LiveRequestBean implements Serializable {

    private String appKey;
    private String nonceStr;
    /**
     * param is a single String, so any structured data must be encoded by the caller before
     * setParam.
     */
    private String param;
    private String sign;

    public String getAppKey() {
        return appKey;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getParam() {
        return param;
    }

    public String getSign() {
        return sign;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
