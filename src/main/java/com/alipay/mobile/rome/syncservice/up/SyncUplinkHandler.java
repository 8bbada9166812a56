/*
 * Holds uplink messages in one process-wide queue. Each send method queues a Pending entry and
 * then tries to drain the queue. The drain runs only while the link is connected, sends each entry
 * through sendSyncMsg2004 in queue order and then tells that entry's callback. removeSyncUplinkMsg
 * can take entries out before a drain reaches them. A TYPE_NORMAL message gets the send callback
 * registered for its biz in its app's BizRegistry, read when the message is queued.
 */
package com.alipay.mobile.rome.syncservice.up;

import com.alipay.mobile.rome.longlinkservice.ISyncUpCallback;
import com.alipay.mobile.rome.longlinkservice.ISyncUpResp;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncUpMessage;
import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncservice.control.LinkServiceManagerHelper;
import com.alipay.mobile.rome.syncservice.sync.register.DynamicConfigRegister;
import com.alipay.mobile.rome.syncservice.sync.LinkSyncManager;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Uplink messages: queued, and sent as 2004 while the link is up (at once, and again each time
 * the link comes up). A message's callback is told once it has gone out.
 */
public final class SyncUplinkHandler {

    /**
     * Eager singleton, created when the class loads.
     */
    private static final SyncUplinkHandler INSTANCE = new SyncUplinkHandler();

    /**
     * Enqueue and removal work on this queue without the drain lock, so entries added during a
     * drain are picked up by that same loop.
     */
    private final Queue<Pending> pending = new ConcurrentLinkedQueue<>();
    /**
     * The first id is "1", since incrementAndGet on 0 gives 1, then "2", and so on.
     */
    private final AtomicLong nextId = new AtomicLong();

    private SyncUplinkHandler() {
    }

    public static SyncUplinkHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the id given to the message.
     */
    public String sendSyncUplinkMsg(SyncUpMessage message, SyncUplinkCallbackType type) {
        // A callback registered after this call is not used for this message; TYPE_NONE or a null
        // type leaves the message with no callback.
        ISyncUpCallback callback = type == SyncUplinkCallbackType.TYPE_NORMAL
                ? DynamicConfigRegister.getRegistry(appOf(message)).getSendCallback(message.biz) : null;
        return enqueue(message, callback);
    }

    public <K> String sendSyncUplinkMsgWithResponse(SyncUpMessage message, ISyncUpResp<K> response) {
        // The response object is queued as the message's callback, so it is told true once the
        // message is sent.
        return enqueue(message, response);
    }

    public void removeSyncUplinkMsg(String userId, String biz, String appName) {
        // Entries that startScanDatabaseAndParseMsg has already polled are gone from the queue and
        // cannot be removed.
        for (Iterator<Pending> it = pending.iterator(); it.hasNext(); ) {
            SyncUpMessage message = it.next().message;
            // Null matches only null, but a message with no appName counts as the main app, so
            // passing the main app's name matches it.
            if (same(message.userId, userId) && same(message.biz, biz) && same(appOf(message), appName)) {
                it.remove();
            }
        }
    }

    /**
     * Sends what is waiting, if the link is up.
     */
    public synchronized void startScanDatabaseAndParseMsg(int reason) {
        // While disconnected, every entry stays queued for a later call.
        if (!LinkServiceManagerHelper.getInstance().isConnected()) {
            return;
        }
        Pending next;
        // Connection is checked once, before the loop, and then the queue is drained until empty.
        while ((next = pending.poll()) != null) {
            LinkSyncManager.getInstance().sendSyncMsg2004(next.message.biz, next.message.msgData);
            if (next.callback != null) {
                // Told true as soon as sendSyncMsg2004 returns; nothing here ever passes false.
                next.callback.onSyncUpResponse(next.message, true);
            }
        }
    }

    private String enqueue(SyncUpMessage message, ISyncUpCallback callback) {
        String id = String.valueOf(nextId.incrementAndGet());
        pending.add(new Pending(message, callback));
        // Tries to drain at once, so a message queued while connected need not wait for the link
        // to come up again.
        startScanDatabaseAndParseMsg(0);
        return id;
    }

    private static String appOf(SyncUpMessage message) {
        // Same fallback as DynamicConfigRegister.getInstance: a null app name means the main app.
        return message.appName != null ? message.appName : LongLinkAppInfo.getInstance().getMainAppName();
    }

    private static boolean same(String a, String b) {
        // Null-safe equality: two nulls are equal, and null never equals a string.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A queued message with the callback chosen when it was queued.
     */
    private static final class Pending {
        final SyncUpMessage message;
        final ISyncUpCallback callback;

        Pending(SyncUpMessage message, ISyncUpCallback callback) {
            this.message = message;
            this.callback = callback;
        }
    }
}
