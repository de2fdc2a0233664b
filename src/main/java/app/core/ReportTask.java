/*
 * Background task that reports a mismatch between the SIM card's operator and the current network
 * operator. When both codes are known and differ, it records three attack steps naming them and
 * turns them into a report string through ReportHelper.buildStepsReport. onSuccess uploads that
 * string under code 74; otherwise doBackground returns null and nothing is sent.
 */
package app.core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;


public final class ReportTask extends AbsTask<String> {
	
	@Override
	public String doBackground() {
		Context context = WxgzHellper.getInstance().getContext();
		if (context == null) {
			return null;
		}
		
		// The network's operator (MCC+MNC) differs from the SIM card's: the device is on another
		// carrier's network than the one it subscribes to.
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing TelephonyManager leaves both codes null, which returns null below.
		String sim = telephony == null ? null : telephony.getSimOperator();
		String network = telephony == null ? null : telephony.getNetworkOperator();
		// For example, sim "12345" with network "12345" returns null, while network "12399" goes
		// on to build the report.
		if (TextUtils.isEmpty(sim) || TextUtils.isEmpty(network) || sim.equals(network)) {
			return null;
		}
		List<AttackStep> steps = new ArrayList<>();
		steps.add(new AttackStep(System.currentTimeMillis(), "检测运营商网络;"));
		steps.add(new AttackStep(System.currentTimeMillis(), "SIM卡运营商:" + sim + ", 当前网络运营商:" + network + ";"));
		steps.add(new AttackStep(System.currentTimeMillis(), "判定为运营商网络异常;"));
		return ReportHelper.buildStepsReport(context, steps);
	}
	
	@Override
	public void onSuccess(String result) {
		if (!TextUtils.isEmpty(result)) {
			LogUploader.Holder.INSTANCE.upload(74, result);
		}
	}
	
	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
		
	}
}
