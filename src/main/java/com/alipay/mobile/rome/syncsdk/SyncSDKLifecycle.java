package com.alipay.mobile.rome.syncsdk;

import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncservice.linkcallback.LongLinkCallbackImpl2;

/**
 * Starts and stops the SDK's link: the link manager gets the sync service's callback and connects.
 */
public final class SyncSDKLifecycle {

    private static final SyncSDKLifecycle INSTANCE = new SyncSDKLifecycle();

    private SyncSDKLifecycle() {
    }

    public static SyncSDKLifecycle getInstance() {
        return INSTANCE;
    }

    public void onInitialize() {
        LongLinkServiceManager.getInstance(LongLinkAppInfo.getInstance().getContext())
                .init(new LongLinkCallbackImpl2());
    }

    public void onFinish() {
        LongLinkServiceManager.getInstance(LongLinkAppInfo.getInstance().getContext()).finish();
    }
}
