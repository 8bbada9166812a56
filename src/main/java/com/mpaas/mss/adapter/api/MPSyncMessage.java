/*
 * Copies a long-link SyncMessage's fields into public fields and keeps the original, which
 * MPSync.reportMsgReceived passes back to the service.
 */
package com.mpaas.mss.adapter.api;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

public class MPSyncMessage {
    public String id;
    public String biz;
    public boolean hasMore;
    public String msgData;
    public String pushData;
    public int sOpcode;
    public String userId;
    public String appName;
    private SyncMessage originMessage;

    /**
     * Leaves originMessage null, so reporting a message built this way hands null to the service.
     */
    public MPSyncMessage() {
    }

    public SyncMessage getOriginMessage() {
        return originMessage;
    }

    public MPSyncMessage(SyncMessage syncMessage) {
        originMessage = syncMessage;
        // A null message leaves every field at its default, for example hasMore false and sOpcode
        // 0.
        if (syncMessage != null) {
            this.id = syncMessage.id;
            this.biz = syncMessage.biz;
            this.hasMore = syncMessage.hasMore;
            this.msgData = syncMessage.msgData;
            this.pushData = syncMessage.pushData;
            this.sOpcode = syncMessage.sOpcode;
            this.userId = syncMessage.userId;
            this.appName = syncMessage.appName;
        }
    }

}
