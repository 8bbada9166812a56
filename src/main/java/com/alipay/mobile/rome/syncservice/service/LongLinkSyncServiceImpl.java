/*
 * Implements the long-link sync service contract by handing almost every call to
 * MPaaSLongLinkSyncServiceImpl.getInstance(). The instance is looked up again on each call instead
 * of being stored. The lifecycle hooks do not run initialize or release themselves; they wrap
 * those calls in Runnables passed to SyncExecuteTask. Region change events are the only logic
 * handled here: type 1 resets and restarts region sync on the calling thread, type 3 runs a resync
 * on the receive executor, and other types are only logged. surviveRegionChange answers true for
 * every input.
 */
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
    public void cancelSendSyncMsg(String userId, String biz) {
        MPaaSLongLinkSyncServiceImpl.getInstance().cancelSendSyncMsg(userId, biz);
    }

    @Override
    public String getBizSyncKey(String userId, String biz, String appName) {
        return MPaaSLongLinkSyncServiceImpl.getInstance().getBizSyncKey(userId, biz, appName);
    }

    /**
     * Returns the delegate's getLinkState; isConnected below forwards to a different delegate
     * method.
     */
    @Override
    public boolean getLinkState() {
        return MPaaSLongLinkSyncServiceImpl.getInstance().getLinkState();
    }

    @Override
    public void initialize(Bundle args) {
        MPaaSLongLinkSyncServiceImpl.getInstance().initialize(args);
    }

    /**
     * Forwards to the delegate's isConnected, separate from getLinkState above.
     */
    @Override
    public boolean isConnected() {
        return MPaaSLongLinkSyncServiceImpl.getInstance().isConnected();
    }

    /**
     * The args reference is captured as final so the Runnable can read it; initialize then runs
     * inside the task passed to SyncExecuteTask.
     */
    @Override
    public void onCreate(final Bundle args) {
        SyncExecuteTask.submit(new Runnable() {
            @Override
            public void run() {
                initialize(args);
            }
        });
    }

    /**
     * Mirrors onCreate: release runs inside a task passed to SyncExecuteTask, with the captured
     * args.
     */
    @Override
    public void onDestroy(final Bundle args) {
        SyncExecuteTask.submit(new Runnable() {
            @Override
            public void run() {
                release(args);
            }
        });
    }

    public void onRegionChangeEvent(int index, @NonNull RegionChangeParam param){
        // The ternary lets the log line handle a null param despite the NonNull annotation,
        // printing an empty string in its place.
        LogUtils.i("LongLinkSyncServiceImpl", "[onRegionChangeEvent] eventType = " + index + ", " + (param != null ? param.toString() : ""));
        // Reset comes before init so that the old region state is cleared before the new region
        // sync starts; both run on the caller's thread.
        if(index == 1){
            RegionChangeHandler.resetRegionState();
            RegionChangeHandler.initRegionSync();
        } else if(index == 3){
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
    public void refreshBiz(String biz) {
        MPaaSLongLinkSyncServiceImpl.getInstance().refreshBiz(biz);
    }

    /**
     * Still forwards to the delegate even though it is marked deprecated, as unregisterBiz does.
     */
    @Override
    @Deprecated
    public void registerBiz(String biz) {
        MPaaSLongLinkSyncServiceImpl.getInstance().registerBiz(biz);
    }

    @Override
    public void registerBizCallback(String biz, IWalletSyncCallback callback) {
        MPaaSLongLinkSyncServiceImpl.getInstance().registerBizCallback(biz, callback);
    }

    @Override
    public void registerSendCallback(String biz, ISyncUpCallback callback) {
        MPaaSLongLinkSyncServiceImpl.getInstance().registerSendCallback(biz, callback);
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
    public void reportMsgReceived(String userId, String biz, String id) {
        MPaaSLongLinkSyncServiceImpl.getInstance().reportMsgReceived(userId, biz, id);
    }

    /**
     * Returns a boolean from the business and message strings, whereas the SyncUpMessage overload
     * further down returns a String.
     */
    @Override
    public boolean sendSyncMsg(String biz, String msg) {
        return MPaaSLongLinkSyncServiceImpl.getInstance().sendSyncMsg(biz, msg);
    }

    @Override
    public String sendSyncMsgNeedCallback(SyncUpMessage syncUpMessage) {
        return MPaaSLongLinkSyncServiceImpl.getInstance().sendSyncMsgNeedCallback(syncUpMessage);
    }

    /**
     * The response type K is not used here; it passes unchanged to the delegate along with the
     * callback.
     */
    @Override
    public <K> String sendSyncMsgWithResponse(SyncUpMessage syncUpMessage, ISyncUpResp<K> iSyncUpResp) {
        return MPaaSLongLinkSyncServiceImpl.getInstance().sendSyncMsgWithResponse(syncUpMessage, iSyncUpResp);
    }

    @Override
    public void setInitInfo(SyncInitInfo syncInitInfo) {
        MPaaSLongLinkSyncServiceImpl.getInstance().setInitInfo(syncInitInfo);
    }

    /**
     * Ignores both arguments and never consults the delegate.
     */
    public boolean surviveRegionChange(String appId, String region) {
        return true;
    }

    @Override
    @Deprecated
    public void unregisterBiz(String biz) {
        MPaaSLongLinkSyncServiceImpl.getInstance().unregisterBiz(biz);
    }

    @Override
    public void unregisterBizCallback(String biz) {
        MPaaSLongLinkSyncServiceImpl.getInstance().unregisterBizCallback(biz);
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
    public void updateUserInfo(String userId, String sessionId) {
        MPaaSLongLinkSyncServiceImpl.getInstance().updateUserInfo(userId, sessionId);
    }

    @Override
    public void cancelSendSyncMsg(String userId, String biz, String appName) {
        // Overload that also carries the app name. It forwards to the matching three-argument method.
        MPaaSLongLinkSyncServiceImpl.getInstance().cancelSendSyncMsg(userId, biz, appName);
    }

    @Override
    public String getBizSyncKey(String userId, String biz) {
        return MPaaSLongLinkSyncServiceImpl.getInstance().getBizSyncKey(userId, biz);
    }

    @Override
    public void registerBizCallback(String biz, String appName, IWalletSyncCallback callback) {
        // Per-app overload of registerBizCallback.
        MPaaSLongLinkSyncServiceImpl.getInstance().registerBizCallback(biz, appName, callback);
    }

    @Override
    public void registerSendCallback(String biz, String appName, ISyncUpCallback callback) {
        MPaaSLongLinkSyncServiceImpl.getInstance().registerSendCallback(biz, appName, callback);
    }

    /**
     * Field-by-field form of the reportBizRequest that takes a SyncReportBizRequest object.
     */
    @Override
    public void reportBizRequest(String biz, String key, String version, Long timestamp) {
        // timestamp is passed through as-is, including null.
        MPaaSLongLinkSyncServiceImpl.getInstance().reportBizRequest(biz, key, version, timestamp);
    }

    /**
     * String-triple form of reportCmdReceived; the SyncCommand form above reaches the delegate
     * separately.
     */
    @Override
    public void reportCmdReceived(String userId, String biz, String id) {
        MPaaSLongLinkSyncServiceImpl.getInstance().reportCmdReceived(userId, biz, id);
    }

    @Override
    public void reportCommandHandled(String userId, String biz, String id) {
        MPaaSLongLinkSyncServiceImpl.getInstance().reportCommandHandled(userId, biz, id);
    }

    /**
     * Object form of reportMsgReceived; the userId, biz, id form appears earlier.
     */
    @Override
    public void reportMsgReceived(SyncMessage syncMessage) {
        MPaaSLongLinkSyncServiceImpl.getInstance().reportMsgReceived(syncMessage);
    }

    /**
     * Returns the delegate's String result for a SyncUpMessage, unlike the two-string overload
     * that returns boolean.
     */
    @Override
    public String sendSyncMsg(SyncUpMessage syncUpMessage) {
        return MPaaSLongLinkSyncServiceImpl.getInstance().sendSyncMsg(syncUpMessage);
    }

    @Override
    public void unregisterBizCallback(String biz, String appName) {
        MPaaSLongLinkSyncServiceImpl.getInstance().unregisterBizCallback(biz, appName);
    }

    /**
     * String form of updateBizSyncKey; the UpdateBizSyncKeyVo form is handled separately by the
     * delegate.
     */
    @Override
    public void updateBizSyncKey(String userId, String biz, String syncKey) {
        MPaaSLongLinkSyncServiceImpl.getInstance().updateBizSyncKey(userId, biz, syncKey);
    }
}
