package com.alipay.mobile.rome.syncsdk.util;

import com.alipay.mobile.rome.syncsdk.executor.threadpool.ThreadPoolFactory;

import java.util.concurrent.ExecutorService;

/**
 * Runs sync service work off the caller's thread, one task at a time.
 */
public final class SyncExecuteTask {

    private static final ExecutorService EXECUTOR = ThreadPoolFactory.newSerialExecutor("task");

    private SyncExecuteTask() {
    }

    public static void submit(Runnable task) {
        EXECUTOR.execute(task);
    }
}
