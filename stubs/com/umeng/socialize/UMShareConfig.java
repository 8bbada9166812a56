/*
 * Stand-in for the share SDK's settings (the SDK is not served): whether a sign-in also asks for
 * the user's authorization; the stand-in's sign-in always does.
 */
package com.umeng.socialize;

public final class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
