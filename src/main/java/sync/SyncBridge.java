package sync;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.rome.longlinkservice.ConnectionListener;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncservice.mpaas.MpaasApiUtils;
import com.alipay.mobile.rome.syncservice.service.LongLinkSyncServiceImpl;
import com.alipay.mobile.rome.syncservice.sync.LinkSyncManager;

/**
 * The sync service as MPSync reaches it outside amnet mode: LongLinkSyncServiceImpl, started
 * through its onCreate, with the members MPSync calls besides. Biz callbacks go through the mPaaS
 * API adapter; connection listeners are state callbacks.
 */
public class SyncBridge extends LongLinkSyncServiceImpl {

    private static final SyncBridge INSTANCE = new SyncBridge();

    public static SyncBridge getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        LongLinkAppInfo.getInstance().setContext(context);
        onCreate(new Bundle());
    }

    /**
     * Starts the service for the given sync app name.
     */
    public void initialize(Context context, String appName) {
        LongLinkAppInfo.getInstance().setAppName(appName);
        initialize(context);
    }

    public void registerBiz(String biz, ISyncCallback callback) {
        MpaasApiUtils.registerBiz(biz, callback);
    }

    @Override
    public void unregisterBiz(String biz) {
        MpaasApiUtils.unregisterBiz(biz);
    }

    public void addConnectionListener(ConnectionListener listener) {
        registerSyncStateCallback(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        unregisterSyncStateCallback(listener);
    }

    public void sendSync1001() {
        LinkSyncManager.getInstance().sendSync1001();
    }
}
