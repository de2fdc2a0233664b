package app.core;

import android.content.Context;
import android.os.Build;

import com.bridalix.drisk.NativeTool;
import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.TaskControllerImpl;

import java.text.SimpleDateFormat;

/**
 * 按已开启的事件依次启动各风险检测任务
 */
public class RiskCheckRunner implements Runnable {

    public RiskCheckRunner(SdkLauncher.Starter starter) {
    }

    @Override
    public void run() {

        if (WxgzHellper.checkEvent("/publicLog/domainNameWhite")) {
            String host = ReportHelper.extractHost(WxgzHellper.getInstance().getPath());
            NativeTool.setHs(host, null, null);
        }

        try {
            NativeTool.cSp();
        } catch (Exception e) {
        }

        if (WxgzHellper.checkEvent("/publicLog/account")) {
            TaskControllerImpl.getInstance().start(new AccountRiskTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/device")) {
            TaskControllerImpl.getInstance().start(new TokenFetchTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/device")) {
            TaskControllerImpl.getInstance().start(new DeviceInfoTask1());
        }

        if (WxgzHellper.checkEvent("/publicLog/ISPException")) {
            TaskControllerImpl.getInstance().start(new IspExceptionTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/information")) {
            TaskControllerImpl.getInstance().start(new DeviceInfoTask3());
        }

        if (WxgzHellper.checkEvent("/publicLog/multiplexing")) {
            TaskControllerImpl.getInstance().start(new DeviceReuseCheckTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/autograph")) {
            TaskControllerImpl.getInstance().start(new KernelSignatureCheckTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/domainName")) {
            TaskControllerImpl.getInstance().start(new ProxyInfoTask());
        }

        String url = MockLocationDetector2.tag;
        if (WxgzHellper.checkEvent("/publicLog/positionFraud")) {
            TaskControllerImpl.getInstance().start(new PositionFraudTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/root")) {
            TaskControllerImpl.getInstance().start(new DeviceInfoTask2());
        }

        if (WxgzHellper.checkEvent("/publicLog/simulator")) {
            TaskControllerImpl.getInstance().start(new SimulatorCheckTask());
        }

        url = LogTags.tag;
        if (WxgzHellper.checkEvent("/publicLog/vpnCom")) {
            TaskControllerImpl.getInstance().start(new VpnDetectTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/appfailure")) {
            TaskControllerImpl.getInstance().start(new AppFailureTask());
        }

        url = RootCertificateState.value;
        if (WxgzHellper.checkEvent("/publicLog/rootcertificate")) {
            TaskControllerImpl.getInstance().start(new RootCertificateTask());
        }

        url = HttpsState.value;
        if (WxgzHellper.checkEvent("/publicLog/https")) {
            TaskControllerImpl.getInstance().start(new HttpsHijackTask());
        }

        // Rom事件
        if (WxgzHellper.checkEvent("/publicLog/rom") && !FlagStore.flag) {
            TaskControllerImpl.getInstance().start(new DeviceKeyTask());
        }

        // 人脸事件
        url = ListenerRegistry.tag;
        if (WxgzHellper.checkEvent("/publicLog/faceRecognition")) {
            TaskControllerImpl.getInstance().start(new FaceHookScanTask());
        }

        // 群控事件
        url = EventManager.value;
        if (WxgzHellper.checkEvent("/publicLog/groupcontrol")) {
            TaskControllerImpl.getInstance().start(new GroupControlCheckTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/cloudPhone")) {//云机检测
            TaskControllerImpl.getInstance().start(new CloudPhoneTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/Win11Env")) {//win11环境检测
            TaskControllerImpl.getInstance().start(new WsaCheckTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/phoneOsLow")) {//检测系统版本过低
            TaskControllerImpl.getInstance().start(new PhoneOsLowTask());
        }

        if (Build.VERSION.SDK_INT < 25 && WxgzHellper.checkEvent("/publicLog/maliciousProcess")) {//检测恶意进程
            TaskControllerImpl.getInstance().start(new MaliciousProcessTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/sensitivEspec")) {//敏感操作检测
            TaskControllerImpl.getInstance().start(new SensitiveSpecTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/maliceApp")) {//恶意应用检测
            TaskControllerImpl.getInstance().start(new AppListUploadTask());
        }

        // 检测wifi安全风险
        if (WxgzHellper.checkEvent("/publicLog/wifiRisk")) {
            TaskControllerImpl.getInstance().start(new WifiSecurityTask());
        }

        if (WxgzHellper.getInstance().isAcsEnable()) {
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
                ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormat;
                listener.scanStartTime = System.currentTimeMillis();
                listener.context = context;
                TaskControllerImpl.getInstance().start(new VirusScanTask(listener));
            }
        }
    }

}
