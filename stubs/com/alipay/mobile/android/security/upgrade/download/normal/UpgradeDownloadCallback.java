/*
 * Stand-in for the platform's upgrade download callback (not served): MPUpgrade.update calls it on
 * the main thread.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

public interface UpgradeDownloadCallback {
    void onLoadNotificationConfig(UpgradeDownloadRequest request);

    void onPrepare(UpgradeDownloadRequest request);

    /** progress in percent. */
    void onProgress(UpgradeDownloadRequest request, int progress);

    void onFinish(UpgradeDownloadRequest request, String path);

    void onFailed(UpgradeDownloadRequest request, int code, String message);

    void onCancel(UpgradeDownloadRequest request);
}
