package com.baidu.security.policy.request;

/**
 * Sends the policy and install-info requests to the scan server.
 */
public class PolicyPuller {
    /** Null when the server could not be asked. */
    public PolicyResponse pullPolicy(PolicyPullParams params) {
        String reply = params.send();
        return reply == null ? null : new PolicyResponse(reply);
    }

    public boolean sendInstallInfo(InstallInfoRequest request) {
        return request.send() != null;
    }
}
