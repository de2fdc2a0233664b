package com.baidu.security.policy.request;

import com.baidu.security.core.AppContext;
import com.baidu.security.policy.PolicyManager;
import com.baidu.security.policy.PolicyStore;
import com.baidu.security.util.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the policy and install-info requests to the scan server.
 */
public class PolicyPuller {
    /**
     * Null when the server could not be asked. The values the policy names go to the policy
     * manager's store, under the names it reads them by.
     */
    public PolicyResponse pullPolicy(PolicyPullParams params) {
        String reply = params.send();
        if (reply == null) {
            return null;
        }
        try {
            JSONObject policy = new JSONObject(reply);
            PolicyStore store = PolicyManager.getStore(PolicyManager.getInstance(AppContext.getContext()));
            if (policy.has("cloudscan_type")) {
                store.setCloudscanType(policy.getInt("cloudscan_type"));
            }
            if (policy.has("ScanFilterMode")) {
                store.setScanFilterMode(policy.getInt("ScanFilterMode"));
            }
            if (policy.has("ServerScanMode")) {
                store.setServerScanMode(policy.getInt("ServerScanMode"));
            }
            if (policy.has("server_acs_scan_type")) {
                store.setServerAcsScanType(policy.getInt("server_acs_scan_type"));
            }
            if (policy.has("scan_region")) {
                store.setScanRegion(policy.getInt("scan_region"));
            }
            if (policy.has("cc")) {
                store.setCc(policy.getInt("cc"));
            }
            if (policy.has("sfb")) {
                store.setSfb(policy.getInt("sfb"));
            }
        } catch (JSONException e) {
            FileUtils.printException(e);
        }
        return new PolicyResponse(reply);
    }

    public boolean sendInstallInfo(InstallInfoRequest request) {
        return request.send() != null;
    }
}
