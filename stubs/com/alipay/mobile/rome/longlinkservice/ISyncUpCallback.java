/* Stand-in for the platform's uplink callback (no registry serves it): told whether a message went out. */
package com.alipay.mobile.rome.longlinkservice;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncUpMessage;

public interface ISyncUpCallback {
    void onSyncUpResponse(SyncUpMessage message, boolean sent);
}
