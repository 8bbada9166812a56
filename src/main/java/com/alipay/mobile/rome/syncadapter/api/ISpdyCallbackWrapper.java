package com.alipay.mobile.rome.syncadapter.api;

/**
 * Callback the SPDY link is registered with.
 */
public interface ISpdyCallbackWrapper {
}
