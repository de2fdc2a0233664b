/*
 * Reads the Wi‑Fi DHCP DNS servers on a background thread and compares them with the pair
 * remembered in AppState. When the pair differs, it records the change as attack steps, serializes
 * them into JSON through ReportHelper and encrypts the result. onSuccess then uploads any
 * non-empty result through LogUploader.
 */
package app.core;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class DnsHijackCheckTask extends AbsTask<String>{
	@Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
		if (context == null) {
			return null;
		}

		// The shared list is rebuilt on each run, so entries left over from an earlier run are not
		// read below.
		AppState.dnsList.clear();

		WifiManager wm =  (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if(wm != null) {
			DhcpInfo dhcpInfo = wm.getDhcpInfo();
			int dns1 = dhcpInfo.dns1;
			int dns2 = dhcpInfo.dns2;
			// Servers are recorded only when the lease duration is zero and both addresses are
			// non-zero. For example, dns1 set and dns2 equal to 0 adds nothing, and both current
			// values stay empty strings.
			if(dhcpInfo.leaseDuration == 0 && dns1 != 0 && dns2 != 0) {
				AppState.dnsList.add(AppState.toIpAddress(dns1));
				AppState.dnsList.add(AppState.toIpAddress(dns2));
			}
		}

		int size = AppState.dnsList.size();
		String curDns1 = "";
		String curDns2 = "";
		if(size > 0) {
			curDns1 = AppState.dnsList.get(0);
		}

		if(AppState.dnsList.size() > 1) {
			curDns2 = AppState.dnsList.get(1);
		}

		// An unchanged pair ends the run with no report, and onSuccess ignores the null result.
		if(curDns1.equals(AppState.lastDns1) && curDns2.equals(AppState.lastDns2)) {
			return null;
		}

		String old_dns1 = AppState.lastDns1;
		String old_dns2 = AppState.lastDns2;

		// The new pair is stored before the report is built, so the next run compares against it.
		AppState.lastDns1 = curDns1;
		AppState.lastDns2 = curDns2;

		{
			AttackStepCollection dnsohijackInfo = new AttackStepCollection();
			dnsohijackInfo.steps = new ArrayList();

			long dohijackTime = System.currentTimeMillis();
			dnsohijackInfo.steps.add(new AttackStep(dohijackTime, "检测dns配置.."));

			// When no earlier pair was stored (both empty), the steps name only the new servers.
			// Otherwise each step names both the old and the new value.
			if((old_dns1.isEmpty() && old_dns2.isEmpty()) || (old_dns1.equals(AppState.lastDns1) && old_dns2.equals(AppState.lastDns2))) {
				dnsohijackInfo.steps.add(new AttackStep(System.currentTimeMillis(), "dns1被篡改成" + curDns1));
				dnsohijackInfo.steps.add(new AttackStep(System.currentTimeMillis(), "dns2被篡改成" + curDns2));
			}
			else {
				dnsohijackInfo.steps.add(new AttackStep(System.currentTimeMillis(), "dns1由" + old_dns1+ "篡改成" + curDns1));
				dnsohijackInfo.steps.add(new AttackStep(System.currentTimeMillis(), "dns2由" + old_dns2+"篡改成" + curDns2));
			}
			dnsohijackInfo.steps.add(new AttackStep(System.currentTimeMillis(), "判定为本地域名dns遭篡改风险"));

			// Shared report fields are filled on the collection before putCommonFields copies them
			// into the JSON object.
			ReportHelper.fillReportFields(context, dnsohijackInfo, null);

			JSONObject obj = new JSONObject();
			// A JSONException is swallowed, so a partly filled object can still be serialized and
			// encrypted.
			try {
				ReportHelper.putCommonFields(obj, dnsohijackInfo);
				ReportHelper.putAttackSteps(obj, "attackStep", dnsohijackInfo.steps);
			} catch(JSONException e) {
			}

			String data = obj.toString();
			return data != null ? ReportHelper.encryptDes(data) : null;
		}
    }

    @Override
    public void onSuccess(String result) {
    	// Only non-empty results are uploaded, under type code 69.
    	if(!TextUtils.isEmpty(result)) {
			LogUploader.Holder.INSTANCE.upload(69, result);
		}
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
		
    }
}
