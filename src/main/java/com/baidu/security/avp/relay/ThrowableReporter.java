package com.baidu.security.avp.relay;

import android.util.Log;

import com.baidu.security.net.info.SignedRequest;
import com.baidu.security.util.DeviceInfo2;
import com.baidu.security.util.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an engine error, with the user's language and token and the device's details, to the
 * scan server.
 */
public class ThrowableReporter {
    /**
     * True only when send gives a non-null reply. False when it gives null or the payload cannot
     * be built.
     */
    public boolean report(String lc, String token, Throwable throwable) {
        try {
            String payload = new JSONObject().put("lc", lc).put("token", token)
                    .put("stack", Log.getStackTraceString(throwable)).put("device", DeviceInfo2.toJson()).toString();
            return new SignedRequest("v1/security/error", payload) {}.send() != null;
        } catch (JSONException e) {
            FileUtils.printException(e);
            return false;
        }
    }
}
