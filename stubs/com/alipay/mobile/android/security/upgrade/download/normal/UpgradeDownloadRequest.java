/*
 * Stand-in for the platform's upgrade download (not served): where a package comes from and where
 * MPUpgrade saves it.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

public class UpgradeDownloadRequest {
    private final String downloadUrl;
    private final String filePath;

    public UpgradeDownloadRequest(String downloadUrl, String filePath) {
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        return downloadUrl + " -> " + filePath;
    }
}
