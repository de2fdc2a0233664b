package com.baidu.security.engine.cloud.remote;

import com.baidu.security.engine.cloud.model.ScanResult;
import com.baidu.security.engine.cloud.model.ThreatInfo2;
import com.baidu.security.net.info.SignedRequest;
import com.baidu.security.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sends the cloud's requests and reads their replies; a failed request gives null.
 */
public class CloudClient {
    private volatile SignedRequest current;

    /** The reply is an array of {name, description}. */
    public List<ThreatInfo2> query(CloudRequest request) {
        String reply = send(request);
        if (reply == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(reply);
            List<ThreatInfo2> infos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ThreatInfo2 info = new ThreatInfo2();
                info.setName(item.getString("name"));
                info.setDescription(item.optString("description"));
                infos.add(info);
            }
            return infos;
        } catch (JSONException e) {
            FileUtils.printException(e);
            return null;
        }
    }

    /** The reply maps each known magic md5 to {rating, virus: [{name, rating}]}. */
    public Map<String, ScanResult> querySegment(CloudSegmentRequest request) {
        String reply = send(request);
        if (reply == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(reply);
            Map<String, ScanResult> results = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String magicMd5 = keys.next();
                JSONObject item = json.getJSONObject(magicMd5);
                ScanResult result = new ScanResult();
                result.setMagicMd5(magicMd5);
                result.setRating(item.getInt("rating"));
                result.setVirusInfos(readViruses(item));
                results.put(magicMd5, result);
            }
            return results;
        } catch (JSONException e) {
            FileUtils.printException(e);
            return null;
        }
    }

    public void cancel() {
        SignedRequest request = current;
        if (request != null) {
            request.cancel();
        }
    }

    /** An item's virus: [{name, rating}]. */
    protected static List<VirusInfo> readViruses(JSONObject item) throws JSONException {
        List<VirusInfo> viruses = new ArrayList<>();
        JSONArray array = item.optJSONArray("virus");
        for (int i = 0; array != null && i < array.length(); i++) {
            viruses.add(new VirusInfo(array.getJSONObject(i).getString("name"),
                    array.getJSONObject(i).getInt("rating")));
        }
        return viruses;
    }

    protected String send(SignedRequest request) {
        current = request;
        return request.send();
    }
}
