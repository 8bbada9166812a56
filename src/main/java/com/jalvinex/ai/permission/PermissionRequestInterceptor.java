/*
 * Intercepts XXPermissions requests to explain them before and after the system prompt. In
 * portrait with no ungranted special permission, the request starts at once and a description
 * popup appears 300 ms later if the request is still running. Otherwise a dialog appears first,
 * and its confirm button starts the request. Results go to the caller's callback; denials also get
 * a toast or a settings dialog. finishPermissionRequest ends the request state and hides the
 * popup.
 */
package com.jalvinex.ai.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.toast.ToastUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;
import com.jalvinex.ai.commonui.dialog.BaseDialog;
import com.jalvinex.ai.commonui.dialog.MessageDialog;

import java.util.List;

/**
 *
 * 描述：请求权限拦截器
 */
public final class PermissionRequestInterceptor implements OnPermissionInterceptor {

    /**
     * Static, so every interceptor posts its delayed popup task through one main-looper handler.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Created on the first showDescriptionPopup call and reused after that; only its message text
     * changes.
     */
    public PopupWindow tipPopup;

    /**
     * True from launchPermissionRequest until finishPermissionRequest; the delayed popup task
     * checks it.
     */
    public boolean requesting;

    /**
     * Shown in the popup and in the pre-request dialog; when null or empty at launch it is built
     * from the permissions not yet granted.
     */
    @Nullable
    public String descriptionText;

    public PermissionRequestInterceptor() {
        this(null);
    }

