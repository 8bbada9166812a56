package com.alipay.mobile.rome.syncservice.sync.data;

/**
 * One received sync item. key and bizKey name its biz, bizType and appName the app whose
 * registry knows that biz, syncGroup and userId the user it is for; timestamp is its sync key,
 * version and typeCode its version.
 */
public final class SyncItem {
    public String key;
    public String bizKey;
    public String bizType;
    public String appName;
    public String syncGroup;
    public String userId;
    public String timestamp;
    public String version;
    public String typeCode;
    public String data;
    public String label;
    public String enabledText;
    public String errorMessage;
    public boolean arrived;

    @Override
    public String toString() {
        return "[biz=" + key + ", user=" + userId + ", key=" + timestamp + ", version=" + version + ", data=" + data + "]";
    }
}
