/*
 * Stand-in for the share SDK's share (the SDK is not served; no share service is rebuilt): the
 * media goes to the platform's app as an ACTION_SEND intent addressed to its package, and the
 * listener hears the start, then the end that the run sets in the system property
 * "umeng.share.answer" (result, the default; cancel; error). A platform whose app is not installed
 * answers an error without sending.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private final Intent intent = new Intent(Intent.ACTION_SEND);
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        image.putInto(intent, Intent.EXTRA_STREAM);
        intent.setType("image/*");
        return this;
    }

    /** A web page or a mini program. */
    public ShareAction withMedia(UMWeb web) {
        web.putInto(intent);
        intent.setType("text/plain");
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(platform + " is not installed"));
            }
            return;
        }
        activity.startActivity(intent.setPackage(UMShareAPI.packageOf(platform)));
        if (listener == null) {
            return;
        }
        String answer = System.getProperty("umeng.share.answer", "result");
        if ("cancel".equals(answer)) {
            listener.onCancel(platform);
        } else if ("error".equals(answer)) {
            listener.onError(platform, new IllegalStateException("share to " + platform + " failed"));
        } else {
            listener.onResult(platform);
        }
    }
}
