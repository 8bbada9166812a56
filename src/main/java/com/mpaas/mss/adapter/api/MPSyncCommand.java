/*
 * Holds a sync command's identity, business, user, app and payload as public mutable fields, so
 * callers can read and change them without the service's type.
 */
package com.mpaas.mss.adapter.api;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;

/**
 * A received command, copied from the service's command when made.
 */
public class MPSyncCommand {
    public String id;
    public String biz;
    public String userId;
    public String appName;
    public String commandData;

    public MPSyncCommand(SyncCommand syncCommand) {
        this.id = syncCommand.id;
        this.biz = syncCommand.biz;
        this.userId = syncCommand.userId;
        this.appName = syncCommand.appName;
        this.commandData = syncCommand.commandData;
    }
}
