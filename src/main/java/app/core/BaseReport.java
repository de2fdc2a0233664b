package app.core;

/**
 * The header that every report carries; ReportHelper.fillReportFields fills it and
 * putCommonFields writes it.
 */
public class BaseReport {
    /**
     * Every field is text, ratios and battery included; a field that is not filled stays null.
     */
    public String sdkVersion;
    public String platform;
    public String appKey;
    public String account;
    public String deviceId;
    public String launchId;
    public String chainId;
    public String eventType;
    public String hostPackageName;
    public String hostAppName;
    public String hostAppVersion;
    public String brand;
    public String model;
    public String osVersion;
    public String networkType;
    public String ipAddress;
    public String createTime;
    public String cpuUseRatio;
    public String memoryUseRatio;
    public String battery;
}
