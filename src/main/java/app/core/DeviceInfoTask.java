package app.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bridalix.drisk.NativeTool;
import com.lorvebex.sea.Settings2;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.StrategyBean;
import com.ixnetec.sdk.service.SampleResponseListener;
import org.xutils.common.task.AbsTask;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects device, network, sensor and app data on a background thread and returns it as
 * DES-encrypted JSON. onSuccess uploads it and applies the configuration the server sends back.
 */
public class DeviceInfoTask extends AbsTask<String> {

    /** 上传器 */
    public final LogUploader reporter;

    /**
     * 构造方法
     * @param reporter 上传器
     */
    public DeviceInfoTask(LogUploader reporter) {
        this.reporter = reporter;
    }

    /**
     * Failures in doBackground are only logged here, and no upload happens for that run.
     */
    @Override
    public void onError(Throwable throwable, boolean isNeedReturn) {
        DebugLog.printError(throwable);
    }

    /**
     * Returns null when the SDK has no Context or the JSON builder returns null. onSuccess treats
     * null and empty the same way and skips the upload.
     */
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        String json = null;
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.sdkVersion = "3.1.0";
        deviceInfo.platform = "1";
        deviceInfo.packageName = context.getPackageName();
        // 应用信息（带缓存）
        CallbackRegistry registry = CallbackRegistry.InstanceHolder.INSTANCE;
        // App info is read once per registry and reused. If the read returns null, every later run
        // tries again.
        if (registry.settings == null) {
            registry.settings = AppInfoReader.readAppInfo(context, context.getPackageName());
        }
        AppInfoReader.AppInfo appInfo = registry.settings;
        if (appInfo != null) {
            deviceInfo.appName = appInfo.name;
            deviceInfo.appVersion = appInfo.versionName;
            deviceInfo.appInstaller = appInfo.installer;
            deviceInfo.appVersionCode = appInfo.versionCode;

            long firstInstallTime = 0;
            long lastUpdateTime = 0;
            context.getPackageManager();
            try {
                // If the package lookup fails or returns null, the time stays 0 and 0 is what gets
                // formatted.
                PackageInfo packageInfo = DeviceInfo2.findPackage(context.getPackageName());
                if (packageInfo != null) {
                    firstInstallTime = packageInfo.firstInstallTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            deviceInfo.firstInstallTime = ReportHelper.formatTime(firstInstallTime);

            context.getPackageManager();
            try {
                PackageInfo packageInfo = DeviceInfo2.findPackage(context.getPackageName());
                if (packageInfo != null) {
                    lastUpdateTime = packageInfo.lastUpdateTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            deviceInfo.lastUpdateTime = ReportHelper.formatTime(lastUpdateTime);
        }
        // 设备标识
        deviceInfo.identifier = DeviceIdProvider.getIdentifier(context);
        // 设备硬件信息
        String operatorName = Settings2.operatorName;

        deviceInfo.model = Build.MODEL;
        deviceInfo.brand = Build.BRAND;

        deviceInfo.bluetoothName = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
        // This is judged only from the API level: 21 and above is reported as ART.
        deviceInfo.runtime = (Build.VERSION.SDK_INT >= 21) ? "ART" : "Dalvik";

        deviceInfo.reserved = "";
        String deviceId = null;
        try {
            deviceId = DeviceInfo2.getDeviceId();
        } catch (Exception e) {
            // record nothing
        }
        deviceInfo.deviceId = deviceId;

        // These identifiers are never read. Fixed placeholders are sent instead.
        deviceInfo.imei = "N/A";
        deviceInfo.meid = "N/A";
        deviceInfo.serialNumber = "N/A";

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // From API 17, getRealSize includes the system bars. Below that, getSize gives only the
        // app-usable area, so sizes from the two paths are not comparable.
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getRealSize(size);
        } else {
            windowManager.getDefaultDisplay().getSize(size);
        }
        int[] screenSize = new int[]{size.x, size.y};

        // The format is width*height in pixels, e.g. "1080*2340".
        deviceInfo.screenSize = "" + screenSize[0] + "*" + screenSize[1];
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        deviceInfo.romName = RomInfo.getRomName();


        int[] mccMnc = null;
        // 提取MCC/MNC（获取移动网络运营商信息）
        try {
            if (Settings2.checkPermission(context, Manifest.permission.READ_PHONE_STATE)
            ) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    // At least 5 digits are needed: 3 for the MCC and 2 or 3 for the MNC. For
                    // "46001", MCC = 460 and MNC = 1.
                    if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 4) {
                        mccMnc = new int[2];
                        mccMnc[0] = Integer.parseInt(networkOperator.substring(0, 3)); // MCC
                        mccMnc[1] = Integer.parseInt(networkOperator.substring(3));    // MNC
                    }
                }
            }
        } catch (Exception e) {
            // record nothing
        }

