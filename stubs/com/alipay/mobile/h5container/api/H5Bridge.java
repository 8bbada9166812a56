/*
 * Stand-in for the H5 container's JS bridge (the container is not served; no page script runs
 * under Robolectric). sendToNative is the page's side: a JS-API call as the page's script makes it.
 * The JS-API permission provider is asked for the page's url first; then the page's plugins get
 * the event, and their reply reaches the callback. sendDataWarpToWeb fires a DOM event of that
 * name, with the data as its detail, in the page's web view.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.provider.H5JSApiPermissionProvider;
import com.alipay.mobile.nebula.util.H5Utils;

public class H5Bridge {
    private final H5Page page;

    H5Bridge(H5Page page) {
        this.page = page;
    }

    public void sendToNative(String action, JSONObject param, H5CallBack callback) {
        Reply reply = new Reply(callback);
        H5JSApiPermissionProvider permission = H5Utils.getProvider(H5JSApiPermissionProvider.class.getName());
        if (permission != null && !permission.hasDomainPermission(action, page.getUrl())) {
            reply.sendBridgeResult(error(4, "no permission for " + action));
            return;
        }
        if (!page.dispatch(new H5Event(action, param, page.getActivity()), reply)) {
            // A plugin that already replied keeps its reply: the callback is gone by now.
            reply.sendBridgeResult(error(1, "no plugin handled " + action));
        }
    }

    public void sendDataWarpToWeb(String action, JSONObject data, H5CallBack callback) {
        String script = "document.dispatchEvent(new CustomEvent(" + JSON.toJSONString(action)
            + ",{detail:" + (data == null ? "{}" : data.toJSONString()) + "}))";
        page.getWebView().evaluateJavascript(script, callback == null ? null : value -> {
            JSONObject result = new JSONObject();
            result.put("value", value);
            callback.onCallBack(result);
        });
    }

    private static JSONObject error(int code, String message) {
        JSONObject result = new JSONObject();
        result.put("error", code);
        result.put("errorMessage", message);
        return result;
    }

    static final class Reply implements H5BridgeContext {
        private H5CallBack callback;

        Reply(H5CallBack callback) {
            this.callback = callback;
        }

        @Override
        public void sendBridgeResult(JSONObject result) {
            H5CallBack target = callback;
            callback = null;
            if (target != null) {
                target.onCallBack(result);
            }
        }

        @Override
        public void sendBridgeResultWithCallbackKept(JSONObject result) {
            if (callback != null) {
                callback.onCallBack(result);
            }
        }
    }
}
