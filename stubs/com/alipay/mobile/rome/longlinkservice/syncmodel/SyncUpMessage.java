/* Stand-in for the platform's uplink message (no registry serves it). */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

public class SyncUpMessage {
    public String userId;
    public String biz;
    public String msgData;
    public String appName;
}
