/*
 * Calls the sync executors, operation factory and operation manager accessors once each, in that
 * order, and discards what they return.
 */
package com.alipay.mobile.rome.syncservice.sync.module.init;

import com.alipay.mobile.rome.syncsdk.executor.SyncExecutors;
import com.alipay.mobile.rome.syncservice.operation.OperationFactory;
import com.alipay.mobile.rome.syncservice.operation.uplink.OperationManager;

/**
 * Creates the sync module's thread pools and operation tables.
 */
public final class SyncModuleInitializer {

    /**
     * Private, so init is only reached through the class.
     */
    private SyncModuleInitializer() {
    }

    public static void init() {
        SyncExecutors.getImpl();
        OperationFactory.getInstance();
        OperationManager.getInstance();
    }
}
