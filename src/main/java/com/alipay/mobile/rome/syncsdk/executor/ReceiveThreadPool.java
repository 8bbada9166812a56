/*
 * Runs receive-side tasks and can report them to a monitor.
 */
package com.alipay.mobile.rome.syncsdk.executor;

public interface ReceiveThreadPool {
    void execute(Runnable command);

    String getName();

    void setMonitor(SyncExecutorMonitor monitor);
}
