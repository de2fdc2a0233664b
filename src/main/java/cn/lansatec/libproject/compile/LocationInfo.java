/*
 * Location part of a risk report: a mock-location flag, coordinates and an address, read by
 * DeviceRiskInfo.toString into a nested JSON object. Defaults of 0 and "" mean an untouched
 * instance still serializes every key.
 */
package cn.lansatec.libproject.compile;

public class LocationInfo {
    private int mockLocationOn = 0; // 模拟位置
    /**
     * Coordinates default to 0; the setters accept any double, and NaN or infinite values make the
     * JSON put in DeviceRiskInfo.toString throw.
     */
    private double latitude = 0; // 纬度
    private double longitude = 0; // 经度
    private String address = ""; // 地址

    public void setMockLocationOn(int mockLocationOn) {
        this.mockLocationOn = mockLocationOn;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getMockLocationOn() {
        return mockLocationOn;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

}
