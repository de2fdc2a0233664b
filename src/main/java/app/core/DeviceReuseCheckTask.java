/*
 * Checks in the background whether the app runs inside a cloned or multi-instance environment and,
 * if so, builds an encrypted JSON report for upload. Four checks run in order, each only when
 * every earlier one found nothing: package names inside the files-directory path, a large user
 * number in that path, a duplicated own package in the installed list, a memory-maps scan, and
 * finally the exact shape of the files path. Any hit yields one report; otherwise the result is
 * null and onSuccess uploads nothing.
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
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceReuseCheckTask extends AbsTask<String> {
	@Override
	public String doBackground() {
		Context context = WxgzHellper.getInstance().getContext();
		if (context == null) {
			// Without a context no check can run, so no report is produced.
			return null;
		}

		// Taken before the checks so the first attack step carries the start time.
		long currentTimeMillis = System.currentTimeMillis();

		//files目录路径中出现的其他包名
		String cloneAppPackageName = null;
		String filesPath = context.getFilesDir().getPath();
		String packageName = context.getPackageName();
		int index = filesPath.indexOf(packageName);
		if (index != -1) {
			// Only the part before our own package is scanned. For
			// "/data/data/a.b/virtual/data/user/0/" the split gives 8 parts, and "a.b" is kept as
			// the host package; when several parts contain a dot, the last one wins.
			String[] parts = filesPath.substring(0, index).split("/");
			if (parts.length > 6) {
				for (int i = 0; i < parts.length; i++) {
					if (parts[i].contains(".") && !packageName.equals(parts[i])) {
						cloneAppPackageName = parts[i];
					}
				}
			}
		}

		//files目录路径中的用户编号检测
		boolean isClone = false;
		if (TextUtils.isEmpty(cloneAppPackageName)) {
			String[] parts = context.getFilesDir().getPath().split("/");
			// && binds tighter than ||, so either index 3 or index 4 must be a number above 100.
			// For "/data/user/999/pkg/files" the split gives 6 parts and parts[3] is "999", which
			// flags a clone.
			if (parts.length > 5 && (ReportHelper.isNumeric(parts[3]) && ReportHelper.parseNumber(parts[3]) > 100
					|| ReportHelper.isNumeric(parts[4]) && ReportHelper.parseNumber(parts[4]) > 100)) {
				isClone = true;
			}
		}

		//已安装应用列表中本应用包名重复出现
		boolean isCloneByAvoidValues = false;
		if (TextUtils.isEmpty(cloneAppPackageName) && !isClone) {
			try {
				String selfPackageName = context.getPackageName();
				context.getPackageManager();
				int count = 0;
				// Counts entries with our own package name; more than one means another copy is
				// installed. Any exception leaves the flag false.
				for (PackageInfo info : DeviceInfo2.getInstalledPackages2()) {
					if (selfPackageName.equals(info.packageName)) {
						count++;
					}
				}
				isCloneByAvoidValues = count > 1;
			} catch (Exception e) {
			}
		}

		boolean isCloneByScanMapsForClone = false;
		if (TextUtils.isEmpty(cloneAppPackageName) && !isClone && !isCloneByAvoidValues) {
			isCloneByScanMapsForClone = CloneAppDetector.getInstance().scanMapsForClone();
		}

		//files目录路径格式检测
		boolean isFoxClone = false;
		if (TextUtils.isEmpty(cloneAppPackageName) && !isClone && !isCloneByAvoidValues && !isCloneByScanMapsForClone) {
			String selfPackageName = context.getPackageName();
			String selfFilesPath = context.getFilesDir().getPath();
			// A files path outside /data/data or /data/user/0 under our own package name marks the
			// app as cloned.
			if (Pattern.matches(String.format("/data/(data|user/0)/%s/files", selfPackageName), selfFilesPath)) {
				if (!Pattern.compile("/data/(data|user/\\d+)/" + selfPackageName + "/files").matcher(selfFilesPath).matches()) {
					isFoxClone = true;
				}
			} else {
				isFoxClone = true;
			}
		}

		if (!TextUtils.isEmpty(cloneAppPackageName) || isClone || isCloneByAvoidValues || isFoxClone || isCloneByScanMapsForClone) {
			String startDetectStr = "开始检测设备是否被复用;";
			String cloneAppInstall = "检测到当前应用是多开应用;";
			String deviceReuseWorning = "判断为设备复用风险警告;";

			List<AttackStep> attackSteps = new ArrayList<>();
			// The later steps are stamped when the report is built, not when each check ran.
			attackSteps.add(new AttackStep(currentTimeMillis, startDetectStr));
			attackSteps.add(new AttackStep(System.currentTimeMillis(), cloneAppInstall));
			attackSteps.add(new AttackStep(System.currentTimeMillis(), deviceReuseWorning));

			AttackDetail attackDetail = new AttackDetail();
			if (!TextUtils.isEmpty(cloneAppPackageName)) {
				// App details are filled only for the path-based hit and only when the lookup
				// returns info; the other checks report with empty app fields.
				AppInfoReader.AppInfo appInfo1 = AppInfoReader.getAppInfo(context, cloneAppPackageName);
				if (appInfo1 != null) {
					attackDetail.title = appInfo1.name;
					attackDetail.summary = cloneAppPackageName;
					attackDetail.source = appInfo1.versionName;
					attackDetail.image = appInfo1.apkPath;
					attackDetail.link = appInfo1.signMd5;
				}
			}
			attackDetail.steps = attackSteps;

			ReportHelper.fillReportFields(context,attackDetail,null);

			JSONObject obj = new JSONObject();
			try {
				// Null fields become empty strings, so every key is always present in the report.
				if(attackDetail.title == null)
					obj.put("attackAppName", "");
				else obj.put("attackAppName", attackDetail.title);

				if(attackDetail.summary == null)
					obj.put("attackPackageName", "");
				else obj.put("attackPackageName", attackDetail.summary);

				if(attackDetail.source == null)
					obj.put("attackAppVersion", "");
				else obj.put("attackAppVersion", attackDetail.source);

				if(attackDetail.link == null)
					obj.put("attackSignMD5", "");
				else obj.put("attackSignMD5", attackDetail.link);

				if(attackDetail.image == null)
					obj.put("attackInstallPath", "");
				else obj.put("attackInstallPath", attackDetail.image);

				ReportHelper.putCommonFields(obj, attackDetail);
				ReportHelper.putAttackSteps(obj, "attackStep", attackDetail.steps);
			} catch(JSONException e) {
			}

			// A JSONException is swallowed, so a partly filled object can still be serialized and
			// sent.
			String data = obj.toString();
			return data != null ? ReportHelper.encryptDes(data) : null;
		}
		return null;
	}

	@Override
	public void onSuccess(String result) {
		if(!TextUtils.isEmpty(result)) {
			// A null or empty result means no clone was found, so nothing is uploaded.
			LogUploader.Holder.INSTANCE.upload(26, result);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
	}
}
