/*
 * Parses a JSON response string into a code and an optional StrategyBean built from its "data"
 * object.
 */
package app.core;

import android.text.TextUtils;

import com.ixnetec.sdk.entity.StrategyBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果
 */
public class UploadResponse {

    public int code;
    public StrategyBean data;

    public static UploadResponse parse(final String result) {
        // Null or empty input returns null. Malformed JSON also returns null, with the exception
        // only printed.
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        UploadResponse response = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String msg = jsonObject.optString("msg");
            // optInt gives 0 when "code" is missing or not a number.
            int code = jsonObject.optInt("code");
            boolean success = jsonObject.optBoolean("success");

            UploadResponse parsed = new UploadResponse();
            parsed.code = code;
            JSONObject dataJson = jsonObject.optJSONObject("data");
            // Without a "data" object the response still parses, with data left null.
            if (dataJson != null) {
                parsed.data = StrategyBean.fromJson(dataJson);
            }
            response = parsed;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }
}
