package com.baidu.security.engine.bde.model;

import com.baidu.security.engine.cloud.remote.VirusInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The BDE verdict on one file, as the scan reports it and its cache keeps it.
 */
public class BdeScanResult implements Serializable {
    /**
     * Serializable for the cache. Every VirusInfo held must be Serializable too, and with no
     * serialVersionUID declared, changing the fields can make copies cached earlier unreadable.
     */
    private String path;
    private int rating;
    private String resultJson;
    private List<VirusInfo> virusInfos;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public List<VirusInfo> getVirusInfos() {
        return virusInfos;
    }

    public void setVirusInfos(List<VirusInfo> virusInfos) {
        this.virusInfos = virusInfos;
    }

    @Override
    public String toString() {
        // The virus list is left out.
        return "BdeScanResult{path='" + path + "', rating=" + rating + ", resultJson=" + resultJson + '}';
    }
}
