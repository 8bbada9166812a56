/*
 * Stand-in for the share SDK's entry (the share and sign-in SDK is not served; no sign-in service
 * is rebuilt): a platform counts as installed when its app's package is on the device (WeChat for
 * both WeChat platforms, QQ); revoking a platform's authorization holds nothing to revoke on this
 * device, so it reports the start and the completion to the listener at once.
 * Signing in (getPlatformInfo) with a platform that is not installed answers an error; else the
 * platform's answer comes on the main thread, the one that the system property
 * "umeng.auth.answer" names: result (the default: an access_token, new each time, and the openid
 * of this app's user on that platform, the same each time), cancel or error. release() drops an
 * answer not yet given.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UMShareAPI {
    /** The action reported for a revoke. */
    private static final int ACTION_DELETE = 1;
    /** The action reported for a sign-in. */
    private static final int ACTION_INFO = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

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

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!isInstall(activity, platform)) {
            main.post(() -> listener.onError(platform, ACTION_INFO, new IllegalStateException(packageOf(platform) + " is not installed")));
            return;
        }
        String answer = System.getProperty("umeng.auth.answer", "result");
        Runnable reply;
        if ("cancel".equals(answer)) {
            reply = () -> listener.onCancel(platform, ACTION_INFO);
        } else if ("error".equals(answer)) {
            reply = () -> listener.onError(platform, ACTION_INFO, new IllegalStateException("authorization failed"));
        } else {
            Map<String, String> data = new HashMap<>();
            data.put("access_token", UUID.randomUUID().toString());
            data.put("openid", UUID.nameUUIDFromBytes((platform + ":" + activity.getPackageName())
                    .getBytes(StandardCharsets.UTF_8)).toString());
            reply = () -> listener.onComplete(platform, ACTION_INFO, data);
        }
        main.postAtTime(reply, this, SystemClock.uptimeMillis());
    }

    /** The answer comes from getPlatformInfo itself, not through an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** No sign-in state is kept beyond the pending answer. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
        main.removeCallbacksAndMessages(this);
    }
}
