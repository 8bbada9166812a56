/*
 * Stand-in for the platform's service lookup (no registry serves it): hands out the sync
 * client's own service.
 */
package com.alipay.mobile.rome.longlinkservice;

import com.alipay.mobile.rome.syncservice.service.MPaaSLongLinkSyncServiceImpl;

public final class LongLinkSyncServiceFactory {

    private LongLinkSyncServiceFactory() {
    }

    public static ILongLinkSyncService getLongLinkSyncService() {
        return MPaaSLongLinkSyncServiceImpl.getInstance();
    }
}
