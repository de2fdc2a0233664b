/*
 * Static configuration store for the SDK. Its setters write public static fields, such as the app
 * key, server address, certificate settings and the timing interval, while two setters register
 * strategy callbacks on Helper instead. It also holds its own DataCallBack, separate from Event's,
 * and forwards reports to it, doing nothing while it is null.
 */
package com.bridalix.drisk;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.FileDigestUtil;
import app.core.StrategyInfo;
import app.core.Starter;

/**
 * 文件名：IjiamiConfig
 */
public class IjiamiConfig {
	public static String APPKEY = "";
	public static String SIMULATOR_BATTERY = "";
    public static String BSSS = "";
    public static String SERVER_ADDRES = "";
    public static int dynMethodTimeInterval = 20;
    public static int virusStrategy = 1;
    public static HashMap<Integer, StrategyInfo> strategyConfig = new HashMap<Integer, StrategyInfo>();
    public static DataCallBack dataCallBack = null;
    public static boolean IsHttps = false;
    public static String cert_filename = "";
    public static String cert_password = "";
    public static boolean enableAuthentication = false;
    public static String cert_alias = "";

    public static void setSIMULATOR_BATTERY(String sIMULATOR_BATTERY) {
        IjiamiConfig.SIMULATOR_BATTERY = sIMULATOR_BATTERY;
    }

    /**
     * Same as Helper.getPackageNameByPath: returns whatever FileDigestUtil.readFileDigest gives
     * for path.
     */
    public static String getPackageNameByPath(Context context, String path)
    {
        String packageName = FileDigestUtil.readFileDigest(context, path);
        return packageName;
    }

    /**
     * 设置APPKEY
     * 
     * @param APPKEY
     */
    public static void setConfig(String APPKEY, String SERVER_ADDRES) {
        IjiamiConfig.APPKEY = APPKEY;
        IjiamiConfig.SERVER_ADDRES = SERVER_ADDRES;
    }

    /**
     * 设置动态加载方法定时检测时间间隔
     * 
     * @param dynMethodTimeInterval
     */
    public static void setDynMethodTimeInterval(int dynMethodTimeInterval) {
        IjiamiConfig.dynMethodTimeInterval = dynMethodTimeInterval;
    }

    /**
     * 设置病毒处理策略回调
     * 
     * @param virusStrategyCallback
     *            病毒处理回调
     */

    public static void setVirusStrategyCallback(Starter virusStrategyCallback) {
        // Stored on Helper, where doVirusStrategy hands every strategy to this callback instead of
        // using its built-in handling.
        Helper.virusStrategyCallback = virusStrategyCallback;
    }

    /**
     * 攻击策略回调
     */
    public static void setAttackStrategyCallback(AttackStrategyCallback attackStrategyCallback) {
        // Stored on Helper, where doAttackStrategy calls it after the native configuration call.
        Helper.attackStrategyCallback = attackStrategyCallback;
    }

    /**
     * 设置设备特征变量
     *
     */
    public static void setBSSS(String BSSS) {
        IjiamiConfig.BSSS = BSSS;
    }

    /**
     * 设置事件返回接口
     */
    public static void setDataCallback(DataCallBack dataCallBack)
    {
        try
        {
            IjiamiConfig.dataCallBack = dataCallBack;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the four values; nothing here checks them or opens the certificate.
     */
    public static void setHttpsCertificate(boolean enableAuthentication,String cert_filename, String cert_password, String cert_alias) {
        IjiamiConfig.cert_filename = cert_filename;
        IjiamiConfig.cert_password = cert_password;
        IjiamiConfig.enableAuthentication = enableAuthentication;
        IjiamiConfig.cert_alias = cert_alias;
    }

    /**
     * Type 101 goes to callbackForVirus with jsonArray and ignores result. Every other type goes
     * to callback with result and ignores jsonArray. Exceptions from the receiver are printed, not
     * rethrown.
     */
    public static void callbackCommonData(Context context, int type, JSONObject result, JSONArray jsonArray){
        try {

            if(dataCallBack != null) {
                if (type == 101) {
                    dataCallBack.callbackForVirus(context,type,jsonArray);
                } else {
                    dataCallBack.callback(context,type,result);
                }
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike callbackCommonData, this forwarder and the two below let exceptions from the receiver
     * propagate.
     */
    public static void callbackConnectFunc(String address, int port) {
        if(dataCallBack != null) {
            dataCallBack.connect(address,port);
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
}
