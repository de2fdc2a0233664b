/*
 * Plain data holder for an update response. Callers set and read a name, download url, md5 and
 * version id through accessors. The network type defaults to 1, and toString prints all eight
 * fields.
 */
package com.baidu.security.engine.update;

/**
 * Holds the fields of an update response. diffUrl, requestId and dtV are read only by
 * toString.
 */
public class AcsLibUpdateResponse {
    private String name;
    private String url;
    private String md5;
    private int vid;
    private String diffUrl;
    private String requestId;
    /**
     * Starts at 1 and keeps that value until setNetWorkType is called. Every other field starts at
     * its Java default.
     */
    private int netWorkType = 1;
    private int dtV;

    public String getMd5() {
        return this.md5;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getName() {
        return this.name;
    }

    public void setNetWorkType(int netWorkType) {
        this.netWorkType = netWorkType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the value written by setVid. The reader is named getVidValue, so this class has no
     * getVid.
     */
    public int getVidValue() {
        return this.vid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getNetWorkType() {
        return this.netWorkType;
    }

    @Override
    public String toString() {
        return "AcsLibUpdateResponse{md5='" + this.md5 + '\'' + ", requestId='" + this.requestId + '\'' + ", name='" + this.name + '\'' + ", url='" + this.url + '\'' + ", diffUrl='" + this.diffUrl + '\'' + ", vid=" + this.vid + ", netWorkType=" + this.netWorkType + ", dtV=" + this.dtV + '}';
    }
}
