/*
 * Keeps a concurrent map from biz name to the ISyncCallback the mPaaS API registered, and routes
 * received messages and commands to it by their biz field. Registering or unregistering also
 * informs the adapter. Both first install a SyncToMpaasCallbackImpl as the adapter's instance if
 * none is set.
 */
package com.alipay.mobile.rome.syncservice.mpaas;

import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.mpaasapi.SyncToMpaasCallbackAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mPaaS API's way into the sync service (SyncToMpaasCallbackAdapter) and back: messages and
 * commands of a biz go to the callback the API registered for it.
 */
public final class MpaasApiUtils {

    private static final Map<String, ISyncCallback> CALLBACKS = new ConcurrentHashMap<>();

    private MpaasApiUtils() {
    }

    /**
     * Synchronized, so concurrent first calls install only one implementation; an instance that is
     * already set is kept.
     */
    public static synchronized void init() {
        if (SyncToMpaasCallbackAdapter.getInstance() == null) {
            SyncToMpaasCallbackAdapter.setInstance(new SyncToMpaasCallbackImpl());
        }
    }

    public static void registerBiz(String biz, ISyncCallback callback) {
        init();
        // Registering the same biz again replaces the earlier callback.
        CALLBACKS.put(biz, callback);
        SyncToMpaasCallbackAdapter.getInstance().registerBizCallback(biz);
    }

    public static void unregisterBiz(String biz) {
        init();
        CALLBACKS.remove(biz);
        SyncToMpaasCallbackAdapter.getInstance().unregisterBizCallback(biz);
    }

    /**
     * Does not call init; it only reads the map.
     */
    public static void onReceiveMessage(SyncMessage message) {
        ISyncCallback callback = CALLBACKS.get(message.biz);
        // A message for a biz with no callback, or one already unregistered, is dropped silently.
        if (callback != null) {
            callback.onReceiveMessage(message);
        }
    }

    public static void onReceiveCommand(SyncCommand command) {
        ISyncCallback callback = CALLBACKS.get(command.biz);
        if (callback != null) {
            callback.onReceiveCommand(command);
        }
    }
}
