/*
 * Adapts the long-link service's IWalletSyncCallback for app code. Each instance builds one
 * anonymous adapter at construction. The adapter wraps incoming SyncCommand and SyncMessage
 * objects in MPSyncCommand and MPSyncMessage and forwards them to the subclass. MPSync.registerBiz
 * hands that adapter to the service. Subclasses must implement onReceiveMessage, while
 * onReceiveCommand does nothing by default.
 */
package com.mpaas.mss.adapter.api;

import com.alipay.mobile.rome.longlinkservice.IWalletSyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

public abstract class MPSyncCallback {
    private IWalletSyncCallback syncCallback = new IWalletSyncCallback() {
        public void onReceiveCommand(SyncCommand syncCommand) {
            MPSyncCommand mPSyncCommand;
            // A null from the service stays null instead of being wrapped, so subclass handlers
            // must accept null arguments.
            if (syncCommand != null) {
                mPSyncCommand = new MPSyncCommand(syncCommand);
            } else {
                mPSyncCommand = null;
            }
            MPSyncCallback.this.onReceiveCommand(mPSyncCommand);
        }

        public void onReceiveMessage(SyncMessage syncMessage) {
            MPSyncMessage mPSyncMessage;
            if (syncMessage != null) {
                mPSyncMessage = new MPSyncMessage(syncMessage);
            } else {
                mPSyncMessage = null;
            }
            MPSyncCallback.this.onReceiveMessage(mPSyncMessage);
        }
    };

    public IWalletSyncCallback getSyncCallback() {
        return this.syncCallback;
    }

    public void onReceiveCommand(MPSyncCommand mPSyncCommand) {
    }

    public abstract void onReceiveMessage(MPSyncMessage mPSyncMessage);
}
