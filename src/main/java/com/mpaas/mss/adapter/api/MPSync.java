/*
 * Routes sync-service calls from app code to one of two backends: the SyncBridge singleton or the
 * long-link service from LongLinkSyncServiceFactory. The static amnetMode flag picks the backend
 * for the lifecycle, connection-state, unregister and user-info calls. It is set by
 * initialize(Context) from two manifest meta-data flags, or forced on by initializeCombine.
 * Overloads taking ConnectionListener, ISyncCallback or SyncMessage go to SyncBridge in either
 * mode. Overloads taking the MPSync wrapper types reach only the long-link service. Run initialize
 * before the other calls, because until then amnetMode stays false.
 */
package com.mpaas.mss.adapter.api;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.rome.longlinkservice.ConnectionListener;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncServiceFactory;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import sync.SyncBridge;

public class MPSync {
    private static String TAG = "MPSync";
    /**
     * Shared by every static method and written only by isAmnetMode and initializeCombine, so a
     * second initialize(Context) call can turn it back off.
     */
    private static boolean amnetMode  = false;

    public static void addConnectionListener(ConnectionListener connectionListener) {
        SyncBridge.getInstance().addConnectionListener(connectionListener);
    }

    public static void appToBackground() {
        if (amnetMode) {
            LongLinkSyncServiceFactory.getLongLinkSyncService().appToBackground();
        } else {
            SyncBridge.getInstance().appToBackground();
        }
    }

    public static void appToForeground() {
        if (amnetMode) {
            LongLinkSyncServiceFactory.getLongLinkSyncService().appToForeground();
        } else {
            SyncBridge.getInstance().appToForeground();
        }
    }

    public static void initialize(Context context) {
        // isAmnetMode stores its result in amnetMode as a side effect, so this branch also fixes
        // which backend the later calls use.
        if (isAmnetMode(context)) {
            initializeCombine();
        } else {
            SyncBridge.getInstance().initialize(context);
        }
    }

    public static boolean isConnected() {
        if (amnetMode) {
            return LongLinkSyncServiceFactory.getLongLinkSyncService().isConnected();
        } else {
            return SyncBridge.getInstance().isConnected();
        }
    }

    public static void registerBiz(String biz, ISyncCallback callback) {
        SyncBridge.getInstance().registerBiz(biz, callback);
    }

    public static void removeConnectionListener(ConnectionListener connectionListener) {
        SyncBridge.getInstance().removeConnectionListener(connectionListener);
    }

    public static void reportMsgReceived(SyncMessage syncMessage) {
        SyncBridge.getInstance().reportMsgReceived(syncMessage);
    }

    public static void sendSync1001() {
        SyncBridge.getInstance().sendSync1001();
    }

    public static void setup(Application context) {
        LoggerFactory.initQuinoxless(context);
    }

    public static void unregisterBiz(String biz) {
        if (amnetMode) {
            LongLinkSyncServiceFactory.getLongLinkSyncService().unregisterBizCallback(biz);
        } else {
            SyncBridge.getInstance().unregisterBiz(biz);
        }
    }

