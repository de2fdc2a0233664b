// Stand-in for the native liveness engine (lansatec_live_sdk, not rebuilt), applied by Robolectric through robolectric.properties: it holds no licence, so creating a detector and the platform check refuse every licence (20008).
package lansatec.live.api;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "lansatec.live.api.CwNativeLive", isInAndroidSdk = false)
public class ShadowCwNativeLive {

    /** CwLiveCode.CW_FACE_UNAUTHORIZED_ERR. */
    private static final int UNAUTHORIZED = 20008;

    private int lastError;

    @Implementation
    protected long cwCreateDetector(int action, String detector, String param, String model, String faceQuality,
                                    String trackFlag, String uuid, String platform, String version, String data,
                                    String modelType, int mirrorMode) {
        lastError = UNAUTHORIZED;
        return 0;
    }

    @Implementation
    protected int checkPlatformAuth(long detector, String licenseGroupId, String licenseUuid, String platform, String positionInfo) {
        lastError = UNAUTHORIZED;
        return UNAUTHORIZED;
    }

    @Implementation
    protected int getLastErrorCode() {
        return lastError;
    }

    @Implementation
    protected void clearLastErrorCode() {
        lastError = 0;
    }
}
