/*
 * Runs received-message tasks one at a time, in submission order, on a single thread that exits
 * after ten seconds idle; each task is first reported to the optional monitor.
 */
package com.alipay.mobile.rome.syncsdk.executor.threadpool;

import static com.alipay.mobile.rome.syncsdk.executor.threadpool.ThreadPoolFactory.newSerialExecutor;
import static com.alipay.mobile.rome.syncsdk.executor.threadpool.ThreadPoolFactory.threadNamePrefix;

import androidx.annotation.NonNull;

import com.alipay.mobile.rome.syncsdk.executor.ReceiveThreadPool;
import com.alipay.mobile.rome.syncsdk.executor.SyncExecutorMonitor;

import java.util.concurrent.ExecutorService;

public final class ReceiveThreadPoolImpl implements ReceiveThreadPool {

    private final String name;

    private final ExecutorService executor;
    private SyncExecutorMonitor monitor;

    public ReceiveThreadPoolImpl(String name) {
        executor = newSerialExecutor(name);
        this.name = threadNamePrefix(name);
    }

    @Override
    public final void execute(@NonNull Runnable command) {
        if (monitor != null) {
            monitor.onExecute(name, command);
        }
        // Tasks wait in an unbounded queue behind the current one, and none of them run in
        // parallel.
        executor.execute(command);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setMonitor(SyncExecutorMonitor monitor) {
        this.monitor = monitor;
    }

}
