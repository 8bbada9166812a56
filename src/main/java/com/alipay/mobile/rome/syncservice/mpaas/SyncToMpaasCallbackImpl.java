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
     * Fetched lazily on first use, then reused for all later calls.
     */
    private ILongLinkSyncService longLinkSyncService;

    public SyncToMpaasCallbackImpl() {}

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

    public boolean isConnected() {
        // isConnected reports the service's getLinkState result.
        return getLongLinkSyncService().getLinkState();
    }

    @Override
    public void refreshBiz(String s) {
        getLongLinkSyncService().refreshBiz(s);
    }

    @Override
    public void registerBiz(String s) {
        getLongLinkSyncService().registerBiz(s);
    }

    @Override
    public void registerBizCallback(String s) {
        // Each registration creates a new wrapper that forwards received commands and messages to
        // MpaasApiUtils.
        getLongLinkSyncService().registerBizCallback(s, new IWalletSyncCallback() {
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
    public void reportCmdReceived(String s, String s1, String s2) {
        // Arguments are passed through in the same order, unchanged.
        getLongLinkSyncService().reportCmdReceived(s,s1,s2);
    }

    @Override
    public void reportCommandHandled(String s, String s1, String s2) {
        getLongLinkSyncService().reportCommandHandled(s,s1,s2);
    }

    @Override
    public void reportMsgReceived(String s, String s1, String s2) {
        getLongLinkSyncService().reportMsgReceived(s,s1,s2);
    }

    @Override
    public void unregisterBiz(String s) {
        getLongLinkSyncService().unregisterBiz(s);
    }

    @Override
    public void unregisterBizCallback(String s) {
        getLongLinkSyncService().unregisterBizCallback(s);
    }

    public void updateUserInfo(String s, String s1) {
        getLongLinkSyncService().updateUserInfo(s,s1);
    }
}
