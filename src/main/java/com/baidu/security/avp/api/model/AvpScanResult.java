/*
 * Carries the result of scanning one path: a danger level, two flags, a list of threat entries and
 * the raw JSON result text. Only the JSON string feeds the derived methods. getMagicMd5 parses it
 * on each call, and setFilteredJson rewrites it in place, so setJsonResult must be called before
 * either method has an effect. The level and threat list are stored separately and are not kept in
 * step with the JSON.
 */
package com.baidu.security.avp.api.model;

import com.baidu.security.avp.api.config.AvpConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 恶意程序检测结果对象
 *
 */
public class AvpScanResult implements Serializable {

    // 等级，危险等级
    private int level;

    // 用于区分是否顽固病毒
    private boolean isStubbornVirus;

    // 是否需要上传样本
    private boolean isSampleWanted;

    // 威胁信息
    private List<AvpThreatInfo> threatInfos = new ArrayList<AvpThreatInfo>();

    // 扫描对象的路径
    private String path;

    // JSON字符串，检测结果内容
    private String jsonResult;

    public String getJsonResult() {
        return jsonResult;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Parses jsonResult again on every call and returns an empty string when it is null, cannot be
     * parsed or lacks the key, because optString also falls back to an empty string.
     */
    public String getMagicMd5() {
        try {
            if (null != jsonResult) {
                JSONObject result = new JSONObject(jsonResult);
                String magicMd5 = result.optString("magic_md5");
                return magicMd5;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPath() {
        return path;
    }

    public List<AvpThreatInfo> getThreatInfos() {
        return threatInfos;
    }

    public boolean isSampleWanted() {
        return isSampleWanted;
    }

    public boolean isStubbornVirus() {
        return isStubbornVirus;
    }

    /**
     * 从检测结果中过滤白名单中的病毒名，并替换rating
     *
     * @param filteredRating 新的rating值
     * @param filteredNames  需要过滤的病毒名列表
     */
    public void setFilteredJson(int filteredRating, List<String> filteredNames) {
        try {
            // 替换rating字段，替换virus_name字段
            if (null != jsonResult) {
                JSONObject result = new JSONObject(jsonResult);

                JSONArray virusArray = result.optJSONArray("virus_name");
                JSONArray newVirusArray = new JSONArray();
                if (virusArray != null) {
                    for (int i = 0; i < virusArray.length(); i++) {
                        String name = virusArray.getString(i);
                        // filteredNames must be non-null whenever the array is present, since a
                        // NullPointerException here is not caught; contains uses equals, so names
                        // match exactly and case-sensitively.
                        if (!filteredNames.contains(name)) {
                            newVirusArray.put(name);
                        }
                    }
                }

                // For example, virus_name ["A","B"] with filteredNames ["B"] and filteredRating 0
                // becomes virus_name ["A"] with rating 0; with filteredNames ["A","B"] the key is
                // removed instead of being left as an empty array.
                if (newVirusArray.length() > 0) {
                    result.put("virus_name", newVirusArray);
                } else {
                    result.remove("virus_name");
                }
                result.put("rating", filteredRating);
                // jsonResult is reassigned only after every edit succeeds, so a JSONException
                // partway through leaves the old text unchanged.
                jsonResult = result.toString();
            }
        } catch (JSONException e) {
            // Parse errors are swallowed, and the stack trace is printed only when debug is on.
            if (AvpConfig.debug)
                e.printStackTrace();
        }
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSampleWanted(boolean sampleWanted) {
        isSampleWanted = sampleWanted;
    }

    public void setStubbornVirus(boolean stubbornVirus) {
        isStubbornVirus = stubbornVirus;
    }

    public void setThreatInfos(List<AvpThreatInfo> threatInfos) {
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // here; null is accepted, which is why toString checks for it.
        this.threatInfos = threatInfos;
    }

    @Override
    public String toString() {
        return "AvpScanResult{" +
                "level=" + level +
                ", isStubbornVirus='" + isStubbornVirus + '\'' +
                ", isSampleWanted='" + isSampleWanted + '\'' +
                ", threatInfos=" + (threatInfos == null ? "" : threatInfos.toString()) +
                ", path='" + path + '\'' +
                ", jsonResult='" + jsonResult + '\'' +
                '}';
    }
}
