/*
 * The single shared path by which the sync service passes a change in user binding to the SDK's
 * LongLinkService.
 */
package com.alipay.mobile.rome.syncservice.control;

import com.alipay.mobile.rome.syncsdk.service.LongLinkService;

public final class LongLinkControlCenter {

    private static final LongLinkControlCenter INSTANCE = new LongLinkControlCenter();

    private LongLinkControlCenter() {
    }

    public static LongLinkControlCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the user to the link; empty values unbind it.
     */
    public void setUserInfoChanged(String userId, String sessionId) {
        // Both values are forwarded as given, with no emptiness check here.
        LongLinkService.getInstance().setUserInfoChanged(userId, sessionId);
    }
}