        // These are minimum widths and never truncate. MCC 460 stays "460", and MNC 1 becomes
        // "001".
        if (mccMnc != null && mccMnc.length == 2) {
            deviceInfo.mcc = String.format("%02d", Integer.valueOf(mccMnc[0]));
            deviceInfo.mnc = String.format("%03d", Integer.valueOf(mccMnc[1]));
        }

        // 提取基站信息（CID/LAC）
        int[] stationInfo = null;
        try {
            if (Settings2.checkPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
            ) && Settings2.checkPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            )) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 4) {
                        // The MCC parse is overwritten at once. Only the MNC decides below whether
                        // the cell is read as GSM or CDMA.
                        int mnc = Integer.parseInt(networkOperator.substring(0, 3));
                        mnc = Integer.parseInt(networkOperator.substring(3));

                        CellLocation cellLocation = telephonyManager.getCellLocation();
                        // MNC 0 or 1 needs a GsmCellLocation and gives {cid, lac}. MNC 2 needs a
                        // CdmaCellLocation and gives {baseStationId, networkId}. Any other
                        // combination leaves stationInfo null.
                        if ((mnc == 0 || mnc == 1) && cellLocation instanceof GsmCellLocation) {
                            // GSM
                            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                            mnc = gsmCellLocation.getLac();
                            stationInfo = new int[]{gsmCellLocation.getCid(), mnc};
                        } else if (mnc == 2 && cellLocation instanceof CdmaCellLocation) {
                            // CDMA
                            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                            int networkId = cdmaCellLocation.getNetworkId();
                            stationInfo = new int[]{cdmaCellLocation.getBaseStationId(), networkId};
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure drops both values, so cellId and lac are never set from a partial read.
            stationInfo = null;
        }

        // When no station was read, cellId and lac keep whatever DeviceInfo starts them with.
        if (stationInfo != null && stationInfo.length == 2) {
            deviceInfo.cellId = "" + stationInfo[0];
            deviceInfo.lac = "" + stationInfo[1];
        }
        // 网络与定位信息
        deviceInfo.networkType = Settings2.getNetworkType(context);
        String operatorName2;
        // "-1" is mapped to a readable unknown-operator label. Any other value, including null or
        // empty, is copied as is.
        if ("-1".equals(Settings2.operatorName)) {
            operatorName2 = "未知运营商";
        } else {
            TextUtils.isEmpty(Settings2.operatorName);
            operatorName2 = Settings2.operatorName;
        }

        deviceInfo.operatorName = operatorName2;

        String ssid;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                ssid = wifiManager.getConnectionInfo().getSSID();
            } else {
                ssid = "";
            }

            // SSID, BSSID and RSSI each fall back to "" on a missing service, an empty value or an
            // exception, so none of them is null.
            if (TextUtils.isEmpty(ssid)) {
                ssid = "";
            }
        } catch (Exception e) {
            ssid = "";
        }

        deviceInfo.ssid = ssid;


        String bssid;
        // The BSSID is read only with fine-location permission. Without it, "" is sent without
        // querying WifiManager.
        if (!Settings2.checkPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
        )) {
            bssid = "";
        } else {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    bssid = wifiManager.getConnectionInfo().getBSSID();
                } else {
                    bssid = "";
                }

                if (TextUtils.isEmpty(bssid)) {
                    bssid = "";
                }
            } catch (Exception e) {
                bssid = "";
            }
        }

        deviceInfo.bssid = bssid;

        String rssi;
        try {
            // RSSI needs only ACCESS_WIFI_STATE. It is sent as the signed dBm integer in text,
            // e.g. "-55".
            if (Settings2.checkPermission(
                    context,
                    Manifest.permission.ACCESS_WIFI_STATE
            )) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        rssi = String.valueOf(wifiInfo.getRssi());
                    } else {
                        rssi = "";
                    }
                } else {
                    rssi = "";
                }
            } else {
                rssi = "";
            }
        } catch (Exception e) {
            rssi = "";
        }

        deviceInfo.rssi = rssi;
        deviceInfo.wifiMac = "N/A";
        deviceInfo.wifiIp = "N/A";
        Location location = LocationTracker.getInstance().lastLocation;
        // String.valueOf of a double is never empty, so only the null check decides. Latitude and
        // longitude read the tracker field separately, so they can come from two different fixes
        // if the field changes in between.
        if (location != null && !TextUtils.isEmpty(String.valueOf(location.getLatitude()))) {
            deviceInfo.latitude = String.valueOf(location.getLatitude());
        } else {
            deviceInfo.latitude = "";
        }

        location = LocationTracker.getInstance().lastLocation;
        if (location != null && !TextUtils.isEmpty(String.valueOf(location.getLongitude()))) {
            deviceInfo.longitude = String.valueOf(location.getLongitude());
        } else {
            deviceInfo.longitude = "";
        }

        deviceInfo.ipAddress = Settings2.getIpAddress(context);

        // 设备状态信息
        deviceInfo.batteryLevel = Settings2.getBatteryLevel(context);
        deviceInfo.totalMemory = Settings2.getTotalMemory();
        deviceInfo.freeStorage = Settings2.getFreeStorage();

        String cpuHardware;
        // The labeled break leaves the block with the found value and skips the "" assignment
        // after the loop. The finally clause still closes the reader.
        readCpuInfo:
        {
            // 读取 /proc/cpuinfo 获取CPU信息
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("Hardware")) {
                        // This keeps everything after the first colon of the first line containing
                        // "Hardware", leading space included.
                        cpuHardware = line.split(":")[1]; // 取“Hardware”后的值
                        break readCpuInfo;
                    }
                }
                cpuHardware = "";
            } catch (IOException e) {
                cpuHardware = "";
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // 读取失败时依次回退到系统属性和 Build.HARDWARE
        if (TextUtils.isEmpty(cpuHardware)) {
            // Fallback order: /proc/cpuinfo, then ro.board.platform, then ro.product.board, then
            // Build.HARDWARE.
            cpuHardware = NativeTool.getPs("ro.board.platform", null);
            if (TextUtils.isEmpty(cpuHardware)) {
                cpuHardware = NativeTool.getPs("ro.product.board", null);
            }
        }
        if (TextUtils.isEmpty(cpuHardware)) {
            cpuHardware = Build.HARDWARE;
        }

        // Tabs become spaces so the value stays on one field when joined. The null check turns a
        // missing value into "".
        deviceInfo.hardware = (TextUtils.isEmpty(cpuHardware) ? "" : cpuHardware).replaceAll("[\\t]", " ");
        deviceInfo.cpuAbi = Build.CPU_ABI;
        deviceInfo.cpuAbi2 = Build.CPU_ABI2;
        deviceInfo.board = Build.BOARD;
        deviceInfo.buildTime = ReportHelper.formatTime(Build.TIME);
        // 基站数量
        int cellCount = -1;
        // -1 means no coarse-location permission, API below 17, a null list or a failure. 0 is a
        // real empty result.
        if (ReportHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                if (Build.VERSION.SDK_INT >= 17) {
                    List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                    if (cellInfoList != null) {
                        cellCount = cellInfoList.size();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        deviceInfo.cellCount = String.valueOf(cellCount);
        // 传感器监听器初始化（只执行一次）
        SensorMonitor sensorMonitor = SensorMonitor.SensorMonitorHolder.INSTANCE;
        // The flag is set before the try, so a failed start is never retried in this process.
        if (!sensorMonitor.started) {
            sensorMonitor.started = true;
            try {
                sensorMonitor.sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
                sensorMonitor.gyroscopeSensor = sensorMonitor.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                sensorMonitor.lightSensor = sensorMonitor.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                sensorMonitor.temperatureSensor = sensorMonitor.sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
                sensorMonitor.accelerometerSensor = sensorMonitor.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensorMonitor.gyroscopeSensor != null) {
                    SensorMonitor.GyroscopeListener gyroscopeListener = sensorMonitor.gyroscopeListener = sensorMonitor.new GyroscopeListener();
                    sensorMonitor.sensorManager.registerListener(gyroscopeListener, sensorMonitor.gyroscopeSensor, SensorManager.SENSOR_DELAY_UI);
                }
                if (sensorMonitor.lightSensor != null) {
                    SensorMonitor.LightListener lightListener = sensorMonitor.new LightListener();
                    sensorMonitor.sensorManager.registerListener(lightListener, sensorMonitor.lightSensor, SensorManager.SENSOR_DELAY_UI);
                }
                // The temperature and accelerometer listeners are created even without a sensor,
                // because the summary below reads their lastReading. The light listener is not
                // kept on the monitor.
                SensorMonitor.TemperatureListener temperatureListener = sensorMonitor.temperatureListener = sensorMonitor.new TemperatureListener();
                Sensor temperatureSensor = sensorMonitor.temperatureSensor;
                if (temperatureSensor != null) {
                    sensorMonitor.sensorManager.registerListener(temperatureListener, temperatureSensor, SensorManager.SENSOR_DELAY_UI);
                }
                SensorMonitor.AccelerometerListener accelerometerListener = sensorMonitor.accelerometerListener = sensorMonitor.new AccelerometerListener();
                Sensor accelerometer = sensorMonitor.accelerometerSensor;
                if (accelerometer != null) {
                    sensorMonitor.sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                }
            } catch (Exception e) {
                // 启动失败不影响主流程
            }
        }

        // 在后台线程获取 OAID，轮询等待结果
        Settings2.OaidFetcher oaidFetcher = new Settings2.OaidFetcher();
        Thread oaidThread = new Thread(oaidFetcher);
        oaidThread.start();

        // This blocks the background task until the fetcher publishes a value, polling once a
        // second with no time limit. An interrupt is logged and the wait goes on.
        while (oaidFetcher.value == null) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        String oaidValue = oaidFetcher.value;
        deviceInfo.oaid = oaidValue;

        deviceInfo.localIp = DeviceInfo2.getLocalIp();

        String processName;
        // The process name is cached in a static field. An empty cached value counts as absent and
        // is looked up again.
        if (ProcessUtils.processName == null || ProcessUtils.processName.length() == 0) {
            context = WxgzHellper.getInstance().getContext();
            if (context == null) {
                processName = "";
            } else {
                ProcessUtils.processName = ProcessUtils.getProcessName(context);
                processName = ProcessUtils.processName;
            }
        } else {
            processName = ProcessUtils.processName;
        }

        deviceInfo.processName = processName;

        // The second argument 1 is TimeZone.LONG, so this is the full zone name without
        // daylight-saving wording.
        deviceInfo.timezone = TimeZone.getDefault().getDisplayName(false, 1);
        // This is a four-line summary. A missing listener gives an empty value after its label
        // instead of "null".
        StringBuffer stringBuffer = new StringBuffer();
        SensorMonitor.TemperatureListener temperatureListener = sensorMonitor.temperatureListener;
        stringBuffer.append("温度传感器：").append(temperatureListener != null ? temperatureListener.lastReading : "").append("\n");
        stringBuffer.append("行为轨迹信息(滑动)：").append(BehaviorData.slideInfo).append("\n");
        stringBuffer.append("按压力度信息：").append(BehaviorData.pressureInfo).append("\n");
        SensorMonitor.AccelerometerListener accelerometerListener = sensorMonitor.accelerometerListener;
        stringBuffer.append("加速度传感器信息：").append(accelerometerListener != null ? accelerometerListener.lastReading : "");
        deviceInfo.sensorSummary = stringBuffer.toString();

        json = ReportHelper.buildDeviceInfoJson(deviceInfo);

        return json != null ? ReportHelper.encryptDes(json) : null;
    }

    @Override
    public void onSuccess(String s) {
        // Type 10 is the upload for this task's payload. Nothing is uploaded when encryption or
        // JSON building gave null.
        if (!TextUtils.isEmpty(s)) {
            reporter.uploadAsync(10, s, 0L, new SampleResponseListener() {
                @Override
                public void onSuccess(int type, Object result) {
                    String responseData = (String) result;
                    DebugLog.info(LogUploader.TAG, "NetCallBack onSucceed type= 10 result> " + responseData);

                    // resp stays null for an empty response or any JSON error. All of steps 01 and
                    // 03–06 are then skipped.
                    ConfigResponse resp = null;
                    if (!TextUtils.isEmpty(responseData)) {
                        // 1、解析业务状态（msg/code/success等核心字段）
                        try {
                            JSONObject o = new JSONObject(responseData);
                            String msg = o.optString("msg");
                            int code = o.optInt("code");
                            boolean success = o.optBoolean("success");

                            // 2、解析业务数据（contentInfoList、eventInfoList等）
                            resp = new ConfigResponse();
                            JSONObject dataJson = o.optJSONObject("data"); // 核心业务数据在data中

                            if (dataJson != null) {
                                // 解析风险内容列表
                                JSONArray contentInfoArr = dataJson.optJSONArray("contentInfoList");
                                // Array entries that are not JSON objects are skipped, so the
                                // lists hold only parsed items.
                                if (contentInfoArr != null && contentInfoArr.length() > 0) {
                                    int len = contentInfoArr.length();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject item = contentInfoArr.optJSONObject(i);
                                        RiskItem riskItem;
                                        if (item == null) {
                                            riskItem = null;
                                        } else {
                                            riskItem = new RiskItem();
                                            riskItem.contentAddress = item.optString("contentAddress");
                                            riskItem.contentType = item.optInt("contentType");
                                            item.optInt("ipType");
                                        }
                                        if (riskItem != null) {
                                            resp.riskItems.add(riskItem);
                                        }
                                    }
                                }

                                // 解析事件列表
                                JSONArray eventInfoArr = dataJson.optJSONArray("eventInfoList");
                                if (eventInfoArr != null && eventInfoArr.length() > 0) {
                                    int len = eventInfoArr.length();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject item = eventInfoArr.optJSONObject(i);
                                        EventItem eventItem;
                                        if (item == null) {
                                            eventItem = null;
                                        } else {
                                            eventItem = new EventItem();
                                            eventItem.code = item.optInt("eventId");
                                            eventItem.message = item.optString("eventUrl");
                                        }
                                        if (eventItem != null) {
                                            resp.events.add(eventItem);
                                        }
                                    }
                                }

                                // 解析策略配置
                                JSONObject strategyInfo = dataJson.optJSONObject("strategyInfo");
                                if (strategyInfo != null) {
                                    StrategyBean strategyBean = StrategyBean.fromJson(strategyInfo);
                                    resp.strategy = strategyBean;
                                }

                                // 解析资源文件列表
                                JSONArray resourceFileArr = dataJson.optJSONArray("resourceFileList");
                                if (resourceFileArr != null && resourceFileArr.length() > 0) {
                                    int len = resourceFileArr.length();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject item = resourceFileArr.optJSONObject(i);
                                        TripleKey resourceFile;
                                        if (item == null) {
                                            resourceFile = null;
                                        } else {
                                            resourceFile = new TripleKey();
                                            resourceFile.first = item.optString("name");
                                            resourceFile.second = item.optString("path");
                                            resourceFile.third = item.optString("isDir");
                                        }
                                        if (resourceFile != null) {
                                            resp.resources.add(resourceFile);
                                        }
                                    }
                                }

                                // 解析补充字段（sysAppVersion/blackDevice/whiteDevice）
                                String sysAppVersion = dataJson.optString("sysAppVersion");
                                // Empty strings leave these fields at their ConfigResponse
                                // defaults instead of overwriting them with "".
                                if (!sysAppVersion.isEmpty()) {
                                    resp.sysAppVersion = sysAppVersion;
                                }
                                String blackDevice = dataJson.optString("blackDevice");
                                if (!blackDevice.isEmpty()) {
                                    resp.blackDevice = blackDevice;
                                }
                                String whiteDevice = dataJson.optString("whiteDevice");
                                if (!whiteDevice.isEmpty()) {
                                    resp.whiteDevice = whiteDevice;
                                }
                            }
                        } catch (JSONException e) {
                            resp = null; // 解析失败返回null
                        }
                    }

                    if (resp != null) {
                        // 01、应用设备黑白名单策略
                        if (resp.blackDevice.equals("true")) {
                            StrategyLoader.ConfigHolder.INSTANCE.showWarning("因您的设备异常, 本应用将在2秒后自动退出");
                            WxgzHellper.getInstance().setBlackListDevice(true);
                        }
                        if (resp.whiteDevice.equals("true")) {
                            WxgzHellper.getInstance().setWhiteListDevice(true);
                        }
                    }

                    // 02、启动Drisk监控
                    int intValue = WxgzHellper.getInstance().getInterval();
                    // An interval of 0 means unset, and 3 minutes (180000 ms) is used. This value
                    // also drives the scheduler timing below.
                    if (intValue == 0) {
                        intValue = 1000 * 60 * 3;
                    }
                    // NativeTool.init runs even when resp is null. Its failures are swallowed, so
                    // they do not stop the scheduling below.
                    try {
                        NativeTool.init(
                                intValue,
                                2,
                                3,
                                WxgzHellper.getInstance().getAuthCode()
                        );
                    } catch (Exception e) {
                        // record nothing
                    }

                    // 03、存储应用策略
                    if (resp != null) {
                        // 03-1、存储域名列表（tags）
                        String host = ReportHelper.extractHost(
                                WxgzHellper.getInstance().getPath()
                        );
                        // The host taken from the SDK path goes first, then the fixed list.
                        List<String> tagList = new ArrayList<>();
                        tagList.add(host);
                        tagList.add("msc.baidu.com");
                        tagList.add("zhidao.baidu.com");
                        tagList.add("mscbos.baidu.com");
                        tagList.add("ifconfig.me");
                        tagList.add("ipinfo.io");

                        CallbackRegistry registry = CallbackRegistry.InstanceHolder.INSTANCE;
                        // Each successful response replaces these lists rather than merging with
                        // earlier ones.
                        registry.tags.clear();
                        registry.tags.addAll(tagList);

                        // 03-2、存储风险内容列表
                        List<RiskItem> riskItems = resp.riskItems;
                        // pendingList is replaced under the registry monitor, and callbacks under
                        // its own monitor. Code that reads them while holding the same monitor
                        // sees either the old or the new list, never a half-filled one.
                        synchronized (registry) {
                            registry.pendingList.clear();
                            if (riskItems != null) {
                                registry.pendingList.addAll(riskItems);
                            }
                        }

                        // 03-3、存储事件列表
                        List<EventItem> eventList = resp.events;
                        registry.listeners.clear();
                        if (eventList != null && !eventList.isEmpty()) {
                            registry.listeners.addAll(eventList);
                        }

                        // 03-4、存储资源文件信息列表
                        ArrayList<TripleKey> driskList = resp.resources;
                        synchronized (registry.callbacks) {
                            registry.callbacks.clear();
                            if (driskList != null && !driskList.isEmpty()) {
                                registry.callbacks.addAll(driskList);
                            }
                        }

                        // 03-5、应用策略配置
                        StrategyBean configBean = resp.strategy;
                        // This is called even when the response had no strategyInfo, in which case
                        // configBean is null.
                        StrategyLoader.ConfigHolder.INSTANCE.applyStrategy(configBean);

                        // 03-6、存储系统应用版本
                        String normalApp = resp.sysAppVersion;
                        // This can be null when the response had no sysAppVersion.
                        registry.currentName = normalApp;

                        // 04、上传自定义设备标识
                        LogUploader uploader = reporter;
                        String customDevice = WxgzHellper.getInstance().getCustomDevice();
                        HashMap<String, String> map = new HashMap<>();
                        // Without a custom device value the map stays empty, and it is still
                        // uploaded.
                        if (!TextUtils.isEmpty("customDevice") && !TextUtils.isEmpty(customDevice)) {
                            map.put("customDevice", customDevice);
                        }
                        Tracker.uploadUserInfo(map, new UserInfoCallback(uploader));

                        // 05、启动监控
                        WxgzHellper.getInstance().startMonitor();

                        // 06、安装Hook
                        HookInstaller hookInstaller = HookInstaller.getInstance();
                        Context context = WxgzHellper.getInstance().getContext();
                        hookInstaller.installHook(new com.lorvebex.sea.HookContext(context), null);
                    }

                    // 07、延迟5秒发送崩溃日志
                    CrashLogSender crashLogSender = new CrashLogSender(DeviceInfoTask.this);
                    MainHandler.get().postDelayed(crashLogSender, 5000L);

                    // 定时执行随机延迟检测
                    ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
                    // 随机延迟
                    int tmpInterval = (int) ((double) intValue * 0.2);
                    // For the default 180000 ms: 0.2 gives 36000, so the random sleep is below
                    // 72000 ms.
                    RandomDelayChecker r = new RandomDelayChecker(DeviceInfoTask.this, 2 * tmpInterval);
                    int tmpPeriod = (int) ((double) intValue * 0.8);
                    // For the default interval this is a period of 144000 ms. With a fixed delay,
                    // the next run starts 144 s after the previous run, including its sleep, has
                    // finished.
                    executor.scheduleWithFixedDelay(r, 0, tmpPeriod, TimeUnit.MILLISECONDS);
                    // 公共日志校验
                    Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(
                            new PublicLogChecker(DeviceInfoTask.this),
                            0, 1000 * 10, TimeUnit.MILLISECONDS
                    );
                    // 风控校验
                    long timerDelay = 1000 * 10;
                    // This runs once, 10 s after the response, on the main handler.
                    MainHandler.get().postDelayed(new RiskCheckRunner(DeviceInfoTask.this), timerDelay);
                }
            });
        } else {
            DebugLog.info(LogUploader.TAG, "request startapp data is null");
        }
    }

    @Override
    public void onFinished() {

    }
}
