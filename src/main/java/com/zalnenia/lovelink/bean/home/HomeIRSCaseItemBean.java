/*
 * Holds one id and name pair as strings; these objects are the elements of HomeIRCaseItemBean's
 * caseItemList, and they must stay Serializable for that parent to serialize.
 */
package com.zalnenia.lovelink.bean.home;

import java.io.Serializable;

public class HomeIRSCaseItemBean implements Serializable {
    private String caseItemId;
    private String caseItemName;

    public String getCaseItemId() {
        return caseItemId;
    }

    public String getCaseItemName() {
        return caseItemName;
    }

    public void setCaseItemId(String caseItemId) {
        this.caseItemId = caseItemId;
    }

    public void setCaseItemName(String caseItemName) {
        this.caseItemName = caseItemName;
    }
}
