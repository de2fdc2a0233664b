package com.baidu.security.sample.client;

import com.baidu.security.net.info.SignedRequest;
import com.baidu.security.sample.model.SampleVerifyInfo;
import com.baidu.security.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the scan server which of the detected files it wants as samples.
 */
public class SampleQueryClient {
    /** The magic md5s of the wanted files; null when the server could not be asked. */
    public List<String> querySamples(List<SampleVerifyInfo> infos, int type) {
        try {
            JSONArray items = new JSONArray();
            for (SampleVerifyInfo info : infos) {
                items.put(new JSONObject().put("virusNames", new JSONArray(info.getVirusNames()))
                        .put("magicMd5", info.getMagicMd5()).put("fileSize", info.getFileSize()));
            }
            String payload = new JSONObject().put("type", type).put("samples", items).toString();
            String reply = new SignedRequest("v1/security/samples", payload) {}.send();
            if (reply == null) {
                return null;
            }
            JSONArray wanted = new JSONArray(reply);
            List<String> md5s = new ArrayList<>();
            for (int i = 0; i < wanted.length(); i++) {
                md5s.add(wanted.getString(i));
            }
            return md5s;
        } catch (JSONException e) {
            FileUtils.printException(e);
            return null;
        }
    }
}
