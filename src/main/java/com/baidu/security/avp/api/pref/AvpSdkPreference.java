package com.baidu.security.avp.api.pref;

import android.content.Context;

import com.baidu.security.avp.api.config.AvpConfig;
import com.baidu.security.config.Config;

/**
 * The SDK's own settings, read when an engine is created. The scan server's address and the key
 * pair that signs its requests come from the settings lovelink.avp.server, lovelink.avp.appkey and
 * lovelink.avp.seckey (Java system properties); unset, the given domain and no key are used.
 */
public class AvpSdkPreference {
    private static final int SDK_VERSION_CODE = 1;
    private static final String SDK_VERSION_NAME = "1.0.0";
    /** "1": the Java algorithm computes file keys and encrypts request bodies. */
    private static final String CLOUD_INFO_ALGORITHM = "1";

    /**
     * The context is unused. Every value is fixed or read from system properties on each call.
     */
    public AvpSdkPreference(Context context) {
    }

    public boolean getDegbugable() {
        return AvpConfig.debug;
    }

    public String getServerDomain() {
        // Read on every call, so a property set later applies to the next request.
        return System.getProperty("lovelink.avp.server", Config.serverDomain);
    }

    public int getSdkVCode() {
        return SDK_VERSION_CODE;
    }

    public String getSdkVName() {
        return SDK_VERSION_NAME;
    }

    public String getCloudInfoAlgorithm() {
        return CLOUD_INFO_ALGORITHM;
    }

    public String getAppkeyAvscan() {
        // Both keys are empty when the property is unset.
        return System.getProperty("lovelink.avp.appkey", "");
    }

    public String getSeckeyAvscan() {
        return System.getProperty("lovelink.avp.seckey", "");
    }
}
