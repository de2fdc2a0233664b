package com.zalnenia.lovelink.bean;

import java.io.Serializable;

/**
 * What a page hands to native.checkFaceNew as JSON: the person to verify (idNo, name) and the
 * liveness service's settings (cw*).
 */
public class FaceBean implements Serializable {

    private String idNo;
    private String name;
    private String cwAppId;
    private String cwAppSecret;
    private String cwPlanCode;
    /** Address of the liveness service. */
    private String cwBaseUrl;
    /** The liveness service's SM2 public key. */
    private String cwSm2Publickey;

    public String getIdNo() {
        return idNo;
    }

    public String getName() {
        return name;
    }

    public String getCwAppId() {
        return cwAppId;
    }

    public String getCwAppSecret() {
        return cwAppSecret;
    }

    public String getCwPlanCode() {
        return cwPlanCode;
    }

    public String getCwBaseUrl() {
        return cwBaseUrl;
    }

    public String getCwSm2Publickey() {
        return cwSm2Publickey;
    }
}
