/*
 * Stand-in for the H5 container's JS-API permission provider interface (the container is not
 * served): asked before a page's JS-API call is dispatched.
 */
package com.alipay.mobile.nebula.provider;

public interface H5JSApiPermissionProvider {
    boolean hasDomainPermission(String action, String url);

    boolean hasThisPermission(String permission, String url);
}
