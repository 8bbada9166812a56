/*
 * Runs dispatch tasks under a type name, schedules named periodic tasks, and reports to a monitor.
 */
package com.alipay.mobile.rome.syncsdk.executor;

import java.util.concurrent.ScheduledFuture;

public interface DispatchThreadPools {
    void execute(String type, Runnable command);

    String getName();

    ScheduledFuture<?> schedulePeriodTask(String name, Runnable cmd, int period);

    void setMonitor(SyncExecutorMonitor monitor);
}
