/*
 * Holds an idNo string and an imBase64 string with plain accessors; neither value is validated,
 * encoded or null-checked here.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;

public class FaceRequestBean implements Serializable {

    private String idNo;
    private String imBase64;

    public String getIdNo() {
        return idNo;
    }

    public String getImBase64() {
        return imBase64;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setImBase64(String imBase64) {
        this.imBase64 = imBase64;
    }
}
