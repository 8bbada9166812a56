package com.alipay.mobile.rome.syncservice.sync.register;

/**
 * The callbacks of an app are kept by its biz registry.
 */
public final class SyncRegisterManagerFactory {

    private SyncRegisterManagerFactory() {
    }

    public static BizRegistry getSyncRegisterManager(String appName) {
        return DynamicConfigRegister.getRegistry(appName);
    }
}
