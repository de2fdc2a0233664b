package com.zalnenia.lovelink.bean;

import java.io.Serializable;

/**
 * What a page hands to native.checkFaceNew as JSON: the person to verify (idNo, name) and the
 * liveness service's settings (cw*).
 */
public class FaceBean implements Serializable {

    /**
     * With compareSource 0, the face is checked against this ID number and name.
     */
    private String idNo;
    private String name;
    /**
     * These settings for the liveness service come from the page, not from the app.
     */
    private String cwAppId;
    private String cwAppSecret;
    private String cwPlanCode;
    /** Address of the liveness service. */
    private String cwBaseUrl;
    /** The liveness service's SM2 public key. */
    private String cwSm2Publickey;
    /** How the person's name and ID are entered (CwLiveSdk.INPUT_*); 0, given here. */
    private int inputType;
    /** What the face is compared with (CwLiveSdk.COMPARE_*); 0, the name and ID. */
    private int compareSource;

    /**
     * There are no setters, because every field is filled only from the page's JSON.
     */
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

    public int getInputType() {
        return inputType;
    }

    public int getCompareSource() {
        return compareSource;
    }
}
