/*
 * Stand-in for the permission library's request fragment (see XXPermissions): an invisible fragment
 * that asks the platform for the ordinary permissions, then opens the settings page of each
 * special one, and reports the outcome through the interceptor's hooks. In page mode it only opens
 * the settings page and reports to an OnPermissionPageCallback.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    private final ActivityResultLauncher<String[]> askLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> next());
    private final ActivityResultLauncher<Intent> pageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> next());

    private final ArrayDeque<String> specialPending = new ArrayDeque<>();
    private List<String> permissions;
    private OnPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    private OnPermissionPageCallback pageCallback;

    public static void launch(Activity activity, List<String> permissions, OnPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        add(activity, fragment);
    }

    static void launchPage(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.pageCallback = callback;
        add(activity, fragment);
    }

    private static void add(Activity activity, PermissionFragment fragment) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // Recreated by the system without its request: nothing to answer.
            remove();
            return;
        }
        if (pageCallback != null) {
            pageLauncher.launch(settingsIntent(permissions));
            return;
        }
        List<String> ordinary = new ArrayList<>();
        for (String permission : XXPermissions.getDenied(requireActivity(), permissions)) {
            if (XXPermissions.isSpecial(permission)) {
                specialPending.add(permission);
            } else {
                ordinary.add(permission);
            }
        }
        if (ordinary.isEmpty()) {
            next();
        } else {
            askLauncher.launch(ordinary.toArray(new String[0]));
        }
    }

    private void next() {
        String special = specialPending.poll();
        if (special != null) {
            List<String> one = new ArrayList<>();
            one.add(special);
            pageLauncher.launch(settingsIntent(one));
            return;
        }
        Activity activity = requireActivity();
        List<String> denied = XXPermissions.getDenied(activity, permissions);
        if (pageCallback != null) {
            if (denied.isEmpty()) {
                pageCallback.onGranted();
            } else {
                pageCallback.onDenied();
            }
            remove();
            return;
        }
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, granted, permissions, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            // Denied for good when the system would no longer explain it, so asking again shows nothing.
            boolean never = false;
            for (String permission : denied) {
                if (XXPermissions.isSpecial(permission) || !activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
            interceptor.deniedPermissionRequest(activity, permissions, denied, never, callback);
        }
        interceptor.finishPermissionRequest(activity, permissions, false, callback);
        remove();
    }

    private Intent settingsIntent(List<String> list) {
        Uri uri = Uri.parse("package:" + requireContext().getPackageName());
        String action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        // In this stub only these two permissions get their own settings page, and any other list
        // opens the app's details page; the library also opens dedicated pages for its other
        // special permissions, such as the overlay one.
        if (list.size() == 1 && Permission.MANAGE_EXTERNAL_STORAGE.equals(list.get(0))) {
            action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
        } else if (list.size() == 1 && Permission.REQUEST_INSTALL_PACKAGES.equals(list.get(0))) {
            action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
        }
        return new Intent(action, uri);
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
