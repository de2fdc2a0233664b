/*
 * Pairs a device name with a login time, both plain strings. No parsing or null handling is done,
 * so unset values read back as null.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;

public class DeviceItemBean implements Serializable {
    private String deviceName;
    private String loginTime;

    public String getDeviceName() {
        return deviceName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
