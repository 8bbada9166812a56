/*
 * Stand-in for the share SDK's entry (the share and sign-in SDK is not served; no sign-in service
 * is rebuilt): a platform counts as installed when its app's package is on the device (WeChat for
 * both WeChat platforms, QQ); revoking a platform's authorization holds nothing to revoke on this
 * device, so it reports the start and the completion to the listener at once.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public final class UMShareAPI {
    /** The action reported for a revoke. */
    private static final int ACTION_DELETE = 1;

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

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
    }
}
