/*
 * Plain holder pairing an engine version string with a library version string, each read and
 * written through its own accessor.
 */
package com.baidu.security.engine.model;

/**
 * ACS 引擎版本与库版本的model类
 */
public class AcsEngineModel {
    private String libVersion;

    private String engineVersion;

    public String getLibVersion() {
        return libVersion;
    }

    public void setLibVersion(String libVersion) {
        this.libVersion = libVersion;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    @Override
    public String toString() {
        // Prints the engine version before the library version, under the labels engineVName and
        // libVName.
        return "AcsEngineModel{" +
                "engineVName='" + engineVersion + '\'' +
                ", libVName='" + libVersion + '\'' +
                '}';
    }
}
