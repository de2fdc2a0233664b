/*
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions), which no registry serves.
 * It asks for permissions through Android's own calls: runtime permissions with
 * requestPermissions, all-files access on its system settings page.
 */
package com.hjq.permissions;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** {@code XXPermissions.with(activity).permission(...).request(callback)}. */
public final class XXPermissions {

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The activity the request runs in: the context itself or the activity it wraps. */
    public static XXPermissions with(Context context) {
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalArgumentException("XXPermissions needs a FragmentActivity context");
        }
        return new XXPermissions((FragmentActivity) context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    /** Answers at once when everything is granted, else after the system dialog or settings page. */
    public void request(@NonNull OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (!granted(activity, name)) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment.request(activity, new ArrayList<>(permissions), missing, callback);
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!granted(context, name)) {
                return false;
            }
        }
        return true;
    }

    static boolean granted(Context context, String name) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Below Android 11 this stub counts all-files access as granted without any check,
                // unlike XXPermissions, which there checks READ_EXTERNAL_STORAGE and
                // WRITE_EXTERNAL_STORAGE instead.
                return true;
            }
            // The app op that the all-files settings page switches, as Environment.isExternalStorageManager reads it.
            AppOpsManager ops = context.getSystemService(AppOpsManager.class);
            int mode = ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED || (mode == AppOpsManager.MODE_DEFAULT
                    && ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && (Permission.READ_EXTERNAL_STORAGE.equals(name) || Permission.WRITE_EXTERNAL_STORAGE.equals(name))) {
            // Android 13 grants these to no app any more; the system pickers reach the files
            // without them.
            return true;
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }
}
