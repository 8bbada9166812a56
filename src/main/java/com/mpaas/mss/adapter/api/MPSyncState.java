package com.mpaas.mss.adapter.api;

/**
 * Sync connection state, by the names of the service's states.
 */
public enum MPSyncState {
    CONNECTING,
    CONNECTED,
    NOT_AVAILABLE,
    CONNECT_FAILED
}
