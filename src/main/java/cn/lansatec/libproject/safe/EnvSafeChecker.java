/*
 * Gathers device environment risk signals into a DeviceRiskInfo through one shared instance that
 * owns the detector objects. collectSafeInfo runs each check, derives combined flags from the
 * results and fills the report. It also starts the location detection, whose result fillSafeInfo
 * reads later along with a fresh cast status, so fillSafeInfo belongs after collectSafeInfo.
 * release frees the cast detector once the checks are done.
 */
package cn.lansatec.libproject.safe;

import android.content.Context;
import android.os.Debug;

import cn.lansatec.libproject.compile.DeviceRiskInfo;
import cn.lansatec.libproject.compile.DeviceSecurityChecker;
import cn.lansatec.libproject.compile.EmulatorDetector;
import cn.lansatec.libproject.compile.FridaDetector;
import cn.lansatec.libproject.compile.MockLocationDetector;
import cn.lansatec.libproject.compile.ScreenCastDetector;
import cn.lansatec.libproject.compile.VirtualEnvChecker;
import cn.lansatec.libproject.compile.XposedDetector;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.RootUtil;

public class EnvSafeChecker {
    /**
     * Volatile so that the double-checked lazy creation in getInstance never hands another thread
     * a partly built object.
     */
    private static volatile EnvSafeChecker instance = null;

    private final DeviceSecurityChecker debugChecker;
    private final XposedDetector developerChecker;
    private final FridaDetector hookChecker;
    private final VirtualEnvChecker proxyChecker;
    private final ScreenCastDetector signatureChecker;
    private final EmulatorDetector emulatorChecker;
    private final MockLocationDetector vpnChecker;

    private EnvSafeChecker() {
        debugChecker = new DeviceSecurityChecker();
        developerChecker = new XposedDetector();
        hookChecker = new FridaDetector();
        proxyChecker = new VirtualEnvChecker();
        signatureChecker = new ScreenCastDetector();
        emulatorChecker = new EmulatorDetector();
        vpnChecker = new MockLocationDetector();
    }

    public static EnvSafeChecker getInstance() {
        if (instance == null) {
            synchronized (EnvSafeChecker.class) {
                if (instance == null) {
                    instance = new EnvSafeChecker();
                }
            }
        }
        return instance;
    }

    /**
     * An exception from any check skips every setter below and returns a DeviceRiskInfo holding
     * only its default values. A failure inside the setters returns the report partly filled.
     */
    public DeviceRiskInfo collectSafeInfo(Context context, boolean enableRootDetection, String inputId) {
        DeviceRiskInfo riskInfo = new DeviceRiskInfo();

        try {
            int isDeviceRooted = RootUtil.isDeviceRooted(enableRootDetection);
            int isEmulator = emulatorChecker.isEmulator();
            int hastest = SafeUtil.hasTestFile(context);
            int isXposodHook = developerChecker.detect();
            int isFridaHook = hookChecker.isFridaRunning();
            int usbCharger = SafeUtil.isUsbCharging(context);
            // Only starts the location check; its result is read in fillSafeInfo, not here.
            vpnChecker.startDetection(context);
            int proxy = SafeUtil.detectProxy();
            int proxyApplications = proxyChecker.checkEnvironment(context);
            int isDeveloped = SafeUtil.isDevelopmentSettingsEnabled(context);
            int nosim = SafeUtil.isSimAbsent(context);
            int screenCasting = signatureChecker.detectScreenCast(context);
            boolean isDebuging = Debug.isDebuggerConnected();
            int isDeviceInsecure = debugChecker.getBuildRisk();
            // The high-risk flag is 1 when build risk, root, Xposed or Frida reports 1; for
            // example root 0 and Frida 1 gives 1. Only the value 1 counts, so any other code from
            // a check is treated as no risk.
            int isXposedExist = (isDeviceInsecure == 1 || isDeviceRooted == 1
                    || isXposodHook == 1 || isFridaHook == 1) ? 1 : 0;
            int signatureInDebugger = debugChecker.getBootRisk();

            // The automation flag is 1 for an emulator, a rooted device or an attached debugger.
            int autoEnvironment = (isEmulator == 1 || isDeviceRooted == 1 || isDebuging) ? 1 : 0;
            // A cloud phone needs the emulator check to report 1 again plus at least one further
            // signal. Emulator 1 with root, debugger, boot risk and high-risk all 0 gives 0.
            int cloudPhone = emulatorChecker.isEmulator() == 1
                    && (isDeviceRooted == 1 || isDebuging || signatureInDebugger == 1 || isXposedExist == 1) ? 1
                    : 0;

            riskInfo.setDeviceId(SafeUtil.getDeviceId(context));
            riskInfo.setDeviceType(android.os.Build.MODEL);
            String versionName = "Android " + android.os.Build.VERSION.RELEASE;
            riskInfo.setSystemVersion(versionName);
            riskInfo.setRoot(isDeviceRooted);
            riskInfo.setEmulator(isEmulator);
            riskInfo.setSandbox(hastest);
            riskInfo.setXposedExists(isXposodHook);
            riskInfo.setFridaExists(isFridaHook);
            riskInfo.setUsbConnected(usbCharger);
            riskInfo.setHttpProxy(proxy);
            riskInfo.setMultiApp(proxyApplications);
            riskInfo.setDeveloperModeEnabled(isDeveloped);
            // The SIM result is inverted: isSimAbsent returning 1 stores 0 here.
            riskInfo.setSimCardInserted(nosim == 1 ? 0 : 1);
            riskInfo.setScreenMirroring(screenCasting);
            riskInfo.setAbnormalRom(isDeviceInsecure);
            riskInfo.setHighRiskRom(isXposedExist);
            riskInfo.setBootloaderUnlocked(signatureInDebugger);
            riskInfo.setAutoEnv(autoEnvironment);
            riskInfo.setCloudPhone(cloudPhone);


        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtil.e("EnvSafeChecker " + e.getMessage());
        }


        return riskInfo;
    }

    public DeviceRiskInfo fillSafeInfo(DeviceRiskInfo riskInfo) {
        // Replaces the screen mirroring value from collectSafeInfo with the cast detector's
        // current status, and adds the location result of the detection that collectSafeInfo
        // started.
        riskInfo.setScreenMirroring(signatureChecker.getCastStatus());
        riskInfo.setLocation(vpnChecker.getResult());
        return riskInfo;
    }

    public void release() {
        signatureChecker.release();
    }
}
