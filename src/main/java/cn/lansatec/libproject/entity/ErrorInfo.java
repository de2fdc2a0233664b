/*
 * A mutable record of a failure: an int error code plus an optional child code, message, log,
 * video bytes, hack parameters, preset actions and three key-related strings. Constructors cover
 * common field combinations, and setters fill the rest.
 */
package cn.lansatec.libproject.entity;

public class ErrorInfo {
    private String childErrorCode;
    private String errorLog;
    /**
     * encryptWorkKey, summary and publicKeyIndex start as "", while the other reference fields
     * start as null and errorCode starts as 0.
     */
    private String encryptWorkKey = ""; //用于传输的对称秘钥
    private String summary = "";
    private String publicKeyIndex = "";
    /**
     * Stored and returned by reference. The constructors, getter and setter make no copy, so
     * changes to the array show through.
     */
    private byte[] videoData;  //视频文件二进制数据
    private String errorMsg; // 错误描述
    private int errorCode; // 错误码
    private String hackParams; //Hack参数
    private String presetActions;

    /**
     * Leaves every field at its default.
     */
    public ErrorInfo() {
    }

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * childErrorCode is a String, while errorCode is an int.
     */
    public ErrorInfo(int errorCode, String childErrorCode) {
        this.errorCode = errorCode;
        this.childErrorCode = childErrorCode;
    }

    /**
     * Takes errorCode before videoData, while the four-argument constructor takes videoData first;
     * mixing them up fails to compile rather than swapping values.
     */
    public ErrorInfo(int errorCode, byte[] videoData, String errorMsg) {
        this.errorCode = errorCode;
        this.videoData = videoData;
        this.errorMsg = errorMsg;
    }

    /**
     * The only constructor that sets hackParams.
     */
    public ErrorInfo(byte[] videoData, int errorCode, String errorMsg, String hackParams) {
        this.videoData = videoData;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.hackParams = hackParams;
    }

    public String getChildErrorCode() {
        return childErrorCode;
    }

    public String getEncryptWorkKey() {
        return encryptWorkKey;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorLog() {
        return errorLog;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getHackParams() {
        return hackParams;
    }

    public String getPresetActions() {
        return presetActions;
    }

    public String getPublicKeyIndex() {
        return publicKeyIndex;
    }

    public String getSummary() {
        return summary;
    }

    public byte[] getVideoData() {
        return videoData;
    }

    public void setChildErrorCode(String childErrorCode) {
        this.childErrorCode = childErrorCode;
    }

    public void setEncryptWorkKey(String encryptWorkKey) {
        this.encryptWorkKey = encryptWorkKey;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorLog(String errorLog) {
        this.errorLog = errorLog;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setHackParams(String hackParams) {
        this.hackParams = hackParams;
    }

    public void setPresetActions(String presetActions) {
        this.presetActions = presetActions;
    }

    public void setPublicKeyIndex(String publicKeyIndex) {
        this.publicKeyIndex = publicKeyIndex;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVideoData(byte[] videoData) {
        this.videoData = videoData;
    }
}
