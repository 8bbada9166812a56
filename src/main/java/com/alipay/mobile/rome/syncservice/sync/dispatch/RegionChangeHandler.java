package com.alipay.mobile.rome.syncservice.sync.dispatch;

import com.alipay.mobile.rome.longlinkservice.syncmodel.BaseSyncMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.UpdateBizSyncKeyVo;
import com.alipay.mobile.rome.syncsdk.diagnose.SyncFastDiagnose;
import com.alipay.mobile.rome.syncservice.control.LinkServiceManagerHelper;
import com.alipay.mobile.rome.syncservice.service.MPaaSLongLinkSyncServiceImpl;
import com.alipay.mobile.rome.syncservice.sync.LinkSyncManager;

/**
 * What the app reports of received messages and commands, and the sync's answer to a region
 * change.
 */
public final class RegionChangeHandler {

    private RegionChangeHandler() {
    }

    /**
     * A message the app has handled: the last part of its id is its sync key, which becomes the
     * biz's key when it is newer.
     */
    public static void handleMessage(SyncMessage message) {
        String[] ids = message.id.split(",");
        MPaaSLongLinkSyncServiceImpl.getInstance().updateBizSyncKey(
                new UpdateBizSyncKeyVo(message.userId, message.biz, ids[ids.length - 1], message.appName));
    }

    public static void handleCommand(BaseSyncMessage command) {
        SyncFastDiagnose.doMonitor("disp", SyncFastDiagnose.buildTraceId(command.id, command.biz),
                "received", "userId", command.userId);
    }

    public static void resetRegionState() {
        LinkServiceManagerHelper.getInstance().stopLink();
    }

    public static void initRegionSync() {
        LinkServiceManagerHelper.getInstance().startLink();
    }

    public static void resyncRegion() {
        LinkSyncManager.getInstance().sendSync1001();
    }
}
