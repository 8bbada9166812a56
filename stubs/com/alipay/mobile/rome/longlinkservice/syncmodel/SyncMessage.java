/* Stand-in for the platform's downlink sync message (no registry serves it). */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

public class SyncMessage extends BaseSyncMessage {
    public String msgData;
    public String pushData;
    public boolean hasMore;
    public int sOpcode;
}
