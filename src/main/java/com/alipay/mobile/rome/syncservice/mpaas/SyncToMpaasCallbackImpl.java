/*
 * Answers the adapter's callbacks by forwarding each one to the MPaaSLongLinkSyncServiceImpl
 * singleton. That service is looked up on first use and cached in a field, so every later call
 * reaches the same instance. Business callback registration wraps the incoming commands and
 * messages in an anonymous listener, and that listener hands them to the static MpaasApiUtils
 * handlers. Apart from isConnected, each method passes its arguments through unchanged and returns
 * nothing.
 */
package com.alipay.mobile.rome.syncservice.mpaas;

import android.os.Bundle;

import com.alipay.mobile.rome.longlinkservice.ILongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.IWalletSyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.mpaasapi.SyncToMpaasCallbackAdapter;
import com.alipay.mobile.rome.syncservice.service.MPaaSLongLinkSyncServiceImpl;

/**
 * mpaas回调
 *
 */
class SyncToMpaasCallbackImpl extends SyncToMpaasCallbackAdapter {
    /**
     * Null until the first call through getLongLinkSyncService, then holds the singleton.
     */
    private ILongLinkSyncService longLinkSyncService;

    public SyncToMpaasCallbackImpl() {}

    /**
     * On the first call this fetches the instance and stores it; later calls return the stored
     * reference without another lookup.
     */
    private ILongLinkSyncService getLongLinkSyncService(){
        if(longLinkSyncService == null){
            longLinkSyncService = MPaaSLongLinkSyncServiceImpl.getInstance();
        }
        return longLinkSyncService;
    }

    public void appToBackground() {
        getLongLinkSyncService().appToBackground();
    }

    public void appToForeground() {
        getLongLinkSyncService().appToForeground();
    }

    public void initialize(Bundle args) {
        getLongLinkSyncService().initialize(args);
    }

    /**
     * The answer comes from the service's getLinkState, not from a method named isConnected.
     */
    public boolean isConnected() {
        return getLongLinkSyncService().getLinkState();
    }

    @Override
    public void refreshBiz(String biz) {
        getLongLinkSyncService().refreshBiz(biz);
    }

    @Override
    public void registerBiz(String biz) {
        getLongLinkSyncService().registerBiz(biz);
    }

    @Override
    public void registerBizCallback(String biz) {
        // The caller only names the business; the listener is built here, so every command and
        // message for that business reaches MpaasApiUtils rather than a caller-supplied callback.
        getLongLinkSyncService().registerBizCallback(biz, new IWalletSyncCallback() {
            @Override
            public void onReceiveCommand(SyncCommand syncCommand) {
                MpaasApiUtils.onReceiveCommand(syncCommand);
            }
            @Override
            public void onReceiveMessage(SyncMessage syncMessage) {
                MpaasApiUtils.onReceiveMessage(syncMessage);
            }
        });
    }

    public void release(Bundle args) {
        getLongLinkSyncService().release(args);
    }

    @Override
    public void reportCmdReceived(String userId, String biz, String id) {
        getLongLinkSyncService().reportCmdReceived(userId, biz, id);
    }

    @Override
    public void reportCommandHandled(String userId, String biz, String id) {
        getLongLinkSyncService().reportCommandHandled(userId, biz, id);
    }

    @Override
    public void reportMsgReceived(String userId, String biz, String id) {
        getLongLinkSyncService().reportMsgReceived(userId, biz, id);
    }

    @Override
    public void unregisterBiz(String biz) {
        getLongLinkSyncService().unregisterBiz(biz);
    }

    @Override
    public void unregisterBizCallback(String biz) {
        // Only the business name is passed, so the service decides which registration to drop.
        getLongLinkSyncService().unregisterBizCallback(biz);
    }

    public void updateUserInfo(String userId, String sessionId) {
        getLongLinkSyncService().updateUserInfo(userId, sessionId);
    }
}
