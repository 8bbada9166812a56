/*
 * Stand-in for the H5 container's reply channel of one event (the container is not served): a
 * result sent with sendBridgeResult reaches the page's callback once, and the callback is then
 * dropped; sendBridgeResultWithCallbackKept keeps it for further results.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
    void sendBridgeResult(JSONObject result);

    void sendBridgeResultWithCallbackKept(JSONObject result);
}