    public static boolean updateUserInfo(String sessionId) {
        // The user id is read from the logging context, not passed by the caller, so it has to be
        // set there before this call.
        String userId = LoggerFactory.getLogContext().getUserId();
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalStateException("MPLogger.setUserId must be called first!!");
        }
        if (amnetMode) {
            LongLinkSyncServiceFactory.getLongLinkSyncService().updateUserInfo(userId, sessionId);
        } else {
            SyncBridge.getInstance().updateUserInfo(userId, sessionId);
        }
        return true;
    }

    /**
     * Passing null for both user id and session id clears the user on whichever service is active.
     */
    public static void clearUserInfo() {
        if (amnetMode) {
            LongLinkSyncServiceFactory.getLongLinkSyncService().updateUserInfo(null, null);
        } else {
            SyncBridge.getInstance().updateUserInfo(null, null);
        }
    }

    /**
     * Switches to the long-link service without reading the manifest: it sets the flag first, then
     * initializes the service with an empty Bundle.
     */
    public static void initializeCombine() {
        amnetMode = true;
        LoggerFactory.getTraceLogger().info(TAG, "initialize in amnet mode");
        LongLinkSyncServiceFactory.getLongLinkSyncService().initialize(new Bundle());
    }

    // Amnet mode requires both manifest meta-data flags to be "true".
    private static boolean isAmnetMode(Context context) {
        // The && means the second lookup runs only when the first returns true; for example,
        // use_amnet_service true with only_bifrost_h2_module absent gives false and keeps calls on
        // SyncBridge.
        amnetMode = isUseAmnetService(context) && isUseh2Module(context);
        return amnetMode;
    }

    private static boolean isUseAmnetService(Context context) {
        try {
            // Without GET_META_DATA, metaData would not be filled in.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = null;
            // metaData may be null when the manifest declares no meta-data; the resulting
            // NullPointerException is caught below and read as false.
            Object obj = applicationInfo.metaData.get("use_amnet_service");
            if (obj != null) {
                value = obj.toString();
            }
            if (!TextUtils.isEmpty(value)) {
                // A boolean manifest value arrives as a Boolean whose toString is "true", which
                // matches; any other text gives false.
                return "true".equals(value);
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    private static boolean isUseh2Module(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = null;
            Object obj = applicationInfo.metaData.get("only_bifrost_h2_module");
            if (obj != null) {
                value = obj.toString();
            }
            if (!TextUtils.isEmpty(value)) {
                return "true".equals(value);
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static void addConnectionListener(MPSyncStateCallback stateCallback) {
        // Wrapper overloads talk only to the long-link service; outside amnet mode the call is
        // logged and ignored rather than sent to SyncBridge.
        if (!amnetMode) {
            LoggerFactory.getTraceLogger().error(TAG, "add ConnectionListener not in amnet mode");
            return;
        }
        // A null wrapper is passed through as null; otherwise the wrapper's single adapter is
        // registered, so removeConnectionListener with the same wrapper hands over that same
        // object.
        LongLinkSyncServiceFactory.getLongLinkSyncService().registerSyncStateCallback(stateCallback == null ? null : stateCallback.getStateCallback());
    }

    public static void registerBiz(String biz, MPSyncCallback callback) {
        if (!amnetMode) {
            LoggerFactory.getTraceLogger().error(TAG, "register biz not in amnet mode");
            return;
        }
        LongLinkSyncServiceFactory.getLongLinkSyncService().registerBizCallback(biz, callback == null ? null : callback.getSyncCallback());
    }

    public static void removeConnectionListener(MPSyncStateCallback stateCallback) {
        if (!amnetMode) {
            LoggerFactory.getTraceLogger().error(TAG, "remove ConnectionListener not in amnet mode");
            return;
        }
        LongLinkSyncServiceFactory.getLongLinkSyncService().unregisterSyncStateCallback(stateCallback == null ? null : stateCallback.getStateCallback());
    }

    public static void reportMsgReceived(MPSyncMessage mPSyncMessage) {
        if (!amnetMode) {
            LoggerFactory.getTraceLogger().error(TAG, "reportMsgReceived not in amnet mode");
            return;
        }
        // The service gets the SyncMessage the wrapper was built from, not its public fields, so
        // edits to those fields are not reported.
        LongLinkSyncServiceFactory.getLongLinkSyncService().reportMsgReceived(mPSyncMessage == null ? null : mPSyncMessage.getOriginMessage());
    }

    public static void initialize(Context context, String appName) {
        // Goes straight to SyncBridge without reading the manifest flags, so amnetMode keeps
        // whatever value it had.
        SyncBridge.getInstance().initialize(context, appName);
    }

}
