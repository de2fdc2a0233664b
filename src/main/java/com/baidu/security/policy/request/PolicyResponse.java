package com.baidu.security.policy.request;

/**
 * The policy the scan server answered, as it came.
 */
public class PolicyResponse {
    private final String json;

    public PolicyResponse(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "PolicyResponse{" + json + '}';
    }
}
