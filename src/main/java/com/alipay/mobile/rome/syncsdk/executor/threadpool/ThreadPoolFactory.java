/*
 * Builds the named pools used by the sync executors: a single-thread serial executor with an
 * unbounded queue, and scheduled pools of a given size. Each lets idle core threads exit after ten
 * seconds, so a pool with no work holds no threads. Every thread gets a sync_ prefixed name
 * followed by a counter.
 */
package com.alipay.mobile.rome.syncsdk.executor.threadpool;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPoolFactory {

    /**
     * Used by the pool classes for getName and by NamedThreadFactory, so a pool's reported name
     * matches its thread names apart from the counter.
     */
    public static String threadNamePrefix(String name) {
        return "sync_" + name;
    }

    public static ThreadPoolExecutor newSerialExecutor(String name) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
                10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(name));
        //noinspection FeatureAvailability
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ScheduledThreadPoolExecutor newScheduledPool(int threads, String name) {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(threads, new NamedThreadFactory(name));
        // A positive keep-alive is required before allowCoreThreadTimeOut(true), and ten seconds
        // sets how long an idle thread lingers.
        executor.setKeepAliveTime(10L, TimeUnit.SECONDS);
        //noinspection FeatureAvailability
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static final class NamedThreadFactory implements ThreadFactory {

        private final ThreadGroup group;
        private final AtomicInteger threadNumber;
        private final String namePrefix;

        public NamedThreadFactory(String name) {
            this.threadNumber = new AtomicInteger(1);
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = threadNamePrefix(name);
        }

        @Override
        public final Thread newThread(@NonNull Runnable run) {
            // The counter starts at 1, so a shard labelled dispatch-0 gets threads named
            // sync_dispatch-01, sync_dispatch-02 and so on; a stack size of 0 leaves the size to
            // the platform.
            Thread thread = new Thread(group, run, namePrefix + threadNumber.getAndIncrement(), 0);
            // Threads are forced to be non-daemon and to run at normal priority, whatever they
            // inherit from the creating thread.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

}
