/*
 * Stand-in for the H5 container's error-page provider interface (the container is not served):
 * asked by the page when its main frame fails to load.
 */
package com.alipay.mobile.nebula.provider;

import android.os.Bundle;
import android.view.View;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebView;

public interface MPH5ErrorPageView {
    boolean enableShowErrorPage(H5Page h5Page, APWebView webView, String errorUrl, int errorCode,
        String description, String failingUrl, Bundle extInfo, Object extObj);

    String populateErrorPage(View webView, String errorUrl, int errorCode, String description);

    boolean usePopulateErrorPage(View webView, String errorUrl, int errorCode, String description,
        Bundle extInfo, int extObj);

    void errorPageCallback(H5Page h5Page, APWebView webView, String errorUrl, int errorCode,
        String description, String failingUrl, Bundle extInfo, Object extObj);
}
