package com.alipay.mobile.rome.syncadapter.api;

/**
 * Where the push channel hands sync data to the sync service.
 */
public final class IPCAdapterService {

    /**
     * Told of sync data that arrived by push (Base64 of the AES-encrypted packet).
     */
    public interface PushToSyncListener {
        void onPushToSync(String id, String base64Content);
    }

    private static final IPCAdapterService INSTANCE = new IPCAdapterService();

    private volatile PushToSyncListener pushToSyncListener;

    private IPCAdapterService() {
    }

    public static IPCAdapterService getInstance() {
        return INSTANCE;
    }

    public void registerPushToSyncListener(PushToSyncListener listener) {
        pushToSyncListener = listener;
    }
}
