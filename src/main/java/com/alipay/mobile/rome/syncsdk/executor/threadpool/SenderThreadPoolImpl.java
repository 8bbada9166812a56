/*
 * Schedules outgoing tasks on a shared scheduled pool, either once after a delay or at a fixed
 * rate, and remembers each schedule so callers can later test for a command or cancel it. Delayed
 * and periodic schedules live in two maps keyed by their futures, and each map also serves as the
 * lock that guards it. Matching uses identity or the stored command's equals, so a pattern such as
 * a partly filled MessageRunnable can hit several entries. Finished entries are pruned only once a
 * map holds more than 15.
 */
package com.alipay.mobile.rome.syncsdk.executor.threadpool;

import static com.alipay.mobile.rome.syncsdk.executor.threadpool.ThreadPoolFactory.newScheduledPool;
import static com.alipay.mobile.rome.syncsdk.executor.threadpool.ThreadPoolFactory.threadNamePrefix;

import com.alipay.mobile.rome.syncsdk.executor.SenderThreadPool;
import com.alipay.mobile.rome.syncsdk.executor.SyncExecutorMonitor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SenderThreadPoolImpl implements SenderThreadPool {

    private final String name;

    /**
     * Maps each future to its command for one-shot schedules; an entry stays until a prune finds
     * its future done.
     */
    private final HashMap<ScheduledFuture, Runnable> delayedCommands;
    private final HashMap<ScheduledFuture, Runnable> periodCommands;
    private final ScheduledThreadPoolExecutor scheduler;

    private SyncExecutorMonitor monitor;

    public SenderThreadPoolImpl(int threadCount, String name) {
        scheduler = newScheduledPool(threadCount, name);
        this.delayedCommands = new HashMap<>();
        this.periodCommands = new HashMap<>();
        this.name = threadNamePrefix(name);
    }

    private static void pruneDoneCommands(HashMap<ScheduledFuture, Runnable> cmds) {
        // Below 16 entries nothing is removed, which keeps small maps cheap; callers already hold
        // this map's lock, and the lock is reentrant.
        if (cmds.size() <= 15) {
            return;
        }
        synchronized (cmds) {
            Set<Map.Entry<ScheduledFuture, Runnable>> set = cmds.entrySet();
            Iterator<Map.Entry<ScheduledFuture, Runnable>> its = set.iterator();
            while (its.hasNext()) {
                Map.Entry<ScheduledFuture, Runnable> en = its.next();
                if (en.getKey().isDone()) {
                    // Done covers both completed and cancelled futures, so cancelled schedules are
                    // removed here too.
                    its.remove();
                }
            }
        }
    }

    private static boolean cancelMatching(HashMap<ScheduledFuture, Runnable> commands, Runnable command) {
        if (commands.isEmpty()) {
            return false;
        }
        // Every live matching entry is cancelled, not just the first, and cancel(false) lets a run
        // already in progress finish. Above 15 entries the same pass drops done entries, including
        // those it just cancelled; otherwise cancelled entries wait for a later prune.
        boolean doPrune = commands.size() > 15;
        boolean successCancel = false;
        synchronized (commands) {
            Set<Map.Entry<ScheduledFuture, Runnable>> set = commands.entrySet();
            if (doPrune) {
                Iterator<Map.Entry<ScheduledFuture, Runnable>> its = set.iterator();
                while (its.hasNext()) {
                    Map.Entry<ScheduledFuture, Runnable> en = its.next();
                    ScheduledFuture sf = en.getKey();
                    Runnable thiz = en.getValue();
                    // thiz.equals(command) puts the passed command on the pattern side, so for
                    // MessageRunnable a passed null obj or zero arg1 matches any stored value.
                    if (!sf.isDone() && (command == thiz || thiz.equals(command))) {
                        sf.cancel(false);
                        successCancel = true;
                    }
                    if (sf.isDone()) {
                        its.remove();
                    }
                }
            } else {
                for (Map.Entry<ScheduledFuture, Runnable> en : set) {
                    ScheduledFuture sf = en.getKey();
                    Runnable thiz = en.getValue();
                    if (!sf.isDone() && (command == thiz || thiz.equals(command))) {
                        sf.cancel(false);
                        successCancel = true;
                    }
                }
            }
        }
        return successCancel;
    }

    private static boolean containsCommand(HashMap<ScheduledFuture, Runnable> commands, Runnable command) {
        if (commands.isEmpty()) {
            return false;
        }
        synchronized (commands) {
            Set<Map.Entry<ScheduledFuture, Runnable>> set = commands.entrySet();
            for (Map.Entry<ScheduledFuture, Runnable> en : set) {
                ScheduledFuture sf = en.getKey();
                Runnable thiz = en.getValue();
                // Only schedules that are still pending or repeating count, so a finished one-shot
                // entry left in the map gives false.
                if ((command == thiz || thiz.equals(command)) && !sf.isDone()) {
                    //contains
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean hasPeriodCommand(Runnable command) {
        return containsCommand(periodCommands, command);
    }

    @Override
    public final boolean cancelPeriodCommand(Runnable command) {
        return cancelMatching(periodCommands, command);
    }

    @Override
    public final void schedulePeriodCommand(Runnable loader, long delay) {
        if (monitor != null) {
            monitor.onExecute(name, loader);
        }
        // An initial delay of 0 makes the first run start at once, and later runs follow every
        // delay milliseconds.
        ScheduledFuture sr = scheduler.scheduleAtFixedRate(loader, 0, delay, TimeUnit.MILLISECONDS);
        // The put and the prune share one lock, so cancel and contains never iterate the map while
        // it changes.
        synchronized (periodCommands) {
            periodCommands.put(sr, loader);
            pruneDoneCommands(periodCommands);
        }
    }

    @Override
    public final void scheduleDelayCommand(Runnable loader, long delay) {
        if (monitor != null) {
            monitor.onExecute(name, loader);
        }
        ScheduledFuture sr = scheduler.schedule(loader, delay, TimeUnit.MILLISECONDS);
        synchronized (delayedCommands) {
            delayedCommands.put(sr, loader);
            pruneDoneCommands(delayedCommands);
        }
    }

    @Override
    public final boolean cancelDelayCommand(Runnable cmd) {
        return cancelMatching(delayedCommands, cmd);
    }

    @Override
    public final boolean cancel(Runnable cancelcmd) {
        // Both maps are always searched; computing each result before the || keeps the delayed
        // cancel from being skipped when the periodic one succeeds.
        boolean period = cancelMatching(periodCommands, cancelcmd);
        boolean firing = cancelMatching(delayedCommands, cancelcmd);
        return period || firing;
    }

    @Override
    public final boolean hasCommand(Runnable cmd) {
        // Checks delayed schedules only; hasPeriodCommand covers the periodic ones.
        return containsCommand(delayedCommands, cmd);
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
