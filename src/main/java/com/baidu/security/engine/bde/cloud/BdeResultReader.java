package com.baidu.security.engine.bde.cloud;

import android.util.Base64;

import com.baidu.security.net.info.SignedRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One batch of what the native engine extracted from the files (AcsNative.bdeExtract), in the
 * given record format, as the BDE query sends it.
 */
public class BdeResultReader extends SignedRequest {
    public BdeResultReader(byte[] extracted, String format) {
        super("v1/security/bde/query", body(extracted, format));
    }

    private static String body(byte[] extracted, String format) {
        try {
            // NO_WRAP keeps the Base64 text on one line, with no line breaks in the data.
            return new JSONObject().put("format", format)
                    .put("data", Base64.encodeToString(extracted, Base64.NO_WRAP)).toString();
        } catch (JSONException e) {
            // Rethrown unchecked so the constructor need not declare JSONException.
            throw new IllegalArgumentException(e);
        }
    }
}
