/*
 * Carries out the SDK's responses to detections and gathers device identifiers. Virus and attack
 * strategies go to registered callbacks when they are set. Without a virus callback, strategy 2
 * posts message 100 to the static handler, which shows a warning toast and then queues message 101
 * three seconds later to end the process. Other helpers compare the current process name with the
 * launcher activity's process, and read an IMEI, a MAC address and a file digest.
 */
package com.bridalix.drisk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;

import app.core.FileDigestUtil;
import app.core.ProcessUtils;
import app.core.SdkConfig;
import app.core.Starter;

/**  
 * 文件名：Helper
 */
@SuppressWarnings("all")
public class Helper
{
    private static final String Tag = "Helper";
    public static AttackStrategyCallback attackStrategyCallback;
    /**二次开发病毒回调*/
    public static Starter virusStrategyCallback;
    /**
     * Built with the callback constructor, so it binds to the looper of the thread that first
     * initialises Helper, and that thread must have a looper. Message 100 expects an SdkConfig in
     * obj and message 102 a Context. Both then schedule message 101, which ends the process 3000
     * ms later.
     */
    public static Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 100:
                    SdkConfig config = (SdkConfig) msg.obj;
                    Toast.makeText(config.context, String.format("当前设备含有高危病毒“%s”，请卸载病毒!", config.label),
                        Toast.LENGTH_LONG).show();
                    Message k=handler.obtainMessage();
                    k.what=101;
                    handler.sendMessageDelayed(k,3000);
                    break;
                case 101:
                	int pid=android.os.Process.myPid();
                	android.os.Process.killProcess(pid);
                	System.exit(0);
                    break;
                case 102:
                	Toast.makeText((Context) msg.obj,"应用正受到攻击，请检查设备!", Toast.LENGTH_LONG).show();
                	Message j=handler.obtainMessage();
                	j.what=101;
                	handler.sendMessageDelayed(j,3000);
                	break;
                default:
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage, which is empty for a
            // plain Handler.
            return false;
        }
    });

    /**
     * A registered Starter takes over every strategy value. Without one, only strategy 2 acts, by
     * queuing the warning-and-exit sequence through sendMsg; 0, 1 and any other value do nothing.
     */
    public static void doVirusStrategy(Context context, String label, int strategy)
    {
        Log.i("", "doVirusStrategy=" + strategy);
        if(null != virusStrategyCallback)
        {
            virusStrategyCallback.start(context, label, strategy);
            return;
        }
        switch (strategy)
        {
            case 0:
            	break;
            case 1:
                break;
            case 2:
                sendMsg(context, label);
            	break;
            default:
               
                break;
        }

    }

    /**
     * Any exception makes this return true. For example, when resolveActivity finds no launcher
     * activity it returns null, and reading activityInfo from that null throws.
     */
    public static boolean isMainProcess(Context context) {
        try {
            String mainProccesName = null;
            mainProccesName = getMainActivityProccesName(context);
            String currpName = getCurrentProcessName(context);
            if (currpName.equals(mainProccesName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    private static String getCurrentProcessName(Context context) {
        String processName = "";
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThreadObject = currentActivityThread.invoke(null);
            Field mBoundApplication = activityThread.getDeclaredField("mBoundApplication");
            if (!mBoundApplication.isAccessible()) {
                mBoundApplication.setAccessible(true);
            }
            Object mBoundApplicationObject = mBoundApplication.get(activityThreadObject);
            Field processNameField = mBoundApplicationObject.getClass().getDeclaredField("processName");
            if (!processNameField.isAccessible()) {
                processNameField.setAccessible(true);
            }
            processName = (String) processNameField.get(mBoundApplicationObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * 功能描述:获取启动Activity所在的进程名
     * <p>
     * @param context
     * @return
     */
    public static String getMainActivityProccesName(Context context)
    {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        Intent intent = new Intent("android.intent.action.MAIN").setPackage(packageName);
        intent.addCategory("android.intent.category.LAUNCHER");
        ResolveInfo info = pm.resolveActivity(intent, 32);
        ActivityInfo activityinfo = info.activityInfo;
        if (null != activityinfo)
        {
            return activityinfo.processName;
        }
        return "";
    }

    /**
     * Wraps context and label in an SdkConfig, so the message 100 branch can name the label in its
     * toast and then schedule the exit.
     */
    public static void sendMsg(Context context, String label)
    {
        Message msg = handler.obtainMessage();
        SdkConfig config = new SdkConfig();
        config.context = context;
        config.label = label;
        msg.obj = config;
        msg.what = 100;
        handler.sendMessage(msg);
    }

    public static boolean isEmpty(String str)
    {
        return null == str || str.length() == 0;
    }
    private static boolean isalpha(char i){
        if (i>='a'&&i<='z'||i>='A'&&i<='Z') {
            return true;
        }else {
            return false;
        }
    } 
    /**
     * Stops at the first ASCII letter: "12A4" gives true and "1234" gives false.
     */
    private static boolean isContainAlpha(String str)
    {
        char[] chars = str.toCharArray();
        boolean res = false;
        for(char i:chars) {
            if (isalpha(i)) {
                res = true;
                break;
            }
        }
        return res;
    }
    
    
    /**
     * Returns getDeviceId when it is non-empty and has no letters. Otherwise it tries a hidden
     * TelephonyManager method by reflection; a non-empty result from it is returned as is. If that
     * result is empty, it tries getCdmaImei(0), then getDeviceIdGemini(0), and finally falls back
     * to the original getDeviceId value. A null result becomes "".
     */
    public static String getImei(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        if (isEmpty(imei) || isContainAlpha(imei))
        {
        	String im=null;
        	try{
        		Method m = TelephonyManager.class.getDeclaredMethod("getImeiInCDMAGSMPhone", new Class[0]);
        		m.setAccessible(true);
        		im= (String)m.invoke(tm, new Object[0]);
        	}catch (Exception e) {
			}
            
            boolean isHuaweiBelow5 = isEmpty(im);
            if (isHuaweiBelow5)
            {
            	im= getCdmaImei((short) 0);
                if (isEmpty(im))
                {
                	im= getDeviceIdGemini(0);
                    if (isEmpty(im))
                    {
                        im= imei;
                    }
                }
            }
            	return im==null?"":im;
        }
        return imei == null ? "" : imei;
    }

    /**
     * Calls a device-specific static method by class and method name through
     * ProcessUtils.invokeStatic, passing the card type as a short.
     */
    public static String getCdmaImei(short cardType)
    {
        return (String) ProcessUtils.invokeStatic("com.huawei.android.hwnv.HWNVFuncation", "getNvImeiExt",
            new Class[] {short.class}, new Object[] {cardType});
    }

    /**
     * Same reflective pattern as getCdmaImei, passing the card id as an int.
     */
    public static String getDeviceIdGemini(int cardId)
    {
        return (String) ProcessUtils.invokeStatic("gionee.telephony.GnTelephonyManager", "getDeviceIdGemini",
            new Class[] {int.class}, new Object[] {cardId});
    }
    /**
     * Tries eth1, then wlan0, then eth0, and formats the first interface found as colon-separated
     * lower-case hex: bytes {0x0A, 0x1B} give "0a:1b". It returns "" when no interface or hardware
     * address exists, or when lookup throws SocketException.
     */
    public static String mac(){
			StringBuffer stringBuffer = new StringBuffer();
			try {
				NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
				if (networkInterface == null) {
					networkInterface = NetworkInterface.getByName("wlan0");
					if (networkInterface == null) {
						networkInterface = NetworkInterface.getByName("eth0");
					}
				}
				if (networkInterface == null) {
					return "";
				}
				byte[] addr = networkInterface.getHardwareAddress();
				if (addr == null) {
					return "";
				}
				for (byte b : addr) {
					stringBuffer.append(String.format("%02x:", b));
				}
				// The loop leaves a colon after the last byte; this removes it.
				if (stringBuffer.length() > 0) {
					stringBuffer.deleteCharAt(stringBuffer.length() - 1);
				}
			} catch (SocketException e) {
				e.printStackTrace();
				return "";
			}
			return stringBuffer.toString();
	}
    public static String getPackageNameByPath(Context context, String path)
    {
        String packageName=FileDigestUtil.readFileDigest(context, path);
        return packageName;
    }

    /**
     * NativeTool.getAssetsConfig runs before the callback check, so it is called even when no
     * attack callback is registered.
     */
    public static void doAttackStrategy(Context context, int strategy) {
    	NativeTool.getAssetsConfig(strategy);
    	Log.i("", "doAttackStrategy="+strategy);
        if(null != attackStrategyCallback) {
            attackStrategyCallback.callback(context, strategy);
        }
    }
}
