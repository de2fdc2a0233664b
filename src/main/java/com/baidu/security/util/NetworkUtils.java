package com.baidu.security.util;

import android.content.Context;

import com.baidu.security.core.ConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Network state, the app key pair that signs requests, and request payload helpers.
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return "Wifi".equals(NetworkUtils2.getNetworkType(context));
    }

    public static String getAppKey() {
        return ConfigManager.getInstance().getAppKey();
    }

    public static String getAppSecret() {
        return ConfigManager.getInstance().getSecKey();
    }

    public static String getFileMd5(String path) {
        return Md5Utils.md5File(new File(path));
    }

    public static JSONArray toJsonArray(Context context, Collection<JSONObject> values) {
        return new JSONArray(values);
    }

    /** The items of an upload, as the request body sends them; the kind (e.g. "avpRelay") names the caller. */
    public static JSONArray buildUploadArray(Context context, List<JSONObject> values, String kind) {
        return toJsonArray(context, values);
    }
}
