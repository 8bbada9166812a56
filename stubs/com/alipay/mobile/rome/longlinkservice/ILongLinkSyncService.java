/*
 * Stand-in for the platform's long-link sync service interface (no registry serves it): the
 * members the sync client implements and calls.
 */
package com.alipay.mobile.rome.longlinkservice;

import android.os.Bundle;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncInitInfo;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncReportBizRequest;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncUpMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.UpdateBizSyncKeyVo;

public interface ILongLinkSyncService {
    void initialize(Bundle bundle);

    void release(Bundle bundle);

    void registerBizCallback(String biz, IWalletSyncCallback callback);

    void registerBizCallback(String biz, String appName, IWalletSyncCallback callback);

    void unregisterBizCallback(String biz);

    void unregisterBizCallback(String biz, String appName);

    void registerSendCallback(String biz, ISyncUpCallback callback);

    void registerSendCallback(String biz, String appName, ISyncUpCallback callback);

    void registerBiz(String biz);

    void unregisterBiz(String biz);

    void setInitInfo(SyncInitInfo initInfo);

    void appToBackground();

    void appToForeground();

    void updateUserInfo(String userId, String sessionId);

    void reportBizRequest(SyncReportBizRequest request);

    void reportBizRequest(String biz, String key, String version, Long timestamp);

    void reportCmdReceived(SyncCommand command);

    void reportCmdReceived(String userId, String biz, String id);

    void reportCommandHandled(SyncCommand command);

    void reportCommandHandled(String userId, String biz, String id);

    boolean sendSyncMsg(String biz, String msg);

    <K> String sendSyncMsgWithResponse(SyncUpMessage message, ISyncUpResp<K> resp);

    String sendSyncMsg(SyncUpMessage message);

    String sendSyncMsgNeedCallback(SyncUpMessage message);

    void cancelSendSyncMsg(String userId, String biz);

    void cancelSendSyncMsg(String userId, String biz, String appName);

    void reportMsgReceived(SyncMessage message);

    void reportMsgReceived(String userId, String biz, String id);

    String getBizSyncKey(String userId, String biz);

    String getBizSyncKey(String userId, String biz, String appName);

    void updateBizSyncKey(String userId, String biz, String syncKey);

    void updateBizSyncKey(UpdateBizSyncKeyVo vo);

    boolean isConnected();

    void registerSyncStateCallback(ISyncStateCallback callback);

    void unregisterSyncStateCallback(ISyncStateCallback callback);

    void refreshBiz(String biz);

    ISyncStateCallback.SyncState querySyncState();

    boolean getLinkState();
}
