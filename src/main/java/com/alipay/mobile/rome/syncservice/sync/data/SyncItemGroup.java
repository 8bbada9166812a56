package com.alipay.mobile.rome.syncservice.sync.data;

/**
 * A group of sync items sent up together with 5001.
 */
public final class SyncItemGroup {
}
