/*
 * Extends the dispatch pools with a second shard set for whitelisted business types. Periodic
 * tasks whose type is on the VIP whitelist run on their own shards, apart from other types, while
 * one-shot execute calls keep the inherited routing. CONFIGSDK-NOTIFY still uses the exclusive
 * pool.
 */
package com.alipay.mobile.rome.syncsdk.executor.threadpool;

import android.text.TextUtils;

import com.alipay.mobile.rome.syncsdk.config.DispatchVipWhitelistManager;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class VipDispatchThreadPools extends BaseDispatchThreadPools {

    private final ShardedThreadPools vipShards;

    public VipDispatchThreadPools(int threadCount, String name) {
        super(threadCount, name);
        // Uses the same shard count as the regular set, so this pool runs twice as many shard
        // threads plus the exclusive one.
        vipShards = new ShardedThreadPools(threadCount, name + "-vip");
    }

    @Override
    public final ScheduledFuture<?> schedulePeriodTask(final String name, final Runnable cmd, int period) {
        if (monitor != null) {
            monitor.onExecute(this.name, cmd);
        }

        if ("CONFIGSDK-NOTIFY".equals(name)) {
            LogUtils.d("DispatchThreadPoolsImpl", "schedule period task on exclusive pool for CONFIGSDK-NOTIFY " + cmd);
            return exclusivePool.scheduleAtFixedRate(cmd, 0, period, TimeUnit.SECONDS);
        }
        return selectPool(name).schedulePeriodic(name, cmd, period);
    }

    private ShardedThreadPools selectPool(String biz) {
        // A null or empty type skips the whitelist lookup and stays on the regular shards.
        if (TextUtils.isEmpty(biz)) {
            return shards;
        }

        if (!DispatchVipWhitelistManager.getInstance().hasBizVipWhiteList(biz)) {
            return shards;
        }
        LogUtils.d("DispatchThreadPoolsImpl", "[getTypeOrderThreadPools] Hit vip, biz = " + biz);
        return vipShards;
    }
}
