/*
 * Stand-in for the H5 container's page (the container is not served): an APWebView that loads the
 * bundle's "url", and the plugins registered through MPNebula.registerH5Plugin, one instance of
 * each per page, created from its class name when one of its actions first arrives. The page's
 * web view client sends the container's own events (h5PageShouldLoadUrl before a url is loaded,
 * h5PageStarted, h5PageFinished) and shows the MPH5ErrorPageView provider's error page. The
 * plugins are released, and the web view destroyed, when the page's activity is destroyed.
 */
package com.alipay.mobile.h5container.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.provider.MPH5ErrorPageView;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebView;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5Page {
    private static final String TAG = "H5Page";

    private final Activity activity;
    private final APWebView webView;
    private final H5Bridge bridge = new H5Bridge(this);
    private final Map<String, H5SimplePlugin> plugins = new HashMap<>();
    private final Map<String, H5EventFilter> filters = new HashMap<>();
    private String url;

    public H5Page(Activity activity, Bundle params) {
        this.activity = activity;
        webView = new APWebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new Client());
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    release();
                }
            });
        }
        String first = params.getString("url");
        if (!shouldIntercept(first)) {
            url = first;
            webView.loadUrl(first);
        }
    }

    public View getContentView() {
        return webView;
    }

    public APWebView getWebView() {
        return webView;
    }

    public H5Bridge getBridge() {
        return bridge;
    }

    public String getUrl() {
        return url;
    }

    Activity getActivity() {
        return activity;
    }

    /** Interceptors first, then handlers, in registration order; true once a plugin took the event. */
    boolean dispatch(H5Event event, H5BridgeContext context) {
        List<H5SimplePlugin> targets = pluginsFor(event.getAction());
        for (H5SimplePlugin plugin : targets) {
            if (plugin.interceptEvent(event, context)) {
                return true;
            }
        }
        for (H5SimplePlugin plugin : targets) {
            if (plugin.handleEvent(event, context)) {
                return true;
            }
        }
        return false;
    }

    private List<H5SimplePlugin> pluginsFor(String action) {
        List<H5SimplePlugin> result = new ArrayList<>();
        for (String className : MPNebula.pluginClassesFor(action)) {
            H5SimplePlugin plugin = plugins.get(className);
            if (plugin == null) {
                try {
                    plugin = (H5SimplePlugin) Class.forName(className).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    Log.w(TAG, "cannot create plugin " + className, e);
                    continue;
                }
                H5EventFilter filter = new H5EventFilter();
                plugin.onPrepare(filter);
                plugins.put(className, plugin);
                filters.put(className, filter);
            }
            if (filters.get(className).hasAction(action)) {
                result.add(plugin);
            }
        }
        return result;
    }

    private boolean shouldIntercept(String target) {
        return dispatch(pageEvent("h5PageShouldLoadUrl", target), new H5Bridge.Reply(null));
    }

    private H5Event pageEvent(String action, String target) {
        JSONObject param = new JSONObject();
        param.put("url", target);
        return new H5Event(action, param, activity);
    }

    private void release() {
        for (H5SimplePlugin plugin : plugins.values()) {
            plugin.onRelease();
        }
        plugins.clear();
        webView.destroy();
    }

    private final class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldIntercept(request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String started, Bitmap favicon) {
            url = started;
            dispatch(pageEvent("h5PageStarted", started), new H5Bridge.Reply(null));
        }

        @Override
        public void onPageFinished(WebView view, String finished) {
            dispatch(pageEvent("h5PageFinished", finished), new H5Bridge.Reply(null));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            MPH5ErrorPageView errorPage = H5Utils.getProvider(MPH5ErrorPageView.class.getName());
            if (!request.isForMainFrame() || errorPage == null) {
                return;
            }
            String failing = request.getUrl().toString();
            int code = error.getErrorCode();
            String description = String.valueOf(error.getDescription());
            if (!errorPage.enableShowErrorPage(H5Page.this, webView, failing, code, description, failing, null, null)) {
                return;
            }
            if (errorPage.usePopulateErrorPage(webView, failing, code, description, null, 0)) {
                String html = errorPage.populateErrorPage(webView, failing, code, description);
                webView.loadDataWithBaseURL(failing, html, "text/html", "utf-8", failing);
            } else {
                errorPage.errorPageCallback(H5Page.this, webView, failing, code, description, failing, null, null);
            }
        }
    }
}
