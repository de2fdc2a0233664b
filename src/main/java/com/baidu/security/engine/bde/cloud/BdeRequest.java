package com.baidu.security.engine.bde.cloud;

import com.baidu.security.net.info.SignedRequest;

/**
 * Asks the scan server for the version of its BDE verdicts.
 */
public class BdeRequest extends SignedRequest {
    public BdeRequest() {
        // The body is an empty JSON object.
        super("v1/security/bde/version", "{}");
    }
}
