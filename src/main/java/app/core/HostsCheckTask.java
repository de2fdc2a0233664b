/*
 * Background task that reports custom /etc/hosts entries and a system proxy, once per change.
 * doBackground collects the non-loopback entries of /etc/hosts and the first non-direct proxy that
 * the default ProxySelector picks for the URL in SharedStrings.sharedFirst, and merges them into
 * one JSON object. It returns null when both are empty, or when that JSON equals the last one
 * stored in SharedStrings.sharedSecond. Otherwise it wraps the JSON in four attack steps,
 * serializes them through ReportHelper and returns the result of ReportHelper.encryptDes, which
 * onSuccess uploads under code 76.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public final class HostsCheckTask extends AbsTask<String> {
	
	@Override
	public String doBackground() throws JSONException {
		Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;
        
        JSONObject hosts = new JSONObject();
        JSONArray array = new JSONArray();
        //扫描Hosts文件
        BufferedReader reader = null;
        try { 
            reader = new BufferedReader(new FileReader("/etc/hosts")); 
            String line; 
            while ((line = reader.readLine()) != null) {
            	// A comment after '#' and leading whitespace are dropped; each name of a line
            	// (the host and its aliases) counts.
            	String[] values = line.replaceAll("#.*", "").trim().split("\\s+");
	            for (int i = 1; i < values.length
						&& !values[0].equals("127.0.0.1") && !values[0].equalsIgnoreCase("::1"); i++) {
					JSONObject object = new JSONObject();
					object.put("ip", values[0]);
					object.put("host", values[i]);
					array.put(object);
	            }
            }
        } catch (Exception e) {
            // A read failure keeps the entries added before it, and the proxy check still runs.
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } 
        } 
        
        //扫描是否有代理
        String url = SharedStrings.sharedFirst;
		JSONObject value = new JSONObject();
		try {
			if (!TextUtils.isEmpty(url)) {
				List<java.net.Proxy> list = null;
				try {
					// A malformed URL becomes an IllegalStateException, which the outer catch
					// prints, leaving the proxy part empty.
					list = ProxySelector.getDefault().select(new java.net.URI(url));
				} catch (URISyntaxException e) {
					throw new IllegalStateException(e);
				}
				for (java.net.Proxy proxy : list) {
					java.net.Proxy.Type t = proxy.type();
					if (t == java.net.Proxy.Type.DIRECT) {
						// 直连，跳过
					} else {
						SocketAddress addr = proxy.address();
						if (addr instanceof InetSocketAddress) {
							InetSocketAddress proxy2 = (InetSocketAddress) addr;
							value.put("host", proxy2.getHostName());		
							value.put("port", proxy2.getPort());
							// Only the first non-direct proxy whose address is an
							// InetSocketAddress is recorded.
							break;
						}
					}					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When nothing is found there is nothing to report, and sharedSecond stays unchanged.
		if (array.length() == 0 && value.length() == 0) {
			return null;
		}
        
    	hosts.put("data", array);
    	if (value.length() != 0) {
    		hosts.put("wlan", value);
    	}
		// sharedSecond must be non-null here. An unchanged result returns null, so the same
		// finding is not uploaded twice.
		if (SharedStrings.sharedSecond.equals(hosts.toString())) {
			return null;
		}
		// Stored before the report is built, so a later failure still counts this result as
		// reported.
		SharedStrings.sharedSecond = hosts.toString();
    	
    	AttackStepList report = new AttackStepList();
		report.steps = new ArrayList<AttackStep>();
		report.steps.add(new AttackStep(System.currentTimeMillis(), "\u68c0\u6d4b\u5f53\u524d\u8fd0\u884c\u73af\u5883..."));
		report.steps.add(new AttackStep(System.currentTimeMillis(),
				"\u53d1\u73b0\u5b58\u5728host\u5b58\u5728\u5f02\u5e38\u5982\u4e0b\u6240\u793a"));
		// The third step carries the whole hosts/proxy JSON as its text.
		report.steps.add(new AttackStep(System.currentTimeMillis(), SharedStrings.sharedSecond));
		report.steps.add(new AttackStep(System.currentTimeMillis(),
				"\u5224\u5b9a\u4e3a\u57df\u540d\u6b3a\u8bc8\u98ce\u9669"));
		ReportHelper.fillReportFields(context, report, null);
		JSONObject m = new JSONObject();
		try {
			ReportHelper.putCommonFields(m, report);
			ReportHelper.putAttackSteps(m, "attackStep", report.steps);
		} catch (JSONException e) {}
		String str = m.toString();
		if (str != null) {
			return ReportHelper.encryptDes(str);
		}
		return null;
	}
	
	@Override
	public void onSuccess(String result) {
		if (!TextUtils.isEmpty(result)) {
			// Null or empty results, from any of the early returns, are not uploaded.
			LogUploader.Holder.INSTANCE.upload(76, result);
		}
	}
	
	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
		
	}
}
