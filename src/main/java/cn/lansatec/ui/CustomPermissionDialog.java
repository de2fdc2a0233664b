package cn.lansatec.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Explains why the SDK needs a permission before the system asks for it; the user's answer goes
 * to the callback.
 */
public class CustomPermissionDialog {

    /** The user agreed (true) or refused (false). */
    public interface PermissionDialogCallback {
        void onPermissionResult(boolean result);
    }

    private final AlertDialog dialog;
    private final int themeColor;

    public CustomPermissionDialog(Context context, String title, String message, PermissionDialogCallback callback, int themeColor) {
        this.themeColor = themeColor;
        // Not cancelable, so the back key and outside taps do not close it; it closes through a
        // button, which gives the callback one answer. message must not be null.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message.trim())
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> callback.onPermissionResult(true))
                .setNegativeButton("拒绝", (d, which) -> callback.onPermissionResult(false))
                .create();
    }

    public void show() {
        dialog.show();
        // The buttons exist only once the dialog is shown, so the colour can be set only after
        // show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor);
    }
}
