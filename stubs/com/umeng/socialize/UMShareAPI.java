/*
 * Stand-in for the share SDK's entry (the share and sign-in SDK is not served): a platform counts
 * as installed when its app's package is on the device (WeChat for both WeChat platforms, QQ).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static String packageOf(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
    }
}