    public PermissionRequestInterceptor(@Nullable String descriptionText) {
        this.descriptionText = descriptionText;
    }

    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> permissions, @Nullable OnPermissionCallback callback) {
        requesting = true;
        // 找到还没有授予的权限
        List<String> deniedPermissions = XXPermissions.getDenied(activity, permissions);
        // For example, asking for camera and microphone with camera already granted describes only
        // the microphone.
        if (TextUtils.isEmpty(descriptionText)) {
            // defalut权限说明
            descriptionText = buildPermissionSummary(activity, deniedPermissions);
        }

        // 获取 Activity 根视图
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        // 竖屏且没有未授予的特殊权限时，用 PopupWindow 显示权限说明，否则用对话框
        boolean usePopup = true;

        // Any orientation other than portrait goes straight to the dialog.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Only a special permission that is not yet granted switches to the dialog.
            // MANAGE_EXTERNAL_STORAGE does so only on Android 11 (R) or later; below that the loop
            // skips it and keeps looking.
            for (String permission : permissions) {
                if (!XXPermissions.isSpecial(permission)) {
                    continue;
                }

                if (XXPermissions.isGranted(activity, permission)) {
                    continue;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
                        !TextUtils.equals(Permission.MANAGE_EXTERNAL_STORAGE, permission)) {
                    //发现一个没有被授予的特殊权限，改用对话框显示权限说明
                    usePopup = false;
                    break;
                }
            }
        } else {
            usePopup = false;
        }

        if (usePopup) {
            // The request starts now, with this interceptor receiving its results. The popup task
            // runs after 300 ms, so a request that finishes in 100 ms never shows it.
            PermissionFragment.launch(activity, permissions, this, callback);
            // 延迟一段时间后才显示 PopupWindow
            MAIN_HANDLER.postDelayed(() -> showPopupIfRequesting(activity, decorView), 300);
            return;
        }

        // On the dialog path nothing has been requested yet. Cancel reports the denied list with
        // never set to false; confirm launches the request.
        new MessageDialog.Builder(activity)
                .setTitle(R.string.common_permission_description_title)
                .setMessage(descriptionText)
                .setCancelable(false)
                .setCancelButton(R.string.common_permission_denied, dialog -> notifyDenied(callback, deniedPermissions, dialog))
                .setConfirmButton(R.string.common_permission_granted, dialog -> retryPermissionRequest(activity, permissions, callback, dialog))
                .show();
    }

    @Override
    public void grantedPermissionRequest(@NonNull Activity activity, @NonNull List<String> permissions, @NonNull List<String> allPermissions, boolean all, @Nullable OnPermissionCallback callback) {
        // Reports the permissions granted in this round; all tells whether that is every one asked.
        if (callback == null) {
            return;
        }

        callback.onGranted(permissions, all);
    }

    @Override
    public void deniedPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull List<String> deniedPermissions, boolean never, @Nullable OnPermissionCallback callback) {
        // The callback is told first; the user-facing hint follows whether or not a callback
        // exists.
        if (callback != null) {
            callback.onDenied(deniedPermissions, never);
        }

        // With never true there is no retry: a lone ACCESS_MEDIA_LOCATION gets a toast, any other
        // list opens the settings dialog, and the method returns before the toasts below.
        if (never) {
            if (deniedPermissions.size() == 1 && Permission.ACCESS_MEDIA_LOCATION.equals(deniedPermissions.get(0))) {
                // 如果是单个危险权限申请的，就显示具体的没有授予的原因
                ToastUtils.showResText(R.string.common_permission_media_location_hint_fail);
            } else {
                showSettingsDialog(activity, allPermissions, deniedPermissions, callback);
            }
            return;
        }

        // 如果是单个危险权限申请的，就显示具体的没有授予的原因
        if (deniedPermissions.size() == 1) {
            String permission = deniedPermissions.get(0);
            String permissionName = getBackgroundOptionLabel(activity);
            // 如果这个权限是后台定位权限，就提示用户需要设置为始终允许
            if (Permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) {
                ToastUtils.showDefault(activity.getString(R.string.common_permission_background_location_fail_hint, permissionName));
                return;
            }

            // 如果这个权限是在后台传感器权限，就提示用户需要设置为始终允许
            if (Permission.BODY_SENSORS_BACKGROUND.equals(permission)) {
                ToastUtils.showDefault(activity.getString(R.string.common_permission_background_sensors_fail_hint, permissionName));
                return;
            }
        }

        // The toast lists the denied names when the converter returns any; otherwise a generic
        // failure message is shown.
        List<String> deniedPermissionNameList = PermissionNameConverter.permissionsToNames(activity, deniedPermissions);
        if (!deniedPermissionNameList.isEmpty()) {
            String permissionNames = PermissionNameConverter.namesToString(activity, deniedPermissionNameList);
            ToastUtils.showDefault(activity.getString(R.string.common_permission_fail_assign_hint, permissionNames));
        } else {
            ToastUtils.showDefault(activity.getString(R.string.common_permission_fail_hint));
        }
    }

    @Override
    public void finishPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, boolean skipRequest, @Nullable OnPermissionCallback callback) {
        // Clearing the flag makes a still-pending popup task do nothing.
        requesting = false;
        // 移除 PopupWindow 显示
        dismissDescriptionPopup();
    }
    /**
     * 构建权限描述摘要
     */
    public final String buildPermissionSummary(Context context, @NonNull List<String> permissionList) {
        return PermissionDescriptionUtils.buildPermissionSummary(context, permissionList);
    }
    /**
     * 获取后台权限的显示名称
     */
    @NonNull
    public final String getBackgroundOptionLabel(Context context) {
        // 获取后台权限选项的名称
        String permissionName = "";
        // On Android 11 (R) and later the system's label is used; on older versions, or when that
        // label is empty, the default string resource is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PackageManager packageManager = context.getPackageManager();
            permissionName = packageManager.getBackgroundPermissionOptionLabel() + "";
        }
        // 如果获取到的名称是空的，则获取默认的文本
        if (TextUtils.isEmpty(permissionName)) {
            permissionName = context.getString(R.string.common_permission_background_default_option_label);
        }
        return permissionName;
    }

    public final void showSettingsDialog(
            Activity activity,
            @NonNull List<String> allPermissions,
            @NonNull List<String> deniedPermissions,
            @Nullable OnPermissionCallback callback) {

        // Stops here when the activity is finishing or destroyed, including when called again from
        // the settings-page callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A lone background location or background sensor permission gets its own hint; otherwise
        // the hint lists the denied names, or a generic hint is used when there are none.
        String content = null;
        List<String> permissionNameList = PermissionNameConverter.permissionsToNames(activity, deniedPermissions);
        if (!permissionNameList.isEmpty()) {
            if (deniedPermissions.size() == 1) {
                String permission = deniedPermissions.get(0);
                String permissionName = getBackgroundOptionLabel(activity);
                // 如果这个权限是后台定位权限，就提示用户需要设置为始终允许
                if (Permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) {
                    content = activity.getString(R.string.common_permission_manual_assign_fail_background_location_hint, permissionName);
                }
                // 如果这个权限是在后台传感器权限，就提示用户需要设置为始终允许
                else if (Permission.BODY_SENSORS_BACKGROUND.equals(permission)) {
                    content = activity.getString(R.string.common_permission_manual_assign_fail_background_sensors_hint, permissionName);
                }
            }

            if (TextUtils.isEmpty(content)) {
                content = activity.getString(R.string.common_permission_manual_assign_fail_hint, PermissionNameConverter.namesToString(activity, permissionNameList));
            }
        } else {
            content = activity.getString(R.string.common_permission_manual_fail_hint);
        }

        // Cancel only closes the dialog; the callback is not called again because
        // deniedPermissionRequest already reported the denial.
        new MessageDialog.Builder(activity)
                .setTitle(R.string.common_permission_alert)
                // 设置内容
                .setMessage(content)
                .setConfirmButton(R.string.common_permission_goto_setting_page, dialog -> openPermissionSettingsPage(activity, deniedPermissions, callback, allPermissions, dialog))
                .setCancelButton("取消", dialog -> dialog.dismiss())
                .show();
    }

    /**
     * Used from the pre-request dialog, where the system prompt never appeared, so never is
     * reported as false.
     */
    public static void notifyDenied(@Nullable OnPermissionCallback callback, @NonNull List<String> deniedPermissions, BaseDialog dialog) {
        dialog.dismiss();
        if (callback == null) {
            return;
        }
        callback.onDenied(deniedPermissions, false);
    }

    /**
     * Starts the real request after the user accepts the explanation, with this interceptor again
     * handling its results.
     */
    private void retryPermissionRequest(@NonNull Activity activity, @NonNull List<String> permissions, @Nullable OnPermissionCallback callback, BaseDialog dialog) {
        dialog.dismiss();
        PermissionFragment.launch(activity, permissions, this, callback);
    }


    /**
     * Coming back with everything granted reports the full original list with all set to true.
     * Otherwise the settings dialog reopens with the permissions still denied, repeating until the
     * user grants them or cancels.
     */
    private void openPermissionSettingsPage(Activity activity, @NonNull List<String> deniedPermissions, @Nullable OnPermissionCallback callback, @NonNull List<String> allPermissions, BaseDialog dialog) {
        XXPermissions.startPermissionActivity(activity, deniedPermissions, new OnPermissionPageCallback() {

            @Override
            public void onGranted() {
                if (callback == null) {
                    return;
                }
                callback.onGranted(allPermissions, true);
            }

            @Override
            public void onDenied() {
                showSettingsDialog(activity, allPermissions, XXPermissions.getDenied(activity, allPermissions), callback);
            }
        });
    }

    /**
     * 显示 PopupWindow
     */
    public final void showDescriptionPopup(Activity activity, ViewGroup decorView, String descriptionText) {
        // Built once per interceptor: full width, wrapped height, transparent background, with
        // outside touches allowed.
        if (tipPopup == null) {
            View view = LayoutInflater.from(activity).inflate(com.jalvinex.ai.commonui.R.layout.popup_permission_description, decorView, false);
            tipPopup = new PopupWindow(activity);
            tipPopup.setContentView(view);
            tipPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            tipPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            tipPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            tipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            tipPopup.setTouchable(true);
            tipPopup.setOutsideTouchable(true);
        }
        // The text is set on every call, so a reused popup shows the current description.
        TextView messageView = tipPopup.getContentView().findViewById(com.jalvinex.ai.commonui.R.id.tv_permission_description_message);
        messageView.setText(descriptionText);
        tipPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
    }


    /**
     * Does nothing if the popup was never built or is already hidden, as on the dialog path.
     */
    public final void dismissDescriptionPopup() {
        if (tipPopup == null) {
            return;
        }

        if (!tipPopup.isShowing()) {
            return;
        }

        tipPopup.dismiss();
    }

    /**
     * 如果还在申请权限，就显示权限说明弹窗
     */
    private void showPopupIfRequesting(Activity activity, ViewGroup decorView) {
        // These checks cover the 300 ms gap, in which the request may have ended or the activity
        // started closing.
        if (!requesting) {
            return;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        showDescriptionPopup(activity, decorView, descriptionText);
    }
}
