package com.alipay.mobile.rome.syncsdk.connection;

/**
 * State of the long link.
 */
public enum LinkState {
    CONNECTING,
    CONNECTED,
    NOT_AVAILABLE,
    CONNECT_FAILED
}
