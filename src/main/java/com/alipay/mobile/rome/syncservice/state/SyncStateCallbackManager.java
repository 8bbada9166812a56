/*
 * Keeps the current sync state in static fields and pushes each new state to every registered
 * callback. The state starts as NOT_AVAILABLE.
 */
package com.alipay.mobile.rome.syncservice.state;

import com.alipay.mobile.rome.longlinkservice.ISyncStateCallback;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sync state and the callbacks told of each change.
 */
public final class SyncStateCallbackManager {

    private static final List<ISyncStateCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static volatile ISyncStateCallback.SyncState syncState = ISyncStateCallback.SyncState.NOT_AVAILABLE;

    private SyncStateCallbackManager() {
    }

    public static void registerCallback(ISyncStateCallback callback) {
        // A null callback or one already registered is ignored, so each callback is told of a
        // change once.
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregisterCallback(ISyncStateCallback callback) {
        CALLBACKS.remove(callback);
    }

    public static ISyncStateCallback.SyncState getSyncState() {
        return syncState;
    }

    public static void updateSyncState(ISyncStateCallback.SyncState state) {
        // The state is set before any callback runs, so getSyncState called inside a callback
        // already returns the new value.
        syncState = state;
        // Iteration runs over a snapshot of the list, so a callback may unregister itself while
        // being notified. A RuntimeException from one callback is logged and the rest are still
        // called.
        for (ISyncStateCallback callback : CALLBACKS) {
            try {
                callback.onSyncState(state);
            } catch (RuntimeException e) {
                LogUtils.e("SyncStateCallbackManager", "onSyncState: " + e);
            }
        }
    }
}
