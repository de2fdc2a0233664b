package com.baidu.security.engine.cloud.remote;

import java.io.Serializable;

/**
 * One virus that the cloud found in a file.
 */
public class VirusInfo implements Serializable {
    private final String virusName;
    private final int rating;

    public VirusInfo(String virusName, int rating) {
        this.virusName = virusName;
        this.rating = rating;
    }

    public String getVirusName() {
        return virusName;
    }

    public int getRating() {
        return rating;
    }
}
