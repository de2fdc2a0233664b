package com.baidu.security.engine.cloud.model;

import java.io.Serializable;

/**
 * A virus name with the description that the cloud gives it.
 */
public class ThreatInfo2 implements Serializable {
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** For log lines: the threat is known by its name, and its level is its description. */
    public String getPath() {
        return name;
    }

    public String getLevel() {
        return description;
    }
}
