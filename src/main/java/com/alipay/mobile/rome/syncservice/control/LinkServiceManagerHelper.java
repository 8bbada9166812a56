package com.alipay.mobile.rome.syncservice.control;

import com.alipay.mobile.rome.syncsdk.LongLinkServiceManager;
import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;

/**
 * The sync service's way to the link manager of the SDK's own link.
 */
public final class LinkServiceManagerHelper {

    private LinkServiceManagerHelper() {
    }

    public static LongLinkServiceManager getInstance() {
        return LongLinkServiceManager.getInstance(LongLinkAppInfo.getInstance().getContext());
    }
}
