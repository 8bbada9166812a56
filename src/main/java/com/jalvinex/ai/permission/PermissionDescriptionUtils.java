/*
 * Builds a text summary of permissions. Each permission is first turned into a display name, then
 * written as one line: the name, a localized colon and its description. trim() drops the trailing
 * newline.
 */
package com.jalvinex.ai.permission;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public final class PermissionDescriptionUtils {

    public static String buildPermissionSummary(Context context, List<String> permissionList) {
        StringBuilder summary = new StringBuilder();
        // describePermission receives the display name from the converter, not the raw permission
        // string.
        for (String permission : PermissionNameConverter.permissionsToNames(context, permissionList)) {
            summary.append(permission)
                    .append(context.getString(R.string.common_permission_colon))
                    .append(describePermission(context, permission))
                    .append("\n");
        }
        return summary.toString().trim();
    }

    @NonNull
    public static String describePermission(Context context, String permission) {
        //业务覆盖你的权限描述
        return "用于 xxx 业务";
    }
}
