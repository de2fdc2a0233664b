package com.baidu.security.engine;

/**
 * The kinds of scanned object and, for APKs, where the package comes from.
 */
public class ScanTypes {
    public static final int TYPE_APK = 1;
    public static final int TYPE_FILE = 2;
    /**
     * Sub-types apply only with TYPE_APK and reuse the type values, so compare each against its
     * own field.
     */
    public static final int SUB_TYPE_SYSTEM = 1;
    public static final int SUB_TYPE_USER = 2;
    public static final int SUB_TYPE_NOT_INSTALLED = 3;
}
