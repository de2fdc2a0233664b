package com.zalnenia.lovelink.bean;

import java.io.Serializable;

/**
 * A group entry of mobile/auth/getGrpList. value is matched against the saved group id and label
 * is the name shown for it.
 */
public class GrpInfo implements Serializable {

    private String label;
    /**
     * Compared as a string with the saved group id. label is for display only.
     */
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
