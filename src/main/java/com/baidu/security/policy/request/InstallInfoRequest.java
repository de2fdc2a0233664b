package com.baidu.security.policy.request;

import android.content.Context;

import com.baidu.security.core.ConfigManager;
import com.baidu.security.net.info.SignedRequest;
import com.baidu.security.util.BuildInfo;
import com.baidu.security.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the scan server that the SDK is installed in this app on this device.
 */
public class InstallInfoRequest extends SignedRequest {
    public InstallInfoRequest(Context context) {
        super("v1/security/installinfo", describe(context));
    }

    private static String describe(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("xpname", BuildInfo.getPname(context));
            json.put("xsdkid", BuildInfo.getSdkId(context));
            json.put("xsdkvcode", ConfigManager.getInstance().getSdkVersion());
            json.put("xmodel", BuildInfo.getModel());
            json.put("xv", DeviceInfo.getVersionCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
