/*
 * Background task that reports a configured HTTP proxy. On API 15 and up it reads host and port
 * from the http.proxyHost and http.proxyPort system properties; before that it reads them from
 * android.net.Proxy. Only when both are set and the port is neither "0" nor "-1" does it build a
 * ProxyConfig, write it as JSON with agentIP and agentPort, and return ReportHelper.encryptDes of
 * that JSON. onSuccess uploads the result under code 30.
 */
package app.core;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;


public final class ProxyInfoTask extends AbsTask<String> {
	
	@Override
	public String doBackground() {
		Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;
        String host = null;
        String port = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            host = System.getProperty("http.proxyHost");
            port = System.getProperty("http.proxyPort");
        } else {
            host = Proxy.getHost(context);
            // Proxy.getPort gives -1 when no proxy is set, which becomes the string "-1" rejected
            // below.
            port = String.valueOf(Proxy.getPort(context));
        }
        
		if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) &&
	    		!"0".equals(port) && !"-1".equals(port)) {
	    	ProxyConfig config = new ProxyConfig();
	    	// ProxyConfig keeps the host in result and the port, as text, in message.
	    	config.result = host;
	    	config.message = port;
			ReportHelper.fillReportFields(context, config, null);
			JSONObject m = new JSONObject();
			try {
				ReportHelper.putCommonFields(m, config);
				// 本地代理IP
				if (config.result == null) {
					m.put("agentIP", "");
				} else {
					m.put("agentIP", config.result);
				}
				// 本地代理端口
				if (config.message == null) {
					m.put("agentPort", "");
				} else {
					m.put("agentPort", config.message);
				}
			} catch (JSONException e) {}
			String str = m.toString();
			if (str != null) {
				return ReportHelper.encryptDes(str);
			}
	    }
		return null;
	}

	@Override
	public void onSuccess(String result) {
		if (!TextUtils.isEmpty(result)) {
			LogUploader.Holder.INSTANCE.upload(30, result);
		}
	}
	
	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
		
	}
}
