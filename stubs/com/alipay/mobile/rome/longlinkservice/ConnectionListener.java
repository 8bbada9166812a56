/* Stand-in for the platform's connection listener (no registry serves it): told each sync state. */
package com.alipay.mobile.rome.longlinkservice;

public interface ConnectionListener extends ISyncStateCallback {
}
