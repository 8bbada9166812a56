/* Stand-in for the platform's biz callback type that the sync service registers (no registry serves it). */
package com.alipay.mobile.rome.longlinkservice;

public interface IWalletSyncCallback extends ISyncCallback {
}
