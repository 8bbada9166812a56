/*
 * Base task that carries an action code, an object and an integer argument, with an equality test
 * that lets a partly filled instance match others by action.
 */
package com.alipay.mobile.rome.syncsdk.executor;

public abstract class MessageRunnable implements Runnable {
    protected int action;
    protected Object obj;
    protected int arg1;

    public MessageRunnable(int action, Object obj, int arg1) {
        this.action = action;
        this.obj = obj;
        this.arg1 = arg1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MessageRunnable) {
            MessageRunnable mr = (MessageRunnable) obj;
            // The argument acts as a pattern: its null obj or zero arg1 matches any value, so an
            // instance with action 5, obj null and arg1 0 equals every instance with action 5; obj
            // is compared by identity.
            if (mr.action == action && (mr.obj == null || mr.obj == this.obj)
                    && (mr.arg1 == 0 || mr.arg1 == this.arg1)) {
                return true;
            }
        }
        return false;
    }

    public int getAction() {
        return action;
    }

    public int getArg1() {
        return arg1;
    }

    public Object getObj() {
        return obj;
    }
}
