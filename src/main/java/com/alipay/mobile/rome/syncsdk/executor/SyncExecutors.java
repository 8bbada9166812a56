/*
 * Holds one process-wide set of executors for the sync SDK: a serial receive executor, a sharded
 * dispatch pool set, a scheduled send pool, and a second dispatch set with a whitelist-driven VIP
 * route that is built only when first requested. Pool sizes come from the device performance
 * level, read once in the constructor. Each pool reports every submission to this object through
 * its monitor, and the onExecute hook does nothing here.
 */
package com.alipay.mobile.rome.syncsdk.executor;

import com.alipay.mobile.rome.syncsdk.executor.threadpool.BaseDispatchThreadPools;
import com.alipay.mobile.rome.syncsdk.executor.threadpool.ReceiveThreadPoolImpl;
import com.alipay.mobile.rome.syncsdk.executor.threadpool.SenderThreadPoolImpl;
import com.alipay.mobile.rome.syncsdk.executor.threadpool.VipDispatchThreadPools;
import com.alipay.mobile.rome.syncsdk.util.DevicePerformanceUtils;

public final class SyncExecutors implements SyncExecutorMonitor {

    /**
     * Volatile so the double-checked getImpl hands other threads a fully constructed instance.
     */
    private static volatile SyncExecutors instance;

    private final int threadCount;

    private final ReceiveThreadPool receiveExecutor;
    private final DispatchThreadPools dispatchExecutor;
    private final SenderThreadPool sendExecutor;

    private volatile DispatchThreadPools dispatchV2Executor;

    private SyncExecutors() {
        // Read before any pool is built, since both the dispatch shards and the send threads are
        // sized by it.
        threadCount = resolveThreadCount();
        receiveExecutor = new ReceiveThreadPoolImpl("receive");
        dispatchExecutor = new BaseDispatchThreadPools(threadCount, "dispatch");
        sendExecutor = new SenderThreadPoolImpl(threadCount, "send");

        receiveExecutor.setMonitor(this);
        dispatchExecutor.setMonitor(this);
        sendExecutor.setMonitor(this);
    }

    /**
     * HIGH gives 3, MEDIUM gives 2 and any other level gives 1; the lazily built V2 dispatch pools
     * reuse the same count.
     */
    private static int resolveThreadCount() {
        switch (DevicePerformanceUtils.getDevicePerformanceLevel()) {
            case HIGH: return 3;
            case MEDIUM: return 2;
            default: return 1;

        }
    }

    public static SyncExecutors getImpl() {
        if (instance == null) {
            synchronized (SyncExecutors.class) {
                if (instance == null) {
                    instance = new SyncExecutors();
                }
            }
        }
        return instance;
    }

    public final DispatchThreadPools getDispatchExecutor() {
        return dispatchExecutor;
    }

    /**
     * Built on first use. The second null check under the lock keeps concurrent first callers from
     * creating two pools; the pool is published, with its monitor set, only once built.
     */
    public final DispatchThreadPools getDispatchExecutorV2() {
        if (dispatchV2Executor != null) {
            return dispatchV2Executor;
        }

        synchronized (this) {
            if (dispatchV2Executor != null) {
                return dispatchV2Executor;
            }
            DispatchThreadPools pools = new VipDispatchThreadPools(threadCount, "dispatch-v2");
            pools.setMonitor(this);
            dispatchV2Executor = pools;
        }
        return dispatchV2Executor;
    }

    public final ReceiveThreadPool getReceiveExecutor() {
        return receiveExecutor;
    }

    public final SenderThreadPool getSendExecutor() {
        return sendExecutor;
    }

    /**
     * Every pool calls this before it runs or schedules a task; the body is empty, so monitoring
     * costs only the call.
     */
    @Override
    public final void onExecute(String src, Runnable cmd) {
    }
}
