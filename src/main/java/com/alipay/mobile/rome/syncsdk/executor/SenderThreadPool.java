/*
 * Runs send-side commands: delayed and periodic scheduling, with queries and cancellation by
 * Runnable, plus a monitor hook.
 */
package com.alipay.mobile.rome.syncsdk.executor;

public interface SenderThreadPool {
    boolean hasPeriodCommand(Runnable command);

    boolean cancelPeriodCommand(Runnable command);

    void schedulePeriodCommand(Runnable loader, long delay);

    void scheduleDelayCommand(Runnable loader, long delay);

    boolean cancelDelayCommand(Runnable cmd);

    boolean cancel(Runnable cmd);

    boolean hasCommand(Runnable cmd);

    String getName();

    void setMonitor(SyncExecutorMonitor monitor);
}
