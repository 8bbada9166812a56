package com.alipay.mobile.rome.syncservice.control;

import com.alipay.mobile.rome.syncsdk.service.LongLinkService;

public final class LongLinkControlCenter2 {

    private static final LongLinkControlCenter2 INSTANCE = new LongLinkControlCenter2();

    private LongLinkControlCenter2() {
    }

    public static LongLinkControlCenter2 getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the user to the link; empty values unbind it.
     */
    public void setUserInfoChanged(String userId, String sessionId) {
        LongLinkService.getInstance().setUserInfoChanged(userId, sessionId);
    }
}
