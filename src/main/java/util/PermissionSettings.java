package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Where the user goes when a permission the page needs was not granted: this app's page in the
 * system settings, where it can be switched on.
 */
public final class PermissionSettings {

    private PermissionSettings() {
    }

    public static void openAppSettings(Activity activity) {
        ToastUtils.showShort("请在设置中开启所需权限");
        // The "package:" uri names this app, so settings opens its own details page, where
        // permissions are switched on.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
