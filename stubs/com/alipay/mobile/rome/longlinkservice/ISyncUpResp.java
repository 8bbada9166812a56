/* Stand-in for the platform's per-message uplink callback (no registry serves it). */
package com.alipay.mobile.rome.longlinkservice;

public interface ISyncUpResp<K> extends ISyncUpCallback {
}
