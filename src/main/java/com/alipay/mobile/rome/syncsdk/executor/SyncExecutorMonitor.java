package com.alipay.mobile.rome.syncsdk.executor;

/**
 * Told by each pool before it hands on a task.
 */
public interface SyncExecutorMonitor {
    void onExecute(String src, Runnable cmd);
}
