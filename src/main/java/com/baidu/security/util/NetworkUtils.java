package com.baidu.security.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.security.config.Config;
import com.baidu.security.core.ConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Network state, the app key pair that signs requests, and request payload helpers.
 */
public class NetworkUtils
{
    public static final String TAG = Config.logTag;
    public static final boolean DEBUG = Config.debuggable;
    /**
     * Cached from the first Context passed; later calls reuse it whatever Context they pass.
     */
    private static ConnectivityManager connectivityManager;

    public static String getNetworkType(Context ctx)
    {
        ConnectivityManager cm = getConnectivityManager(ctx);
        // Stays "none" when no manager or no active network is available.
        String netType = "none";

        if (cm != null)
        {
            NetworkInfo networkInfo = null;

            try
            {
                networkInfo = cm.getActiveNetworkInfo();
            }
            catch (Exception e)
            {
                LogUtils.warn(TAG, new StringBuilder().append("failed to get active networkinfo: ").append(e).toString());
            }

            if (networkInfo != null)
            {
                int type = networkInfo.getType();
                int subType = networkInfo.getSubtype();

                LogUtils.debug(TAG, new StringBuilder()
                .append("network type = ").append(type).append(" : ").append(subType).toString());

                // 1, 6 and 9 are ConnectivityManager's WIFI, WIMAX and ETHERNET types.
                if ((type == 1) || (type == 6) || (type == 9))
                {
                    netType = "Wifi";
                }
                else if (((type == 0) || ((type == 7) && (subType > 0))) && (

                                    (subType == 3) ||
                                    (subType == 5) ||
                                    (subType == 6) ||
                                    (subType == 8) ||
                                    (subType == 9) ||
                                    (subType == 10) ||
                                    (subType == 12) ||
                                    (subType == 14) ||
                                    (subType == 15)))
                {
                    netType = "3G";
                }
                else if (((type == 0) || ((type == 7) && (subType > 0))) && (
                                        (subType == 13)
                ))
                {
                    netType = "4G";
                }
                else if ((type != 0) && ((type != 7) || (subType <= 0)) && ((type == 2) || (type == 7)))
                {
                    netType = "none";
                }
                else
                {
                    netType = "2G";
                }

            }

        }

        return netType;
    }

    public static boolean isNetworkConnected(Context ctx)
    {
        boolean connected = false;
        ConnectivityManager cm = getConnectivityManager(ctx);

        if (cm != null)
        {
            NetworkInfo networkInfo = null;

            try
            {
                networkInfo = cm.getActiveNetworkInfo();
            }
            catch (Exception e)
            {
                LogUtils.warn(TAG, new StringBuilder().append("failed to get active networkinfo: ").append(e).toString());
            }

            // True only when an active network exists and reports connected.
            if ((networkInfo != null) && (networkInfo.isConnected()))
            {
                connected = true;
            }
        }
        return connected;
    }

    public static boolean isNetworkAvailable(Context context)
    {
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context)
    {
        return "Wifi".equals(getNetworkType(context));
    }

    public static String getAppKey()
    {
        return ConfigManager.getInstance().getAppKey();
    }

    public static String getAppSecret()
    {
        return ConfigManager.getInstance().getSecKey();
    }

    public static String getFileMd5(String path)
    {
        return Md5Utils.md5File(new File(path));
    }

    public static JSONArray toJsonArray(Context context, Collection<JSONObject> values)
    {
        return new JSONArray(values);
    }

    /** The items of an upload, as the request body sends them; the kind (e.g. "avpRelay") names the caller. */
    public static JSONArray buildUploadArray(Context context, List<JSONObject> values, String kind)
    {
        return toJsonArray(context, values);
    }

    private static ConnectivityManager getConnectivityManager(Context paramContext)
    {
        if (connectivityManager == null)
        {
            connectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
        }

        return connectivityManager;
    }
}
