package com.alipay.mobile.rome.syncservice.service;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alipay.mobile.framework.region.RegionChangeParam;
import com.alipay.mobile.rome.longlinkservice.ISyncStateCallback;
import com.alipay.mobile.rome.longlinkservice.ISyncUpCallback;
import com.alipay.mobile.rome.longlinkservice.ISyncUpResp;
import com.alipay.mobile.rome.longlinkservice.IWalletSyncCallback;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncInitInfo;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncReportBizRequest;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncUpMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.UpdateBizSyncKeyVo;
import com.alipay.mobile.rome.syncsdk.executor.SyncExecutors;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncsdk.util.SyncExecuteTask;
import com.alipay.mobile.rome.syncservice.sync.dispatch.RegionChangeHandler;

/**
 * 长连接接口实现类
 *
 */
public class LongLinkSyncServiceImpl extends LongLinkSyncService {
    @Override
    public void appToBackground() {
        MPaaSLongLinkSyncServiceImpl.getInstance().appToBackground();
    }

    @Override
    public void appToForeground() {
        MPaaSLongLinkSyncServiceImpl.getInstance().appToForeground();
    }

    @Override
    public void cancelSendSyncMsg(String s, String s1) {
        MPaaSLongLinkSyncServiceImpl.getInstance().cancelSendSyncMsg(s,s1);
    }

    @Override
    public String getBizSyncKey(String s, String s1, String s2) {
        return MPaaSLongLinkSyncServiceImpl.getInstance().getBizSyncKey(s,s1,s2);
    }

    @Override
    public boolean getLinkState() {
        return MPaaSLongLinkSyncServiceImpl.getInstance().getLinkState();
    }

    @Override
    public void initialize(Bundle args) {
        MPaaSLongLinkSyncServiceImpl.getInstance().initialize(args);
    }

    @Override
    public boolean isConnected() {
        return MPaaSLongLinkSyncServiceImpl.getInstance().isConnected();
    }

    @Override
    public void onCreate(final Bundle args) {
        // initialize runs later on SyncExecuteTask, so onCreate returns before initialization has
        // happened.
        SyncExecuteTask.submit(new Runnable() {
            @Override
            public void run() {
                // Calls this class's initialize, so an override of it changes what onCreate does.
                initialize(args);
            }
        });
    }

    @Override
    public void onDestroy(final Bundle args) {
        // release is likewise deferred, so onDestroy returns before release has run.
        SyncExecuteTask.submit(new Runnable() {
            @Override
            public void run() {
                release(args);
            }
        });
    }

