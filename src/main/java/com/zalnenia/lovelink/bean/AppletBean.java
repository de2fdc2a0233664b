package com.zalnenia.lovelink.bean;

import java.io.Serializable;

/**
 * Link data for an applet page, as answered by mobile/index/getAppRtnLinks. A mode of "h5" opens
 * path in the web view; any other mode launches the WeChat mini program whose original id is code.
 */
public class AppletBean implements Serializable {

    /**
     * The original id of the WeChat mini program to launch. It is used only when mode is not "h5".
     */
    private String code;
    private String mode;
    /**
     * The web address opened when mode is "h5".
     */
    private String path;
    /**
     * Address of the statement page that the dialogs open from their "platform" link.
     */
    private String statement;
    /**
     * Text shown as the dialog message; may be empty, in which case the layout text stays.
     */
    private String term;

    public String getCode() {
        return code;
    }

    public String getMode() {
        return mode;
    }

    public String getPath() {
        return path;
    }

    public String getStatement() {
        return statement;
    }

    public String getTerm() {
        return term;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
