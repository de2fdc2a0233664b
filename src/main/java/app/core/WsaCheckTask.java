/*
 * Decides whether the app runs on Windows Subsystem for Android or in a hooked environment, and if
 * so returns an encrypted report that onSuccess uploads with type code 75. It first searches a
 * text dump of Build properties for Microsoft, Windows or Subsystem-for-Android markers. Only if
 * none match does it look for system apps whose package names are keys of
 * HookDetector.knownPackages, and then ask HookDetector about hook processes, libraries, files and
 * services. Any positive yields the same three attack steps, filled by ReportHelper and
 * DES-encrypted; otherwise doBackground returns null.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import app.core.HookDetector;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class WsaCheckTask extends AbsTask<String> {
	@Override
	public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
		if (context == null) {
			return null;
		}
		boolean valid = false;
        boolean windows = false;
        // Only the keys are used here, as package names; the values are never read.
        HashMap<String,String> pkgNameMap = HookDetector.knownPackages;

		// One line per Build field, written as the field name, "->", then its value.
		StringBuffer sb = new StringBuffer();
		sb.append( "Build.FINGERPRINT->" + Build.FINGERPRINT + "\n");
		sb.append("Build.MODEL->" + Build.MODEL + "\n");
		sb.append("Build.MANUFACTURER->" + Build.MANUFACTURER + "\n");
		sb.append( "Build.HARDWARE->" + Build.HARDWARE + "\n");
		sb.append( "Build.PRODUCT->" + Build.PRODUCT + "\n");
		sb.append( "Build.BOARD->" + Build.BOARD + "\n");
		sb.append( "Build.BOOTLOADER->" + Build.BOOTLOADER + "\n");
		sb.append( "Build.BRAND->" + Build.BRAND + "\n");
		sb.append( "Build.DEVICE->" + Build.DEVICE + "\n");
		sb.append( "Build.HOST->" + Build.HOST + "\n");


		// Since . stops at line breaks and .+ needs at least one character, the phrase must have
		// at least one more character after it on its Build line.
		Pattern p1 = Pattern.compile(".+(Microsoft Corporation).+",
				Pattern.CASE_INSENSITIVE);
		Matcher m1 = p1.matcher(sb);
		boolean b1 = m1.find();

		// Case-insensitive, so any Build value containing "windows" anywhere matches.
		Pattern p2 = Pattern.compile(".*(windows).*", Pattern.CASE_INSENSITIVE);
		Matcher m2 = p2.matcher(sb);
		boolean b2 = m2.find();

		Pattern p3 = Pattern.compile(".*(Subsystem for Android).*",
				Pattern.CASE_INSENSITIVE);
		Matcher m3 = p3.matcher(sb);
		boolean b3 = m3.find();

		// Any Build match short-circuits: the package scans and hook checks then never run.
		b1 = b1 || b2 || b3;
		if (b1) {
			valid = true;
		} else {
			for (ApplicationInfo ai : DeviceInfo2.getInstalledApps()) {
				// Both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP count, so a preinstalled app with
				// an update still qualifies; a user-installed app with a listed name does not.
				boolean systemApp = (ai.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
				if (systemApp && pkgNameMap.containsKey(ai.packageName)) {
					windows = true;

					break;
				}
			}
			// The scan over DeviceInfo2's package list runs only if the application list had no
			// match.
			if (!windows) {
				for (PackageInfo pi : DeviceInfo2.getInstalledPackages2()) {
					boolean systemApp = (pi.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
					if (systemApp && pkgNameMap.containsKey(pi.packageName)) {
						windows = true;

						break;
					}

				}
			}
			// || short-circuits, so the hook checks run in this order and stop at the first
			// positive.
			boolean flag = windows || HookDetector.hasHookProcess() ||
					HookDetector.hasHookLibrary() || HookDetector.hasHookFile() ||
					HookDetector.hasHookService();

			if (flag) {
				valid = true;
			}
		}

		if (valid) {
		    // The same three steps are reported whichever check fired, so the report does not say
		    // which check it was.
		    AttackStepList wsaReport = new AttackStepList();
            wsaReport.steps = new ArrayList<>();
            wsaReport.steps.add(new AttackStep(System.currentTimeMillis(), "检测当前运行环境..."));
            wsaReport.steps.add(new AttackStep(System.currentTimeMillis(), "发现存在Windows Subsystem for Android的特征"));
            wsaReport.steps.add(new AttackStep(System.currentTimeMillis(), "判定为win11环境监测分析风险"));
            ReportHelper.fillReportFields(context, wsaReport, null);
            JSONObject jo = new JSONObject();
            try {
                ReportHelper.putCommonFields(jo, wsaReport);
                ReportHelper.putAttackSteps(jo, "attackStep", wsaReport.steps);
            } catch (JSONException e) {
            }
            String msg = jo.toString();
            return msg != null ? ReportHelper.encryptDes(msg) : null;
		}
		return null;
	}

	@Override
	public void onSuccess(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			// Uses the shared uploader instance instead of one passed in; null or empty results
			// skip the upload.
			LogUploader.Holder.INSTANCE.upload(75, msg);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
	}

}
