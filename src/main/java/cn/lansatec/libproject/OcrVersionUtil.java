package cn.lansatec.libproject;

/**
 * Which customer variant of the OCR screens this build is: the public-cloud one, with none of the
 * customers' changes.
 */
public class OcrVersionUtil {

    public static boolean isChengDuVersion() {
        return VersionUtil.isChengDuVersion();
    }

    /** The variant that shows a recognition progress before the screen closes. */
    public static boolean isLRCULVersion() {
        // Fixed in this build rather than read from BuildConfig.
        return false;
    }
}
