// Stand-in for the native card capture engine (lansatec_ocr_sdk, not rebuilt), applied by Robolectric through robolectric.properties: it holds no licence, so creating a card handle refuses every licence (-701).
package cn.lansatec.ocr.api;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "cn.lansatec.ocr.api.CwNativeCardFront", isInAndroidSdk = false)
public class ShadowCwNativeCardFront {

    /** CwOcrCode.CardCaptureCode.CW_LICENCE_ERROR. */
    private static final int LICENCE_ERROR = -701;

    private static int lastError;

    @Implementation
    protected static long createCardHandle(String szTokenPath, String szCfgPath, String szSn, String szLevelPath,
                                           String szRawModePath, String ds_kv, int run_mode) {
        lastError = LICENCE_ERROR;
        return 0;
    }

    @Implementation
    protected static String getVersion() {
        return "stand-in";
    }

    @Implementation
    protected static int getLastErrorCode() {
        return lastError;
    }
}
