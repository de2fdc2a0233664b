package cn.lansatec.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app holds a runtime permission.
 */
public class PermissionUtil {

    public static boolean checkPremissions(Context context, String permission) {
        // Before runtime permissions, a permission declared in the manifest reads as granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
