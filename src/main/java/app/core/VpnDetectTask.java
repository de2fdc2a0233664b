/*
 * Background check for an active VPN that produces an encrypted report string. doBackground first
 * needs a context, the INTERNET and ACCESS_NETWORK_STATE permissions and an available network, and
 * it returns null if any of these is missing. It then scans network interface names for tunnel or
 * point-to-point markers and, if none match, falls back to ReportHelper.isVpnEnabled. A positive
 * result becomes a three-step AttackStepReport that is turned into JSON and encrypted. onSuccess
 * uploads that report under code 77.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class VpnDetectTask extends AbsTask<String> {
    public VpnDetectTask() {
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        } else if (!ReportHelper.hasPermission(context, "android.permission.INTERNET")) {
            return null;
        } else if (!ReportHelper.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return null;
        } else if (!ReportHelper.isNetworkAvailable(context)) {
            return null;
        } else {
            boolean vpnActive = false;
            // On API 30 and above, one specific device brand and model skips both checks and
            // always reports that no VPN is active.
            if (Build.VERSION.SDK_INT >= 30 && Build.BRAND.equalsIgnoreCase("ZTE") && Build.MODEL.toUpperCase().contains("A2022H")) {
                vpnActive = false;
            } else {
                try {
                    String interfaceName = "";
                    Iterator<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

                    while (interfaces.hasNext()) {
                        NetworkInterface networkInterface = interfaces.next();
                        if (networkInterface.isUp()) {
                            interfaceName = networkInterface.getName();
                        }

                        // Matching is by substring, so "tun0" or "ppp0" counts as a VPN; the loop
                        // stops at the first match.
                        if (interfaceName.contains("tun") || interfaceName.contains("ppp") || interfaceName.contains("pptp")) {
                            vpnActive = true;
                            break;
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }

                // The system-level check runs only when no interface name matched.
                if (!vpnActive) {
                    vpnActive = ReportHelper.isVpnEnabled(context);
                }
            }

            String result = null;
            if (vpnActive) {

                AttackStepReport report = new AttackStepReport();
                List<AttackStep> steps = new ArrayList<>();
                ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;
                AttackStep step = new AttackStep(System.currentTimeMillis(), "检测当前运行环境...");
                steps.add(step);
                step = new AttackStep(System.currentTimeMillis(), "发现应用正在使用vpn通讯");
                steps.add(step);
                step = new AttackStep(System.currentTimeMillis(), "判定为vpn事件风险");
                steps.add(step);
                report.attackSteps = steps;
                ReportHelper.fillReportFields(context, report, null);
                JSONObject json = new JSONObject();
                try {
                    ReportHelper.putCommonFields(json, report);
                    ReportHelper.putAttackSteps(json, "attackStep", report.attackSteps);
                } catch (JSONException e) {
                }
                String jsonText = json.toString();
                // Android's JSONObject.toString returns null when a value can't be serialized; in
                // that case result stays null and nothing is uploaded.
                if (jsonText != null) {
                    result = ReportHelper.encryptDes(jsonText);
                }
            }

            return result;
        }
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            // A null result means either no VPN was found or a precondition failed; in both cases
            // nothing is sent.
            LogUploader.Holder.INSTANCE.upload(77, result);
        } else {
            String tag = LogTags.tag;
        }

    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }
}
