/*
 * Maps a fixed set of permission strings to string resources and builds user-facing text from
 * them. permissionsToNames turns permissions into distinct readable names, and namesToString joins
 * those names with a comma taken from the resources.
 */
package com.jalvinex.ai.permission;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.hjq.permissions.Permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns permission names into the words a user reads.
 */
public final class PermissionNameConverter {

    /**
     * Keys are permission strings and values are string resource ids. The map is filled once in
     * the static block and only read after that.
     */
    private static final Map<String, Integer> NAMES = new HashMap<>();

    static {
        NAMES.put(Manifest.permission.RECORD_AUDIO, R.string.common_permission_microphone);
        NAMES.put(Manifest.permission.CAMERA, R.string.common_permission_camera);
        NAMES.put(Permission.READ_MEDIA_IMAGES, R.string.common_permission_image_and_video);
        NAMES.put(Permission.WRITE_EXTERNAL_STORAGE, R.string.common_permission_storage);
        NAMES.put(Permission.MANAGE_EXTERNAL_STORAGE, R.string.common_permission_all_file_access);
        NAMES.put(Permission.REQUEST_INSTALL_PACKAGES, R.string.common_permission_install_unknown_apps);
        NAMES.put(Permission.POST_NOTIFICATIONS, R.string.common_permission_post_notifications);
        NAMES.put(Permission.ACCESS_MEDIA_LOCATION, R.string.common_permission_access_media_location);
        NAMES.put(Permission.ACCESS_BACKGROUND_LOCATION, R.string.common_permission_location_background);
        NAMES.put(Permission.BODY_SENSORS_BACKGROUND, R.string.common_permission_body_sensors_background);
    }

    private PermissionNameConverter() {
    }

    /**
     * One name per known permission, each name once; unknown permissions are left out.
     */
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            Integer id = NAMES.get(permission);
            if (id == null) {
                continue;
            }
            String name = context.getString(id);
            // Duplicates are matched on the resolved text, so repeated permissions, or two that
            // resolve to the same words, add one name; CAMERA listed twice yields one entry. Names
            // keep the order in which they first appear.
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    public static String namesToString(Context context, List<String> names) {
        // The separator comes from a resource, so it follows the locale. An empty list gives an
        // empty string.
        return TextUtils.join(context.getString(R.string.common_permission_comma), names);
    }
}
