/*
 * Holds one process-wide adapter that sync-service calls go through; setInstance replaces it, and
 * getInstance returns whatever was set last.
 */
package com.alipay.mobile.rome.mpaasapi;

/**
 * What the mPaaS API calls in the sync service; the sync service sets the implementation.
 */
public abstract class SyncToMpaasCallbackAdapter {

    /**
     * Volatile so an adapter set on one thread is seen on others; it is null until setInstance
     * runs, so callers must allow for that.
     */
    private static volatile SyncToMpaasCallbackAdapter instance;

    public static SyncToMpaasCallbackAdapter getInstance() {
        return instance;
    }

    public static void setInstance(SyncToMpaasCallbackAdapter adapter) {
        instance = adapter;
    }

    public abstract void refreshBiz(String biz);

    public abstract void registerBiz(String biz);

    public abstract void registerBizCallback(String biz);

    public abstract void reportCmdReceived(String userId, String biz, String id);

    public abstract void reportCommandHandled(String userId, String biz, String id);

    public abstract void reportMsgReceived(String userId, String biz, String id);

    public abstract void unregisterBiz(String biz);

    public abstract void unregisterBizCallback(String biz);
}
