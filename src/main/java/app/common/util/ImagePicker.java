package app.common.util;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import selector.PictureSelector;
import util.PermissionSettings;

/**
 * Pictures given as Base64 text, and pictures a page asks the user for.
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    /** The picture of Base64 text, with or without a "data:image/...;base64," prefix; null when unreadable. */
    public static Bitmap decodeBase64Bitmap(String base64) {
        // Null in gives null out, the same as unreadable text.
        if (base64 == null) {
            return null;
        }
        // Only a "data:" prefix with a comma is cut: "data:image/png;base64,AAAA" becomes "AAAA".
        // Plain Base64 is left whole.
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64Utils.decodeBase64(base64);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Type "1" takes a photo once the camera permission is granted; type "2" chooses one from the
     * gallery. The activity receives the picture's path under requestCode, as PictureSelector
     * answers.
     */
    public static void requestCameraPermission(Activity activity, String type, int requestCode) {
        // Pages call this from the JavaScript bridge thread; the picker runs on the main thread.
        activity.runOnUiThread(() -> {
            // Any type other than "1", null included, opens the gallery.
            if (!"1".equals(type)) {
                PictureSelector.create().multiSelect(false).start(activity, requestCode);
                return;
            }
            XXPermissions.with(activity).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                    // The camera opens only when every requested permission was granted.
                    if (allGranted) {
                        PictureSelector.create().showCamera(true).start(activity, requestCode);
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                    // On denial the app's settings page opens so the camera can be allowed there;
                    // no picture comes back.
                    PermissionSettings.openAppSettings(activity);
                }
            });
        });
    }
}
