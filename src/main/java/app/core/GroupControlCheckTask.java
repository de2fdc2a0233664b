package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupControlCheckTask extends AbsTask<String> {
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@SneakyThrows
	@Override
	public String doBackground() {
		Context context = WxgzHellper.getInstance().getContext();

		if (context == null) {
			return null;
		}

		//检测群控行为
		boolean attackFlag = EventManager.detectGroupControl();
		String encryptedData = null;
		// 有敏感行为
		if (attackFlag) {
			// 行为数据上传
			AttackStepReport report = new AttackStepReport();
			List<AttackStep> attackSteps = new ArrayList<>();
			ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;

			attackSteps.add(new AttackStep(System.currentTimeMillis(), "开始检测当前是否为群控设备;"));
			// 敏感行为坐标
			int order = 1;
			for (JSONObject entry : BehaviorData.sensitiveClicks) {
				String x = entry.get("x").toString();
				String y = entry.get("y").toString();

				attackSteps.add(new AttackStep(System.currentTimeMillis(), "第" + order + "次敏感行为点击x：" + x + ", y：" + y));
				order++;
			}
			// 清空敏感坐标
			BehaviorData.sensitiveClicks.clear();
			attackSteps.add(new AttackStep(System.currentTimeMillis(), "判定为群控设备风险;"));

			report.attackSteps = attackSteps;
			ReportHelper.fillReportFields(context, report, null);
			JSONObject json = new JSONObject();
			try {
				ReportHelper.putCommonFields(json, report);
				ReportHelper.putAttackSteps(json, "attackStep", report.attackSteps);
			} catch (JSONException e) {
				// Do Nothing
			}
			String content = json.toString();
			if (content != null) {
				encryptedData = ReportHelper.encryptDes(content);
			}
		}

		return encryptedData;
	}

	@Override
	public void onSuccess(String data) {
		if (!TextUtils.isEmpty(data)) {
			LogUploader.Holder.INSTANCE.upload(70, data);
		} else {
			String tag = EventManager.TAG;
		}
	}
}
