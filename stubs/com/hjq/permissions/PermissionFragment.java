/*
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions), which no registry serves:
 * the invisible fragment that receives the answers of one request.
 */
package com.hjq.permissions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** Added to the activity for one request and removed once the callback has its answer. */
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_RUNTIME = 0x4d1;
    private static final int REQUEST_SETTINGS = 0x4d2;

    private List<String> all;
    private List<String> missing;
    private OnPermissionCallback callback;
    private boolean started;

    static void request(FragmentActivity activity, List<String> all, List<String> missing, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.all = all;
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system without its request: nothing to answer.
            remove();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started || callback == null) {
            return;
        }
        started = true;
        if (missing.contains(Permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName()));
            if (intent.resolveActivity(requireContext().getPackageManager()) == null) {
                intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            }
            startActivityForResult(intent, REQUEST_SETTINGS);
        } else {
            requestRuntime();
        }
    }

    private void requestRuntime() {
        List<String> runtime = new ArrayList<>(missing);
        runtime.remove(Permission.MANAGE_EXTERNAL_STORAGE);
        if (runtime.isEmpty()) {
            answer();
        } else {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            requestRuntime();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RUNTIME) {
            answer();
        }
    }

    /** Granted ones first (allGranted when none is missing), then the refused ones. */
    private void answer() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : all) {
            (XXPermissions.granted(requireContext(), name) ? granted : denied).add(name);
        }
        boolean doNotAskAgain = false;
        for (String name : denied) {
            if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(name) && !shouldShowRequestPermissionRationale(name)) {
                doNotAskAgain = true;
            }
        }
        OnPermissionCallback target = callback;
        callback = null;
        remove();
        if (!granted.isEmpty()) {
            target.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            target.onDenied(denied, doNotAskAgain);
        }
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
