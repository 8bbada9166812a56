package com.alipay.mobile.rome.syncservice.event;

import com.alipay.mobile.rome.syncadapter.api.IPCAdapterService;
import com.alipay.mobile.rome.syncservice.sync.receiver.SyncMsgReceiver;

/**
 * Sync data that arrives by push goes to the downlink receiver.
 */
public final class PushNotifySyncEvent implements IPCAdapterService.PushToSyncListener {
    @Override
    public void onPushToSync(String id, String base64Content) {
        SyncMsgReceiver.getInstance().receivePushMsg(id, base64Content);
    }
}
