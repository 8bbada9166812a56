/*
 * Bridges long-link events into the sync service. Link state changes are mapped into the shared
 * sync state, and a ready link triggers the initial 1001 sync (unless init merge is on) and an
 * uplink database scan. Inbound packets go to the message receivers, either tagged as mmtp with
 * their request id or passed straight through. After a tunnel switch, a background thread waits on
 * a private monitor until onLinkState reports CONNECTED or 30 seconds pass. It then pushes the
 * current user and session to the control center.
 */
package com.alipay.mobile.rome.syncservice.linkcallback;

import android.text.TextUtils;

import com.alipay.mobile.rome.longlinkservice.ISyncStateCallback;
import com.alipay.mobile.rome.syncsdk.SyncConfigStrategy;
import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncsdk.connection.LinkState;
import com.alipay.mobile.rome.syncsdk.diagnose.SyncFastDiagnose;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncsdk.zlink2.ILongLinkCallBack2;
import com.alipay.mobile.rome.syncservice.OldVersionMigrator;
import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;
import com.alipay.mobile.rome.syncservice.control.LongLinkControlCenter;
import com.alipay.mobile.rome.syncservice.event.LongLinkEventHandle;
import com.alipay.mobile.rome.syncservice.model.DownstreamDataRequest;
import com.alipay.mobile.rome.syncservice.state.SyncStateCallbackManager;
import com.alipay.mobile.rome.syncservice.sync.register.DynamicConfigRegister;
import com.alipay.mobile.rome.syncservice.sync.LinkSyncManager;
import com.alipay.mobile.rome.syncservice.sync.receiver.SyncMsgReceiver;
import com.alipay.mobile.rome.syncservice.sync.receiver.SyncMsgReceiverDirect;
import com.alipay.mobile.rome.syncservice.up.SyncUplinkHandler;

import java.util.Map;

/**
 * 长连回调
 *
 */
public class LongLinkCallbackImpl2 implements ILongLinkCallBack2 {
    /**
     * Monitor used only for the wait/notify handshake between the afterTunnelSwitch thread and
     * onLinkState. The user-info step locks on the instance instead, and the two blocks are not
     * nested, so waiting here never holds that second monitor.
     */
    private final Object lock = new Object();

    @Override
    public void afterTunnelSwitch() {
        // A new thread is started so this callback returns at once instead of blocking its caller
        // for up to 30 seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //未连接时等待连接建立，最多等待30秒
                synchronized (lock) {
                    // The state is checked while holding lock, and onLinkState updates the state
                    // before it takes lock to notify. So a CONNECTED that arrives between this
                    // check and the wait still wakes the thread.
                    if (SyncStateCallbackManager.getSyncState() != ISyncStateCallback.SyncState.CONNECTED) {
                        try {
                            LogUtils.d("LongLinkCallbackImpl2", "wait lock");
                            // Whether woken by notify, by the 30000 ms timeout or by an interrupt,
                            // the thread goes on to the user-info step; it does not check the
                            // state again.
                            lock.wait(30000);
                        } catch (InterruptedException e) {
                            LogUtils.e("LongLinkCallbackImpl2", "wait InterruptedException");
                        }
                    }
                }
                synchronized (LongLinkCallbackImpl2.this) {
                    String userId = LongLinkAppInfo.getInstance().getUserId();
                    String sessionId = LongLinkAppInfo.getInstance().getSessionId();
                    // Skipped when either value is null or empty, so no change is pushed without a
                    // complete user and session pair.
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sessionId)) {
                        LongLinkControlCenter.getInstance().setUserInfoChanged(userId, sessionId);
                    }
                }
            }
        }).start();
    }

    @Override
    public Map<String, String> collectInitMergeInfo() {
        return LinkSyncManager.getInstance().collectSync1001Info();
    }

    @Override
    public void collectOldVersion(Map<String, String> map) {
        OldVersionMigrator.collectOldVersion(map);
    }

    @Override
    public void dynamicBizConfigSwitchChanged(boolean switchValue) {
        DynamicConfigRegister.getInstance(LongLinkAppInfo.getInstance().getAppName()).setDynamicBizConfigSwitch(switchValue);
    }

    @Override
    public void onLinkOk() {
        // With init merge off, the 1001 sync is sent here after its trace is tagged; with it on,
        // nothing is sent from this method.
        if (!SyncConfigStrategy.isInitMergeOpened()) {
            SyncFastDiagnose.addTraceIdAndType("1001", "cmd");
            LinkSyncManager.getInstance().sendSync1001();
        }
        // Runs on every link-ok, whichever branch above was taken.
        SyncUplinkHandler.getInstance().startScanDatabaseAndParseMsg(1);
    }

    @Override
    public void onLinkState(LinkState linkState) {
        // Stays null for any LinkState not listed below, and that null is still passed to
        // updateSyncState.
        ISyncStateCallback.SyncState state = null;
        switch (linkState) {
            case CONNECTING:
                state = ISyncStateCallback.SyncState.CONNECTING;
                break;
            case CONNECTED:
                state = ISyncStateCallback.SyncState.CONNECTED;
                break;
            case NOT_AVAILABLE:
                state = ISyncStateCallback.SyncState.NOT_AVAILABLE;
                break;
            case CONNECT_FAILED:
                state = ISyncStateCallback.SyncState.CONNECT_FAILED;
                break;
            default:
                break;
        }
        SyncStateCallbackManager.updateSyncState(state);
        if (state == ISyncStateCallback.SyncState.CONNECTED) {
            // Java requires holding the monitor to call notifyAll. This wakes a thread waiting
            // in afterTunnelSwitch, once the state it checks is CONNECTED.
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    @Override
    public void onTunnelSwitch() {
        LongLinkEventHandle.getInstance().tunnelSwitch();
    }

    @Override
    public void openShortLinkMode() {
        LinkSyncManager.getInstance().sendSync6001();
    }

    @Override
    public void processPacketSync(byte[] data, String reqId) {
        // Marks the packet as coming from mmtp and passes null for the third argument, along with
        // the request id.
        SyncMsgReceiver.getInstance().handleMessage(data, DownstreamDataRequest.DataSource.mmtp, null, reqId);
    }

    @Override
    public void processPacketSyncDirect(byte[] data) {
        SyncMsgReceiverDirect.receive(data);
    }

    @Override
    public String queryUserId() {
        return SyncPacketEncoder.getUserId();
    }
}