    public void onRegionChangeEvent(int index, @NonNull RegionChangeParam param){
        // param is declared NonNull, yet it is still guarded here. A null param logs as empty
        // text.
        LogUtils.i("LongLinkSyncServiceImpl", "[onRegionChangeEvent] eventType = " + index + ", " + (param != null ? param.toString() : ""));
        // Index 1 runs synchronously on the caller's thread, and the region state is reset before
        // region sync is initialized. Indexes other than 1 and 3 are only logged.
        if(index == 1){
            RegionChangeHandler.resetRegionState();
            RegionChangeHandler.initRegionSync();
        } else if(index == 3){
            // Index 3 resyncs on the receive executor, so this method returns before the resync
            // runs.
            SyncExecutors.getImpl().getReceiveExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    RegionChangeHandler.resyncRegion();
                }
            });
        }

    }

    @Override
    public ISyncStateCallback.SyncState querySyncState() {
        return MPaaSLongLinkSyncServiceImpl.getInstance().querySyncState();
    }

    @Override
    public void refreshBiz(String s) {
        MPaaSLongLinkSyncServiceImpl.getInstance().refreshBiz(s);
    }

    @Override
    @Deprecated
    public void registerBiz(String s) {
        // Deprecated but still forwarded unchanged.
        MPaaSLongLinkSyncServiceImpl.getInstance().registerBiz(s);
    }

    @Override
    public void registerBizCallback(String s, IWalletSyncCallback iWalletSyncCallback) {
        MPaaSLongLinkSyncServiceImpl.getInstance().registerBizCallback(s,iWalletSyncCallback);
    }

    @Override
    public void registerSendCallback(String s, ISyncUpCallback iSyncUpCallback) {
        MPaaSLongLinkSyncServiceImpl.getInstance().registerSendCallback(s,iSyncUpCallback);
    }

    @Override
    public void registerSyncStateCallback(ISyncStateCallback iSyncStateCallback) {
        MPaaSLongLinkSyncServiceImpl.getInstance().registerSyncStateCallback(iSyncStateCallback);
    }

    @Override
    public void release(Bundle args) {
        MPaaSLongLinkSyncServiceImpl.getInstance().release(args);
    }

    @Override
    public void reportBizRequest(SyncReportBizRequest syncReportBizRequest) {
        MPaaSLongLinkSyncServiceImpl.getInstance().reportBizRequest(syncReportBizRequest);
    }

    @Override
    public void reportCmdReceived(SyncCommand syncCommand) {
        MPaaSLongLinkSyncServiceImpl.getInstance().reportCmdReceived(syncCommand);
    }

    @Override
    public void reportCommandHandled(SyncCommand syncCommand) {
        MPaaSLongLinkSyncServiceImpl.getInstance().reportCommandHandled(syncCommand);
    }

    @Override
    public void reportMsgReceived(String s, String s1, String s2) {
        MPaaSLongLinkSyncServiceImpl.getInstance().reportMsgReceived(s,s1,s2);
    }

    @Override
    public boolean sendSyncMsg(String s, String s1) {
        return MPaaSLongLinkSyncServiceImpl.getInstance().sendSyncMsg(s,s1);
    }

    @Override
    public String sendSyncMsgNeedCallback(SyncUpMessage syncUpMessage) {
        return MPaaSLongLinkSyncServiceImpl.getInstance().sendSyncMsgNeedCallback(syncUpMessage);
    }

    @Override
    public <K> String sendSyncMsgWithResponse(SyncUpMessage syncUpMessage, ISyncUpResp<K> iSyncUpResp) {
        return MPaaSLongLinkSyncServiceImpl.getInstance().sendSyncMsgWithResponse(syncUpMessage, iSyncUpResp);
    }

    @Override
    public void setInitInfo(SyncInitInfo syncInitInfo) {
        MPaaSLongLinkSyncServiceImpl.getInstance().setInitInfo(syncInitInfo);
    }

    public boolean surviveRegionChange(String appId, String region) {
        // Always true, whatever appId and region are.
        return true;
    }

    @Override
    @Deprecated
    public void unregisterBiz(String s) {
        MPaaSLongLinkSyncServiceImpl.getInstance().unregisterBiz(s);
    }

    @Override
    public void unregisterBizCallback(String s) {
        MPaaSLongLinkSyncServiceImpl.getInstance().unregisterBizCallback(s);
    }

    @Override
    public void unregisterSyncStateCallback(ISyncStateCallback iSyncStateCallback) {
        MPaaSLongLinkSyncServiceImpl.getInstance().unregisterSyncStateCallback(iSyncStateCallback);
    }

    @Override
    public void updateBizSyncKey(UpdateBizSyncKeyVo updateBizSyncKeyVo) {
        MPaaSLongLinkSyncServiceImpl.getInstance().updateBizSyncKey(updateBizSyncKeyVo);
    }

    @Override
    public void updateUserInfo(String s, String s1) {
        MPaaSLongLinkSyncServiceImpl.getInstance().updateUserInfo(s,s1);
    }

    @Override
    public void cancelSendSyncMsg(String appId, String userId, String msgId) {
        // Overload that also carries userId. It forwards to the matching three-argument method.
        MPaaSLongLinkSyncServiceImpl.getInstance().cancelSendSyncMsg(appId,userId,msgId);
    }

    @Override
    public String getBizSyncKey(String appId, String userId) {
        // Two-argument overload, separate from the three-argument getBizSyncKey above.
        return MPaaSLongLinkSyncServiceImpl.getInstance().getBizSyncKey(appId,userId);
    }

    @Override
    public void registerBizCallback(String bizType, String userId, IWalletSyncCallback callback) {
        // Per-user overload of registerBizCallback.
        MPaaSLongLinkSyncServiceImpl.getInstance().registerBizCallback(bizType,userId, callback);
    }

    @Override
    public void registerSendCallback(String appId, String userId, ISyncUpCallback callback) {
        MPaaSLongLinkSyncServiceImpl.getInstance().registerSendCallback(appId, userId, callback);
    }

    @Override
    public void reportBizRequest(String s, String s1, String s2, Long aLong) {
        // aLong is passed through as-is, including null.
        MPaaSLongLinkSyncServiceImpl.getInstance().reportBizRequest(s, s1, s2, aLong);
    }

    @Override
    public void reportCmdReceived(String s, String s1, String s2) {
        MPaaSLongLinkSyncServiceImpl.getInstance().reportCmdReceived(s,s1,s2);
    }

    @Override
    public void reportCommandHandled(String s, String s1, String s2) {
        MPaaSLongLinkSyncServiceImpl.getInstance().reportCommandHandled(s,s1,s2);
    }

    @Override
    public void reportMsgReceived(SyncMessage syncMessage) {
        MPaaSLongLinkSyncServiceImpl.getInstance().reportMsgReceived(syncMessage);
    }

    @Override
    public String sendSyncMsg(SyncUpMessage syncUpMessage) {
        return MPaaSLongLinkSyncServiceImpl.getInstance().sendSyncMsg(syncUpMessage);
    }

    @Override
    public void unregisterBizCallback(String biz, String user) {
        MPaaSLongLinkSyncServiceImpl.getInstance().unregisterBizCallback(biz, user);
    }

    @Override
    public void updateBizSyncKey(String appId, String userId, String appVersion) {
        MPaaSLongLinkSyncServiceImpl.getInstance().updateBizSyncKey(appId,userId, appVersion);
    }
}
