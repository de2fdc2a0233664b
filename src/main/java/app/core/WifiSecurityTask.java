/*
 * Checks whether the current Wi-Fi network uses weak or no encryption and, if so, builds an
 * encrypted report for upload under type 56. doBackground needs a Context and four permissions.
 * When a network is available, it looks for an active VPN interface and, on Wi-Fi, classifies the
 * connected network's key management into a name and a level. Only open (level 0) and WEP (level
 * 1) networks produce a report, carrying the VPN flag, security name and level with the common
 * fields. onSuccess uploads that report through the shared LogUploader.
 */
package app.core;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.lorvebex.sea.Settings2;
import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class WifiSecurityTask extends AbsTask<String> {

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;
        // Any missing permission ends the task with null, so nothing is uploaded.
        if(!ReportHelper.hasPermission(context, "android.permission.INTERNET")) return null;
        if(!ReportHelper.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) return null;
        if(!ReportHelper.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) return null;
        if(!ReportHelper.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) return null;


        String networkType = null, name = null;
        boolean useVpn = false;
        // Stays 0 off Wi-Fi, but the check after the scan still returns null then, because
        // networkType is not "wifi".
        int code = 0;
        if (ReportHelper.isNetworkAvailable(context)) {
            networkType = Settings2.getNetworkType(context);
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                if (interfaces != null) {
                    // An interface counts as a VPN only when it is up, has at least one address
                    // and is named tun0 or ppp0. The first match stops the scan, and any exception
                    // leaves useVpn false.
                    for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                        if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
                            String name1 = networkInterface.getName();
                            if ("tun0".equals(name1) || "ppp0".equals(name1)) {
                                useVpn = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
            String host, port_String;
            int port;
            // 获取网络代理
            if (Build.VERSION.SDK_INT >= 15) {
                host = System.getProperty("http.proxyHost");
                port_String = System.getProperty("http.proxyPort");
                port = ReportHelper.parseIntOrZero(port_String != null ? port_String : "-1");
            } else {
                host = Proxy.getHost(context);
                port = Proxy.getPort(context);
            }
            Pair<String, Integer> pair = new Pair(host, port);
            String host1 = pair.first;
            Integer port2 = pair.second;
            if (!TextUtils.isEmpty(host1) && port2 != null) {
                int _port = port2;
            }
            if ("wifi".equals(networkType)) {
                WifiManager w = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = w.getConnectionInfo();
                List<WifiConfiguration> list = w.getConfiguredNetworks();
                // This default applies when no saved configuration matches the current network:
                // unknown at level 2, which is then not reported.
                Pair<String, Integer> pair2 = new Pair("UNK", 2);
                for (WifiConfiguration cfg : list) {
                    String wifiName = cfg.SSID.replace("\"", "");
                    String tag = info.getSSID().replace("\"", "");
                    // A match needs both the SSID with its quotes stripped and the same network
                    // id, so a saved entry with the same SSID but a different id is skipped.
                    if (tag.equals(wifiName) && info.getNetworkId() == cfg.networkId) {
                        // Checks run in priority order, so a configuration allowing both PSK and
                        // EAP is reported as WPA/WPA2 PSK at level 2.
                        if (cfg.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                            pair2 = new Pair("WPA/WPA2 PSK", 2);
                        } else if (cfg.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                                || cfg.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                            pair2 = new Pair("EAP", 3);
                        } else if (cfg.wepKeys[0] != null) {
                            // A key in WEP slot 0 marks the network as WEP, level 1, but only when
                            // neither PSK nor EAP is allowed.
                            pair2 = new Pair("WEP", 1);
                        } else {
                            if (cfg.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
                                pair2 = new Pair("NONE", 0);
                            } else {
                                pair2 = new Pair("UNK", 2);
                            }
                        }
                        break;
                    }
                }
                String name2 = pair2.first;
                int code2 = pair2.second;
                name = name2;
                code = code2;
            }
        }
        // Non-Wi-Fi connections and levels 2 and 3 (WPA/WPA2 PSK, EAP, unknown) end here with
        // null. Only NONE (0) and WEP (1) go on.
        if (!"wifi".equals(networkType) || code >= 2) return null;
        StatusReport report = new StatusReport();
        report.flagged = useVpn;
        report.message = name;
        report.code = code;
        ReportHelper.fillReportFields(context, report, null);
        JSONObject object = new JSONObject();
        String data_String = null;   // 提前声明
        try {
            //公共字段
            ReportHelper.putCommonFields(object, report);
            //非数组字段
            object.put("useVpn", report.flagged ? "1" : "0");
            if (report.message == null) {
                object.put("securityName", "");
            } else {
                object.put("securityName", report.message);
            }
            // The level is written as a string, so a WEP network gives securityLevel "1".
            object.put("securityLevel", String.valueOf(report.code));
        } catch (JSONException e) {
        }
        // A JSONException keeps the keys added so far, and that partial object is still encrypted
        // and returned.
        data_String = object.toString();
        return data_String != null ? ReportHelper.encryptDes(data_String) : null;
    }

    @Override
    public void onSuccess(String result) {
        // Null results from the early returns are not uploaded.
        if (!TextUtils.isEmpty(result)) {
            LogUploader.Holder.INSTANCE.upload(56, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {}
}
