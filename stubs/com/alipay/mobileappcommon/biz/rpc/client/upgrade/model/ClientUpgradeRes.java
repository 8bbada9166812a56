/*
 * Stand-in for the answer of the platform's version check (not served); MPUpgrade reads it from
 * the check's JSON source.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

public class ClientUpgradeRes {
    /** The newest version, e.g. "1.1.0". */
    public String newestVersion;
    /** What the new version brings, shown to the user. */
    public String guideMemo;
    /** Size of the package in bytes. */
    public long fileSize;
    /** Where the package is downloaded from. */
    public String downloadURL;
    /** The update may not be put off. */
    public boolean forceUpgrade;

    @Override
    public String toString() {
        return "ClientUpgradeRes{newestVersion=" + newestVersion + ", fileSize=" + fileSize
                + ", downloadURL=" + downloadURL + ", forceUpgrade=" + forceUpgrade + "}";
    }
}
