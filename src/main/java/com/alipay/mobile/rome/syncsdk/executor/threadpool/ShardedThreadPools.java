/*
 * Spreads named tasks over a fixed set of shards, each a single-thread scheduled executor, so
 * tasks that share a name run one after another on the same thread while different names can run
 * in parallel. Each shard keeps a list of names with one entry per pending one-shot task and per
 * live periodic task. pickShard reads these lists to place a name and then adds an entry, and the
 * entry is removed when the task finishes or its periodic future is cancelled. A name therefore
 * stays tied to one shard only while work for it is outstanding.
 */
package com.alipay.mobile.rome.syncsdk.executor.threadpool;

import static com.alipay.mobile.rome.syncsdk.executor.threadpool.ThreadPoolFactory.newScheduledPool;

import androidx.annotation.NonNull;

import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class ShardedThreadPools {

    /**
     * Filled once in the constructor and never changed afterwards; the shard count fixes how many
     * threads this set can use.
     */
    private final List<PoolShard> shards = new ArrayList<>();

    public ShardedThreadPools(int shardCount, String label) {
        for (int i = 0; i < shardCount; i++) {
            shards.add(new PoolShard(i, label));
        }
    }

    public final ScheduledFuture<?> schedulePeriodic(final String name, Runnable run, final int period) {
        PoolShard shard = pickShard(name);
        return shard.schedulePeriodic(name, run, period);
    }

    public final void execute(String name, Runnable command) {
        PoolShard shard = pickShard(name);
        shard.executeOnce(name, command);
    }

    // Reuses the shard already serving this name, otherwise the least loaded one
    private synchronized PoolShard pickShard(String name) {
        PoolShard target = null;
        for (PoolShard shard : shards) {
            if (shard.names.contains(name)) {
                target = shard;
                break;
            }
        }

        // Least loaded means fewest outstanding entries, and an empty shard wins at once. With
        // sizes 2, 1 and 3, the loop takes shard 0 with min 2, then shard 1 with min 1, and keeps
        // shard 1 because 3 is larger.
        if (target == null) {
            int min = 0;
            for (PoolShard shard : shards) {
                int size = shard.names.size();
                if (size <= 0) {
                    target = shard;
                    break;
                }

                if (min == 0 || size < min) {
                    target = shard;
                    min = size;
                }
            }
        }

        // The entry is added under the same lock as the search, so two callers bringing a new name
        // cannot place it on two different shards.
        target.names.add(name);
        return target;
    }

    public static final class TrackedScheduledFuture<V> implements ScheduledFuture<V> {

        /**
         * The owning shard's names list, shared so that cancel can release this name's entry.
         */
        private final List<String> names;

        private final ScheduledFuture<V> future;

        final String name;

        public TrackedScheduledFuture(List<String> names, String name, ScheduledFuture<V> future) {
            this.name = name;
            this.future = future;
            this.names = names;
        }

        private int compareDelayed(@NonNull Delayed delay) {
            return future.compareTo(delay);
        }

        @Override
        public final boolean cancel(boolean interrupt) {
            // Removes one entry for the name, which releases the shard hold taken when the
            // periodic task was placed.
            names.remove(name);
            return future.cancel(interrupt);
        }

        @Override
        public final int compareTo(@NonNull Delayed o) {
            return compareDelayed((Delayed) o);
        }

        @Override
        public final V get() {
            // Checked exceptions from the wrapped get, such as ExecutionException, are rethrown
            // unchanged even though this method does not declare them.
            try {
                return future.get();
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        @Override
        public final long getDelay(@NonNull TimeUnit unit) {
            return future.getDelay(unit);
        }

        @Override
        public final boolean isCancelled() {
            return future.isCancelled();
        }

        @Override
        public final boolean isDone() {
            return future.isDone();
        }

        @Override
        public final V get(long timeout, @NonNull TimeUnit unit) {
            try {
                return future.get(timeout, unit);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            // The cast to T is erased, so the original throwable escapes as it is; the
            // RuntimeException return type only lets callers write throw sneakyThrow(t).
            throw (T) t;
        }
    }

    public final class PoolShard {
        final List<String> names;
        final ScheduledExecutorService executor;

        public PoolShard(int index, String label) {
            // A synchronized list, because tasks remove entries from the shard thread while
            // pickShard adds them under the outer lock.
            this.names = Collections.synchronizedList(new ArrayList<String>());
            // One thread per shard is what keeps tasks with the same name in order.
            this.executor = newScheduledPool(1, label + "-" + index);
        }

        public final ScheduledFuture<?> schedulePeriodic(final String name, final Runnable runnable, final int period) {
            // Exceptions are caught inside the wrapper, because the executor stops all further
            // runs of a fixed-rate task once it throws.
            ScheduledFuture<?> future = executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public final void run() {
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        LogUtils.w("TypeOrderThreadPools", "[run] Exception = " + e.toString());
                    }
                }
            }, 0, period, TimeUnit.SECONDS);
            // The periodic entry stays in names until cancel, keeping the name on this shard.
            return new TrackedScheduledFuture<>(names, name, future);
        }

        public final void executeOnce(final String name, final Runnable command) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        command.run();
                    } finally {
                        names.remove(name);
                    }
                }
            });
        }
    }

}
