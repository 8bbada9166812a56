/*
 * Routes dispatch tasks by type. The CONFIGSDK-NOTIFY type always runs on its own single-thread
 * pool, and every other type goes to a ShardedThreadPools set, where tasks of one type share a
 * single-thread shard. One-shot and fixed-rate periodic tasks follow the same split, and each
 * submission is first reported to the optional monitor under the prefixed pool name. Subclasses
 * reuse the protected pools and monitor to add other routes.
 */
package com.alipay.mobile.rome.syncsdk.executor.threadpool;

import static com.alipay.mobile.rome.syncsdk.executor.threadpool.ThreadPoolFactory.newScheduledPool;
import static com.alipay.mobile.rome.syncsdk.executor.threadpool.ThreadPoolFactory.threadNamePrefix;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.rome.syncsdk.executor.DispatchThreadPools;
import com.alipay.mobile.rome.syncsdk.executor.SyncExecutorMonitor;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BaseDispatchThreadPools implements DispatchThreadPools {

    protected final String name;
    protected final ScheduledExecutorService exclusivePool;
    protected final ShardedThreadPools shards;

    protected SyncExecutorMonitor monitor;

    public BaseDispatchThreadPools(int threadCount, String name) {
        this.shards = new ShardedThreadPools(threadCount, name);
        this.exclusivePool = newScheduledPool(1, name + "-exclusive");
        // Stored with the sync_ prefix; the shard and exclusive pools get the raw name, and their
        // thread factories add the prefix themselves.
        this.name = threadNamePrefix(name);
    }

    @Override
    public void execute(String type, Runnable command) {
        if (monitor != null) {
            monitor.onExecute(name, command);
        }
        // Any Throwable from submission, such as a rejected task, is logged and dropped, so
        // callers never see a failure from execute.
        try {
            if ("CONFIGSDK-NOTIFY".equals(type)) {
                exclusivePool.execute(command);
                LogUtils.d("DispatchThreadPoolsImpl", "execute on exclusive pool for CONFIGSDK-NOTIFY " + command);
                return;
            }
            shards.execute(type, command);
        } catch (Throwable e) {
            LogCatUtil.warn("DispatchThreadPools", "[execute] Exception = " + e.toString());
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ScheduledFuture<?> schedulePeriodTask(final String name, final Runnable cmd, int period) {
        // The parameter name shadows the field, so the monitor is given this.name while routing
        // uses the type; period is in seconds and the first run starts at once.
        if (monitor != null) {
            monitor.onExecute(this.name, cmd);
        }

        if ("CONFIGSDK-NOTIFY".equals(name)) {
            LogUtils.d("DispatchThreadPoolsImpl", "schedule period task on exclusive pool for CONFIGSDK-NOTIFY " + cmd);
            return exclusivePool.scheduleAtFixedRate(cmd, 0, period, TimeUnit.SECONDS);
        }
        return shards.schedulePeriodic(name, cmd, period);
    }

    @Override
    public void setMonitor(SyncExecutorMonitor monitor) {
        this.monitor = monitor;
    }
}
