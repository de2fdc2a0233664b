package cn.lansatec.libproject.compile;

/**
 * Build-time constants. LEVEL_BASIC and LEVEL_STANDARD share the value 1, so a level check cannot
 * tell them apart.
 */
public final class LibConfig {
    public static final int LEVEL_ADVANCED = 3;
    public static final int LEVEL_BASIC = 1;
    public static final String SDK_VERSION = "CWS-online3in1-SU-Android-V2.0.2.20250527";
    public static final String SDK_PACKAGE = "cn.lansatec.sdk.ocr";
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_FULL = 2;
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int LEVEL_STANDARD = 1;
    public static final int LEVEL_EXTENDED = 4;
}
