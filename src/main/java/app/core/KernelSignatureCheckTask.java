/*
 * Checks for signature-verification tampering on a background thread. Two ReportHelper tests cover
 * message digest and signature checks, and a PackageManager comparison against other installed
 * packages covers package signatures. If any check fires, the steps are wrapped in an
 * AttackStepList, serialized into JSON through ReportHelper and encrypted. onSuccess uploads any
 * non-empty result under code 29.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class KernelSignatureCheckTask extends AbsTask<String> {
	@Override
	public String doBackground() {
		Context context = WxgzHellper.getInstance().getContext();
		if (context == null) {
			return null;
		}

		long currentTimeMillis = System.currentTimeMillis();

		boolean isBreakMD5UpdateVerify = ReportHelper.testMd5();
		boolean isBreakRSAVerify = ReportHelper.testRsaSignature();
		String packageName = context.getPackageName();
		ArrayList<String> thirdParties = new ArrayList<>();
		boolean isBreakPMS = true;
		try {
			List<PackageInfo> packageInfos = DeviceInfo2.getInstalledPackages2();
			for (PackageInfo info : packageInfos) {
				// Flag bit 1 is ApplicationInfo.FLAG_SYSTEM, so only non-system packages are
				// collected. An exception while listing keeps whatever was gathered before it.
				if ((info.applicationInfo.flags & 1) == 0) {
					String pkgName = info.packageName;
					if (pkgName != null) {
						thirdParties.add(pkgName);
					}
				}
			}
		} catch(Exception e) {
		}

		// -3 equals PackageManager.SIGNATURE_NO_MATCH. It stays the value when no other package is
		// compared or the call throws.
		int breakingMethod = -3;
		int b1SinglePkg = -3;
		if (!thirdParties.isEmpty()) {
			int thirdPartiesSize = thirdParties.size();
			// The first non-system package other than this app is compared with this app's
			// signature, and the loop stops after that one comparison.
			for (int i = 0; i < thirdPartiesSize; i++) {
				String thirdPartiePkgName = thirdParties.get(i);
				if(packageName.equals(thirdPartiePkgName)) {
					continue;
				}
				try {
					breakingMethod = context.getPackageManager().checkSignatures(thirdPartiePkgName, context.getPackageName());
				} catch (Exception e) {
					breakingMethod = -3;
				}
				break;
			}

			// The same comparison runs from the end of the list. With only one other package, both
			// loops compare the same package.
			for (int i = thirdPartiesSize-1; i >= 0; i--) {
				String thirdPartiePkgName = thirdParties.get(i);
				if(packageName.equals(thirdPartiePkgName)) {
					continue;
				}
				try {
					b1SinglePkg = context.getPackageManager().checkSignatures(thirdPartiePkgName, context.getPackageName());
				} catch (Exception e) {
					b1SinglePkg = -3;
				}
				break;
			}
		}

		// The PackageManager check is flagged only when both chosen packages return
		// SIGNATURE_MATCH (0) against this app. Any other result, including -3 from an empty list,
		// clears it.
		if(breakingMethod == 0 && b1SinglePkg == 0) {
			isBreakPMS = true;
		}
		else {
			isBreakPMS = false;
		}

		ArrayList<AttackStep> attackSteps = new ArrayList<>();
		// Every step uses the start time except the closing verdict, which takes a fresh
		// timestamp.
		if(isBreakMD5UpdateVerify || isBreakRSAVerify || isBreakPMS) {
			attackSteps.add(new AttackStep(currentTimeMillis,"开始系统内核签名破坏分析;"));
			if(isBreakMD5UpdateVerify) {
				attackSteps.add(new AttackStep(currentTimeMillis,"检测到java.security.MessageDigest类的isEqual方法被破坏;"));
			}
			if(isBreakRSAVerify) {
				attackSteps.add(new AttackStep(currentTimeMillis,"检测到java.security.Signature类的verify方法被破坏;"));
			}
			if(isBreakPMS) {
				attackSteps.add(new AttackStep(currentTimeMillis,"检测到com.android.server.pm.PackageManagerService类被破坏;"));
			}
			attackSteps.add(new AttackStep(System.currentTimeMillis(),"判定为系统内核签名被破坏;"));
		}

		// When no check fires, the list is empty and null is returned, which onSuccess ignores.
		if(!attackSteps.isEmpty()) {
			AttackStepList kernelAttackInfo = new AttackStepList();
			kernelAttackInfo.steps = attackSteps;

			ReportHelper.fillReportFields(context,kernelAttackInfo,null);
			JSONObject obj = new JSONObject();
			try {
				ReportHelper.putCommonFields(obj, kernelAttackInfo);
				ReportHelper.putAttackSteps(obj, "attackStep", kernelAttackInfo.steps);
			} catch(JSONException e) {
			}

			String data = obj.toString();
			return data != null ? ReportHelper.encryptDes(data) : null;
		}
		return null;
	}

	@Override
	public void onSuccess(String result) {
		if(!TextUtils.isEmpty(result)) {
			LogUploader.Holder.INSTANCE.upload(29, result);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
	}
}
