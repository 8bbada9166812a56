/*
 * Stand-in for the share SDK's platform entry (the SDK is not served): the platform it stands for.
 */
package com.umeng.socialize.bean;

public final class SnsPlatform {
    public final SHARE_MEDIA mPlatform;

    SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
    }
}
