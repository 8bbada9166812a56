/* Stand-in for the platform's sync connection-state callback (no registry serves it). */
package com.alipay.mobile.rome.longlinkservice;

public interface ISyncStateCallback {

    enum SyncState { CONNECTING, CONNECTED, NOT_AVAILABLE, CONNECT_FAILED }

    void onSyncState(SyncState state);
}
