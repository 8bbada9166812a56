/*
 * Holds, in an eagerly built singleton, the last registered sync service and the set of reported
 * request keys.
 */
package com.alipay.mobile.rome.syncservice.registry;

import com.alipay.mobile.rome.longlinkservice.ILongLinkSyncService;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The started sync service and the biz-request keys it reported.
 */
public final class SyncEventRegistry {

    private static final SyncEventRegistry INSTANCE = new SyncEventRegistry();

    private final Set<String> requestKeys = new CopyOnWriteArraySet<>();
    private volatile ILongLinkSyncService service;

    private SyncEventRegistry() {
    }

    public static SyncEventRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A later call replaces the earlier service.
     */
    public void register(ILongLinkSyncService service) {
        this.service = service;
    }

    public void recordRequest(String key) {
        // A key already in the set is not added again.
        requestKeys.add(key);
    }
}
