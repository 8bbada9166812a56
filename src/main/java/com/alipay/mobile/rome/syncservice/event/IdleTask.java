package com.alipay.mobile.rome.syncservice.event;

import com.alipay.mobile.rome.syncservice.up.SyncUplinkHandler;

/**
 * When the app is first idle, uplink messages still waiting are sent.
 */
public final class IdleTask implements Runnable {
    @Override
    public void run() {
        SyncUplinkHandler.getInstance().startScanDatabaseAndParseMsg(0);
    }
}
