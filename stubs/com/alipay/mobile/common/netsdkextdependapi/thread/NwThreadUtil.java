/*
 * Stand-in for the network library's thread helper (no registry serves it): an idle task runs
 * once when the main thread's message queue next goes idle.
 */
package com.alipay.mobile.common.netsdkextdependapi.thread;

import android.os.Looper;

public final class NwThreadUtil {

    private NwThreadUtil() {
    }

    public static void addIdleTask(final Runnable task, String name, int priority) {
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            task.run();
            return false;
        });
    }
}
