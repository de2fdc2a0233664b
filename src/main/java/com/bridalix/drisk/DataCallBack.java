/*
 * Receiver for the SDK's reports. Event and IjiamiConfig forward to it, and IjiamiConfig sends
 * type 101 to callbackForVirus with a JSON array and every other type to callback.
 */
package com.bridalix.drisk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件名：DataCallBack
 */
public interface DataCallBack {
    public void callback(Context context, int type, JSONObject result);

    public void callbackForVirus(Context context, int type, JSONArray result);

    public void callbackMemory(String memory);

    public void callbackXp(boolean isRooted);

    public void callbackSpeed(float speed);

    public void connect(String address, int port);
}
