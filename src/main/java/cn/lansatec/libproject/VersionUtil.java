package cn.lansatec.libproject;

import cn.lansatec.libproject.ocr.BuildConfig;

/**
 * Which customer variant of the SDK this build is. This is the public-cloud build: its live type is
 * the plain liveness one and it carries no bank's customisations.
 */
public class VersionUtil {

    /**
     * The one value the three live-type checks compare; setting it to another BuildConfig live
     * type turns on that variant's check.
     */
    private static final int LIVE_TYPE = BuildConfig.LIVE_TYPE_FLIVENESS;

    /** The bank or region whose customisations the build carries; none here. */
    private static final String CUSTOMER = "";

    /**
     * These three compare the same constant, so they all change together when LIVE_TYPE does.
     */
    public static boolean isFantifraudVersion() {
        return LIVE_TYPE == BuildConfig.LIVE_TYPE_FANTIFRAUD;
    }

    public static boolean isHuaXiaVersion() {
        return LIVE_TYPE == BuildConfig.LIVE_TYPE_HUA_XIA;
    }

    public static boolean isShanDongVersion() {
        return LIVE_TYPE == BuildConfig.LIVE_TYPE_SHAN_DONG;
    }

    public static boolean isChengDuVersion() {
        // The literal is compared with equals, so only an exact, case-sensitive match of CUSTOMER
        // turns a customer check on.
        return "ChengDu".equals(CUSTOMER);
    }

    public static boolean isBOCVersion() {
        return "BOC".equals(CUSTOMER);
    }

    public static boolean isBOCSVersion() {
        return "BOCS".equals(CUSTOMER);
    }

    public static boolean isBODGLVersion() {
        return "BODGL".equals(CUSTOMER);
    }

    public static boolean isBODLLVersion() {
        return "BODLL".equals(CUSTOMER);
    }

    public static boolean isBOJiLinVersion() {
        return "BOJiLin".equals(CUSTOMER);
    }

    public static boolean isBOXALVersion() {
        return "BOXAL".equals(CUSTOMER);
    }

    public static boolean isBeiJingZhongDunVersion() {
        return "BeiJingZhongDun".equals(CUSTOMER);
    }

    public static boolean isCEBGVLVersion() {
        return "CEBGVL".equals(CUSTOMER);
    }
}
