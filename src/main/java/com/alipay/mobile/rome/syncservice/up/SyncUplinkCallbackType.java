package com.alipay.mobile.rome.syncservice.up;

/**
 * Whether the biz's send callback is told when an uplink message has gone out.
 */
public enum SyncUplinkCallbackType {
    TYPE_NONE,
    TYPE_NORMAL
}
