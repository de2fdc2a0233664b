package com.ixnetec.sdk.entity;

import java.util.List;

import app.core.BaseReport;

/** The crash report (code 16). */
public class RequestCrashBean extends BaseReport {
    /**
     * Plain fields with no defaults: each stays null until the report is filled.
     */
    public String crashTime;
    public List<AttackStep> attackSteps;
    public String stackTrace;
    public String errorMessage;
    public String logcat;
    public String exceptionType;
}
