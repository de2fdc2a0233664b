package com.baidu.security.sample.model;

import java.util.List;

/**
 * A detected file that the server may want as a sample: its virus names, magic md5 and size.
 */
public class SampleVerifyInfo {
    private List<String> virusNames;
    private String magicMd5;
    private String fileSize;

    public List<String> getVirusNames() {
        return virusNames;
    }

    public void setVirusNames(List<String> virusNames) {
        this.virusNames = virusNames;
    }

    public String getMagicMd5() {
        return magicMd5;
    }

    public void setMagicMd5(String magicMd5) {
        this.magicMd5 = magicMd5;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSize() {
        return fileSize;
    }

    @Override
    public String toString() {
        return "SampleVerifyInfo{virusNames=" + virusNames + ", magicMd5='" + magicMd5 + "', fileSize='" + fileSize + "'}";
    }
}
