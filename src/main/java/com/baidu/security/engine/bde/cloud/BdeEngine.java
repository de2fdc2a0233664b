package com.baidu.security.engine.bde.cloud;

import com.baidu.security.engine.bde.model.BdeScanResult;
import com.baidu.security.engine.cloud.remote.CloudClient;
import com.baidu.security.util.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The scan server's BDE calls; a failed call gives null.
 */
public class BdeEngine extends CloudClient {
    /** The reply is {version}. */
    public String queryVersion(BdeRequest request) {
        String reply = send(request);
        try {
            // A reply without "version", or one that is not JSON, gives null.
            return reply == null ? null : new JSONObject(reply).optString("version", null);
        } catch (JSONException e) {
            FileUtils.printException(e);
            return null;
        }
    }

    /** The reply maps each magic md5 that the server knows to {rating, virus: [{name, rating}]}. */
    public Map<String, BdeScanResult> query(BdeResultReader reader) {
        // Null means the call or its parsing failed. An empty map means the server knew none of
        // the files.
        String reply = send(reader);
        if (reply == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(reply);
            Map<String, BdeScanResult> results = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String magicMd5 = keys.next();
                JSONObject item = json.getJSONObject(magicMd5);
                BdeScanResult result = new BdeScanResult();
                // getInt, not optInt, so one entry without a rating makes the whole reply null.
                result.setRating(item.getInt("rating"));
                result.setVirusInfos(readViruses(item));
                // Results carry only rating and viruses. Path and JSON are left unset.
                results.put(magicMd5, result);
            }
            return results;
        } catch (JSONException e) {
            FileUtils.printException(e);
            return null;
        }
    }
}
