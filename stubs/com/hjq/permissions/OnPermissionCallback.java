/*
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions), which no registry serves:
 * the callback of one permission request.
 */
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions that were granted; allGranted when every requested one was. */
    void onGranted(@NonNull List<String> permissions, boolean allGranted);

    /** The permissions that were refused; doNotAskAgain when the system will not ask again. */
    default void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
    }
}
