/*
 * Stand-in for the framework's region-change event parameter (no registry serves it); the sync
 * service only logs it.
 */
package com.alipay.mobile.framework.region;

public class RegionChangeParam {
}
