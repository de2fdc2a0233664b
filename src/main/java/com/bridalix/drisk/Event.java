/*
 * Static relay that holds one DataCallBack, set through setDataCallback, and forwards each report
 * to it; every forwarder does nothing while no callback is set. This field is separate from
 * IjiamiConfig's own dataCallBack, so setting one leaves the other unchanged.
 */
package com.bridalix.drisk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件名：Event
 */
public class Event
{
    public static DataCallBack dataCallBack;

    /**
     * Always calls callback with result and ignores jsonArray, unlike
     * IjiamiConfig.callbackCommonData. Exceptions from the receiver are caught and printed.
     */
    public static void callbackCommonData(Context context, int type, JSONObject result, JSONArray jsonArray)
    {
        try {
            if(dataCallBack != null) {
                dataCallBack.callback(context,type,result);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public static void callbackConnectFunc(String address, int port) {
        if(dataCallBack != null) {
            dataCallBack.connect(address,port);
        }
    }

    public static void callbackMemory(String memory) {
        if(dataCallBack != null) {
            dataCallBack.callbackMemory(memory);
        }
    }


    public static void callbackSpeed(float speed) {
        if(dataCallBack != null) {
            dataCallBack.callbackSpeed(speed);
        }
    }

    public static void callbackXp(boolean isRooted) {
        if(dataCallBack != null) {
            dataCallBack.callbackXp(isRooted);
        }
    }

    public static void setDataCallback(DataCallBack dataCallBack)
    {
        try
        {
            Event.dataCallBack = dataCallBack;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
