package com.lorvebex.sea;

/**
 * Keys are not in declaration order, and the last non-attack entries use 101 and 102.
 * getValueByKey scans linearly and returns the unknown-error text for any unlisted key, e.g. 13.
 */
public enum AttackType {
    SCREEN_JIECHI_TYPE(1, "界面劫持攻击"),
    GDB_TYPE(2, "GDB调试攻击"),
    IDA_TYPE(3, "IDA调试攻击"),
    XPOSED_TYPE(4, "XPOSED框架攻击"),
    HIJKACK_TYPE(5, "HIJACK注入攻击"),
    INJECT_TYPE(6, "INJECT注入攻击"),
    SUBSTRATE_TYPE(7, "SUBSTRATE框架攻击"),
    OTHER_INJECT_TYPE(8, "其他注入攻击"),
    FAKE_LOCATION_TYPE(9, "位置欺诈攻击"),
    PROCESS_TYPE(10, "刷单攻击"),
    VIRUS_TYPE(101, "VIRUS"),
    BYD_API_TYPE(102, "示例厂商接口统计"),
    FRIDA_TYPE(11, "Frida框架攻击"),
    XPOSED_WSM_TYPE(12, "WSM框架攻击");

    private final int key;
    private final String value;

    AttackType(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public static String getValueByKey(int key) {
        AttackType[] types = values();
        for (AttackType type : types) {
            if (type.getKey() == key) {
                return type.getValue();
            }
        }
        return "未知错误";
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
