/*
 * Reads event switches from WxgzHellper and starts one task through the xUtils task manager,
 * x.task().start, for each switch that is on, so every enabled check is started from a single
 * run() call. Native setup through NativeTool happens before any task is started. The virus-scan
 * branch also uses a lazily created VirusScanListener instance and fills in its start time and
 * context before starting the scan task that holds it. A few branches add extra conditions, on the
 * SDK level or on a static flag, to their event switch.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.bridalix.drisk.NativeTool;
import com.ixnetec.sdk.WxgzHellper;
import org.xutils.x;

import java.text.SimpleDateFormat;

/**
 * 按已开启的事件依次启动各风险检测任务
 */
public class RiskCheckRunner implements Runnable {

    public RiskCheckRunner(DeviceInfoTask starter) {
    }

    @Override
    public void run() {

        // When the domain whitelist event is on, the host taken from the configured path goes to
        // the native layer, and the other two arguments are null.
        if (WxgzHellper.checkEvent("/publicLog/domainNameWhite")) {
            String host = ReportHelper.extractHost(WxgzHellper.getInstance().getPath());
            NativeTool.setHs(host, null, null);
        }

        // Exceptions from this native call are caught and dropped, so a failure here never stops
        // the event checks below.
        try {
            NativeTool.cSp();
        } catch (Exception e) {
        }

        if (WxgzHellper.checkEvent("/publicLog/account")) {
            x.task().start(new AccountRiskTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/device")) {
            x.task().start(new AccountReportTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/ISPException")) {
            x.task().start(new ReportTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/information")) {
            x.task().start(new DeviceInfoTask3());
        }

        if (WxgzHellper.checkEvent("/publicLog/multiplexing")) {
            x.task().start(new DeviceReuseCheckTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/autograph")) {
            x.task().start(new KernelSignatureCheckTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/domainName")) {
            x.task().start(new ProxyInfoTask());
        }

        String url = MockLocationDetector.tag;
        if (WxgzHellper.checkEvent("/publicLog/positionFraud")) {
            x.task().start(new MockLocationCheckTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/root")) {
            x.task().start(new DeviceInfoTask2());
        }

        if (WxgzHellper.checkEvent("/publicLog/simulator")) {
            x.task().start(new DeviceCheckTask());
        }

        url = LogTags.tag;
        if (WxgzHellper.checkEvent("/publicLog/vpnCom")) {
            x.task().start(new VpnDetectTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/appfailure")) {
            x.task().start(new SignatureCheckTask());
        }

        url = RootCertificateState.value;
        if (WxgzHellper.checkEvent("/publicLog/rootcertificate")) {
            x.task().start(new RootCertificateTask());
        }

        url = HttpsState.value;
        if (WxgzHellper.checkEvent("/publicLog/https")) {
            x.task().start(new HttpsHijackTask());
        }

        // Rom事件
        if (WxgzHellper.checkEvent("/publicLog/rom") && !FlagStore.flag) {
            x.task().start(new DeviceKeyTask());
        }

        // 人脸事件
        url = ListenerRegistry.tag;
        if (WxgzHellper.checkEvent("/publicLog/faceRecognition")) {
            x.task().start(new FaceHookScanTask());
        }

        // 群控事件
        url = EventManager.value;
        if (WxgzHellper.checkEvent("/publicLog/groupcontrol")) {
            x.task().start(new GroupControlCheckTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/cloudPhone")) {//云机检测
            x.task().start(new CloudPhoneTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/Win11Env")) {//win11环境检测
            x.task().start(new WsaCheckTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/phoneOsLow")) {//检测系统版本过低
            x.task().start(new VersionCheckTask());
        }

        // SDK_INT is tested first, so on API 25 and above this task never starts and checkEvent is
        // not called for this event.
        if (Build.VERSION.SDK_INT < 25 && WxgzHellper.checkEvent("/publicLog/maliciousProcess")) {//检测恶意进程
            x.task().start(new MaliciousProcessTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/sensitivEspec")) {//敏感操作检测
            x.task().start(new DeveloperOptionsTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/maliceApp")) {//恶意应用检测
            x.task().start(new AppListUploadTask());
        }

        // 检测wifi安全风险
        if (WxgzHellper.checkEvent("/publicLog/wifiRisk")) {
            x.task().start(new WifiSecurityTask());
        }

        // When isAcsEnable returns false, this whole block is skipped, including the listener
        // setup and the virus scan.
        if (WxgzHellper.getInstance().isAcsEnable()) {
            // Double-checked creation: the outer null test skips the lock once the instance
            // exists, and the inner test under the class lock stops two runs that pass the outer
            // test together from each creating a listener.
            if (VirusScanListener.instance == null) {
                synchronized (VirusScanListener.class) {
                    if (VirusScanListener.instance == null) {
                        VirusScanListener.instance = new VirusScanListener();
                    }
                }
            }
            VirusScanListener listener = VirusScanListener.instance;
            Context context = WxgzHellper.getInstance().getContext();
            com.baidu.security.b.a_2.a(context);
            if (WxgzHellper.checkEvent("/publicLog/appVirus")) {//病毒扫描
                ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;
                // The start time and context are written to the shared listener before the task
                // that receives it is started. A later run writes over both fields on the same
                // instance.
                listener.scanStartTime = System.currentTimeMillis();
                listener.context = context;
                x.task().start(new AvpScanTask(listener));
            }
        }
    }

}
