/*
 * Stand-in for the permission library's interceptor (see XXPermissions): the hooks a request runs
 * through.
 */
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface OnPermissionInterceptor {
    /** Called when some permissions still need asking; must start the request (PermissionFragment.launch). */
    void launchPermissionRequest(Activity activity, List<String> permissions, OnPermissionCallback callback);

    void grantedPermissionRequest(Activity activity, List<String> permissions, List<String> allPermissions, boolean all, OnPermissionCallback callback);

    void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback);

    void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback);
}
