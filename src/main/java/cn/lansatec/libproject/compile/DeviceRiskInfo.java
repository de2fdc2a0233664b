/*
 * Holds one device risk report: string identity fields, integer flags for root, emulator, hook
 * tools, proxy, ROM state and similar, plus a nested LocationInfo. Callers fill it through the
 * setters, and toString turns the whole state into a single JSON text. Every field starts with a
 * default, so the JSON always carries every key even when only some values were set. The setters
 * do no checking; any int is accepted and written out as given.
 */
package cn.lansatec.libproject.compile;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRiskInfo {
    /**
     * String fields default to empty strings, so an unset identity appears as "" in the JSON
     * rather than being left out.
     */
    private String deviceId = ""; // 设备指纹
    private String deviceType = ""; // 设备类型
    private String systemVersion = ""; // 系统版本号
    private String sdkVersion = ""; // SDK版本号
    private int root = 0; // 是否root
    private int emulator = 0; // 是否运行在模拟器
    private int sandbox = 0; // 是否运行在多开、分身环境
    private int xposedExists = 0; // 是否存在Hook工具
    private int fridaExists = 0; // 是否存在Frida工具
    private int usbConnected = 0; // 是否连接USB
    private LocationInfo location = new LocationInfo(); // 位置信息
    private int httpProxy = 0; // 是否开启了网络代理
    private int multiApp = 0; // 是否多开
    private int developerModeEnabled = 0; // 是否开启开发者模式
    private int simCardInserted = 0; // 是否插入SIM卡
    private int screenMirroring = 0; //是否屏幕镜像
    /**
     * Unlike the other flags, this one defaults to 3, and toString emits 3 unless
     * setScreenRecording is called.
     */
    private int screenRecording = 3; //是否录屏
    private int bootloaderUnlocked = 0;//BootLoader是否解锁
    private int highRiskRom = 0;// 是否高危ROM
    private int abnormalRom = 0;// 是否异常ROM
    /**
     * Written to the JSON under the key "autoEnv", like the other flags.
     */
    private int autoEnv = 0;
    private int cloudPhone = 0;//是否云手机

    public int getAbnormalRom() {
        return abnormalRom;
    }

    public void setAbnormalRom(int abnormalRom) {
        this.abnormalRom = abnormalRom;
    }

    /**
     * Replaces the nested object wholesale; toString reads its getters directly, so location must
     * be non-null before serializing.
     */
    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getAutoEnv() {
        return autoEnv;
    }

    public void setAutoEnv(int autoEnv) {
        this.autoEnv = autoEnv;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getBootloaderUnlocked() {
        return bootloaderUnlocked;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setBootloaderUnlocked(int bootloaderUnlocked) {
        this.bootloaderUnlocked = bootloaderUnlocked;
    }

    public int getCloudPhone() {
        return cloudPhone;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setCloudPhone(int cloudPhone) {
        this.cloudPhone = cloudPhone;
    }

    public int getDeveloperModeEnabled() {
        return developerModeEnabled;
    }

    public void setDeveloperModeEnabled(int developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setEmulator(int emulator) {
        this.emulator = emulator;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setFridaExists(int fridaExists) {
        this.fridaExists = fridaExists;
    }

    public int getEmulator() {
        return emulator;
    }

    public void setHighRiskRom(int highRiskRom) {
        this.highRiskRom = highRiskRom;
    }

    public int getFridaExists() {
        return fridaExists;
    }

    public void setHttpProxy(int httpProxy) {
        this.httpProxy = httpProxy;
    }

    public int getHighRiskRom() {
        return highRiskRom;
    }

    public void setMultiApp(int multiApp) {
        this.multiApp = multiApp;
    }

    public int getHttpProxy() {
        return httpProxy;
    }

    public void setRoot(int root) {
        this.root = root;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public void setSandbox(int sandbox) {
        this.sandbox = sandbox;
    }

    public int getMultiApp() {
        return multiApp;
    }

    public void setScreenMirroring(int screenMirroring) {
        this.screenMirroring = screenMirroring;
    }

    public int getRoot() {
        return root;
    }

    public void setScreenRecording(int screenRecording) {
        this.screenRecording = screenRecording;
    }

    public int getSandbox() {
        return sandbox;
    }

    public void setSimCardInserted(int simCardInserted) {
        this.simCardInserted = simCardInserted;
    }

    public int getScreenMirroring() {
        return screenMirroring;
    }

    public void setUsbConnected(int usbConnected) {
        this.usbConnected = usbConnected;
    }

    public int getScreenRecording() {
        return screenRecording;
    }

    public void setXposedExists(int xposedExists) {
        this.xposedExists = xposedExists;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getSimCardInserted() {
        return simCardInserted;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public int getUsbConnected() {
        return usbConnected;
    }

    public int getXposedExists() {
        return xposedExists;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds the JSON in a fixed key order. If put throws JSONException partway, the keys
        // added so far are kept and the partial object is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", this.deviceId);
            jsonObject.put("deviceType", this.deviceType);
            jsonObject.put("systemVersion", this.systemVersion);
            jsonObject.put("sdkVersion", this.sdkVersion);
            jsonObject.put("root", this.root);
            jsonObject.put("emulator", this.emulator);
            jsonObject.put("sandbox", this.sandbox);
            jsonObject.put("xposedExists", this.xposedExists);
            jsonObject.put("fridaExists", this.fridaExists);
            jsonObject.put("usbConnected", this.usbConnected);
            // Location is nested as its own object rather than flattened, so consumers read
            // location.latitude and the like.
            JSONObject locationJson = new JSONObject();
            locationJson.put("mockLocationOn", this.location.getMockLocationOn());
            // org.json rejects NaN or infinite doubles with JSONException, which would stop
            // serialization here and drop every key after it.
            locationJson.put("latitude", this.location.getLatitude());
            locationJson.put("longitude", this.location.getLongitude());
            locationJson.put("address", this.location.getAddress());
            jsonObject.put("location", locationJson);
            jsonObject.put("httpProxy", this.httpProxy);
            jsonObject.put("multiApp", this.multiApp);
            jsonObject.put("developerModeEnabled", this.developerModeEnabled);
            jsonObject.put("simCardInserted", this.simCardInserted);
            jsonObject.put("screenMirroring", this.screenMirroring);
            jsonObject.put("screenRecording", this.screenRecording);
            // The key is spelled "bootloaderUnLocked" with a capital L, unlike the field name;
            // consumers must match this exact spelling.
            jsonObject.put("bootloaderUnLocked", this.bootloaderUnlocked);
            jsonObject.put("highRiskRom", this.highRiskRom);
            jsonObject.put("abnormalRom", this.abnormalRom);
            jsonObject.put("autoEnv", this.autoEnv);
            jsonObject.put("cloudPhone", this.cloudPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no exception, the result is one JSON object such as
        // {"deviceId":"","deviceType":"",...,"cloudPhone":0}.
        return jsonObject.toString();
    }


}
