package app.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.WxgzSdk;

/** The device ids that the reports carry. */
public class DeviceIdProvider {

    /** The id that the app set (WxgzSdk.setDeviceID), else the SDK's own. */
    public static String getDeviceId(Context context) {
        String deviceId = WxgzHellper.getInstance().getAliDeviceID();
        // An empty id set by the app counts as none.
        return TextUtils.isEmpty(deviceId) ? buildDeviceId(context) : deviceId;
    }

    /** The SDK's own id, computed from the device once and then kept. */
    public static String buildDeviceId(Context context) {
        return WxgzSdk.getSDKDeviceID(context);
    }

    public static String getIdentifier(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Empty, never null, when the system gives no ANDROID_ID.
        return androidId == null ? "" : androidId;
    }
}
