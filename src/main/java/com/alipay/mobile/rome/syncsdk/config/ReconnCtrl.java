package com.alipay.mobile.rome.syncsdk.config;

/**
 * Reconnect control: after a failed or lost link the next try waits 1, 2, 4 ... 32 s; after six
 * failures in a row reconnecting stops until the connection is made active again.
 */
public final class ReconnCtrl {

    private static final int MAX_TRIES = 6;

    private static int connSeq;
    private static boolean forceStopped;

    private ReconnCtrl() {
    }

    public static synchronized boolean isForceStopped() {
        return forceStopped;
    }

    public static synchronized void resetConnSeq() {
        connSeq = 0;
    }

    public static synchronized void setConnActionActive() {
        forceStopped = false;
        connSeq = 0;
    }

    /**
     * Milliseconds before the next try, or -1 once reconnecting has stopped.
     */
    public static synchronized long nextDelay() {
        if (forceStopped || ++connSeq > MAX_TRIES) {
            forceStopped = true;
            return -1;
        }
        return 1000L << (connSeq - 1);
    }
}
