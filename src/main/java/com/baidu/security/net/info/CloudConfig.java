package com.baidu.security.net.info;

import com.baidu.security.config.Config;

/**
 * The scan server's addresses, on the server domain that the engine's preferences set.
 */
public class CloudConfig {
    public static String getBaseUrl() {
        return Config.serverDomain;
    }

    public static String getCloudSpeedUrl() {
        return Config.serverDomain + "v1/security/cloudspeed";
    }
}
