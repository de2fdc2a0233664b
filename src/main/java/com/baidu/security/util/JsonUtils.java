/*
 * Lenient JSON lookups that return null, "" or an empty array instead of throwing when parsing or
 * lookup fails.
 */
package com.baidu.security.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * 获取Json数据中某个键值的数据
	 * @return key对应的json数据部分，Object类型的
	 */
	public static Object getJsonValue(String json, String key) {
		JSONObject jsonObject;
		Object obj = null;
		try {
			jsonObject = new JSONObject(json);
			// Parses the whole text on each call; opt gives null for a missing key, and a parse
			// failure also returns null.
			obj = jsonObject.opt(key);
		} catch (JSONException e) {
			FileUtils.printException(e);
		}
		return obj;
	}

	public static String getJsonString(JSONObject obj, String key) {
		String value = "";
		try {
			// A missing key or a null obj is caught and gives ""; a JSON null value gives the text
			// "null".
			value = String.valueOf(obj.get(key));
		} catch (Exception e) {
			FileUtils.printException(e);
		}
		return value;
	}

	public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
		JSONArray jsonArray = new JSONArray();
		try {
			// A missing key, or a value that is not an array, leaves the empty array created
			// above.
			jsonArray = jsonObject.getJSONArray(key);
		} catch (Exception e) {
			FileUtils.printException(e);
		}
		return jsonArray;
	}
}
