package com.baidu.security.engine.cloud.remote;

import com.baidu.security.net.info.SignedRequest;

import org.json.JSONArray;

import java.util.List;

/**
 * Asks the cloud for the descriptions of these virus names.
 */
public class CloudRequest extends SignedRequest {
    public CloudRequest(List<String> virusNames) {
        super("v1/security/threatinfo", new JSONArray(virusNames).toString());
    }
}
