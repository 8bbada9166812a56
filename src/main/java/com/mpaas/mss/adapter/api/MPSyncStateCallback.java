/*
 * Adapts ISyncStateCallback to an abstract onStateChange, translating each SyncState into the
 * MPSyncState constant with the same name.
 */
package com.mpaas.mss.adapter.api;

import com.alipay.mobile.rome.longlinkservice.ISyncStateCallback;

public abstract class MPSyncStateCallback {
    private ISyncStateCallback stateCallback = new ISyncStateCallback() {
        public void onSyncState(SyncState syncState) {
            // Enum valueOf throws IllegalArgumentException for any name that MPSyncState does not
            // declare.
            MPSyncStateCallback.this.onStateChange(MPSyncState.valueOf(syncState.name()));
        }
    };

    public ISyncStateCallback getStateCallback() {
        return stateCallback;
    }

    public abstract void onStateChange(MPSyncState mPSyncState);
}
