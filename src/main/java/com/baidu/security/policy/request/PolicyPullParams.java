package com.baidu.security.policy.request;

import com.baidu.security.core.ConfigManager;
import com.baidu.security.net.info.SignedRequest;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Asks the scan server for this SDK's security policy.
 */
public class PolicyPullParams extends SignedRequest {
    public PolicyPullParams() {
        super("v1/security/policy", new JSONObject(Collections.singletonMap("sdkvcode",
                "" + ConfigManager.getInstance().getSdkVersion())).toString());
    }
}
