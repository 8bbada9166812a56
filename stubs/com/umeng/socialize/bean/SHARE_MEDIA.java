/*
 * Stand-in for the share SDK's platform list (the share and sign-in SDK is not served): the
 * platforms the app shares to and signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
