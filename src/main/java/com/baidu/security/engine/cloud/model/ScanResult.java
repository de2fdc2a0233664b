package com.baidu.security.engine.cloud.model;

import com.baidu.security.engine.cloud.remote.VirusInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The cloud's verdict on one file.
 */
public class ScanResult implements Serializable {
    private String path;
    private String magicMd5;
    private int rating;
    private List<VirusInfo> virusInfos;
    private String jsonResult;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMagicMd5(String magicMd5) {
        this.magicMd5 = magicMd5;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public List<VirusInfo> getVirusInfos() {
        return virusInfos;
    }

    public void setVirusInfos(List<VirusInfo> virusInfos) {
        this.virusInfos = virusInfos;
    }

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    @Override
    public String toString() {
        return "ScanResult{path='" + path + "', magicMd5='" + magicMd5 + "', rating=" + rating + ", jsonResult=" + jsonResult + '}';
    }
}
