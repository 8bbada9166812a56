/* Stand-in for the platform's sync command (no registry serves it). */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

public class SyncCommand extends BaseSyncMessage {
    public String commandData;

    public SyncCommand() {
    }

    public SyncCommand(String userId, String biz, String id) {
        this.userId = userId;
        this.biz = biz;
        this.id = id;
    }
}
