/*
 * Groups a case id and name with a list of HomeIRSCaseItemBean entries, forming the parent level
 * over those id and name pairs, with plain accessors and no checks.
 */
package com.zalnenia.lovelink.bean.home;

import java.io.Serializable;
import java.util.List;

public class HomeIRCaseItemBean implements Serializable {
    private String caseId;
    private String caseName;
    /**
     * The list is stored and returned by reference and is null until set, so callers must check
     * for null before iterating.
     */
    private List<HomeIRSCaseItemBean> caseItemList;

    public String getCaseId() {
        return caseId;
    }

    public List<HomeIRSCaseItemBean> getCaseItemList() {
        return caseItemList;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setCaseItemList(List<HomeIRSCaseItemBean> caseItemList) {
        this.caseItemList = caseItemList;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }
}
