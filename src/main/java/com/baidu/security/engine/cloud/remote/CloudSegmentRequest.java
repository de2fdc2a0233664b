package com.baidu.security.engine.cloud.remote;

import com.baidu.security.net.info.SignedRequest;

/**
 * One batch of the cloud scan: the pack id in the path, the files' keys as the body.
 */
public class CloudSegmentRequest extends SignedRequest {
    public CloudSegmentRequest(String packId, String params) {
        super("v1/security/cloudscan/" + packId, params);
    }
}
