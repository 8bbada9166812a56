/*
 * Stand-in for the platform's sync callback (no registry serves it): a biz's received messages
 * and commands.
 */
package com.alipay.mobile.rome.longlinkservice;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

public interface ISyncCallback {
    void onReceiveMessage(SyncMessage message);

    void onReceiveCommand(SyncCommand command);
}
