/*
 * A process-wide holder of the values the long link identifies itself with. Each field is
 * volatile, so a setter on one thread is seen by readers on others. getContext falls back to the
 * running application when no context was set, and getCdid prefers the given device id, otherwise
 * a UUID kept in shared preferences so it stays the same across launches.
 */
package com.alipay.mobile.rome.syncsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.UUID;

/**
 * Who this client is on the long link: app, device, product and signed-in user.
 */
public final class LongLinkAppInfo {

    private static final LongLinkAppInfo INSTANCE = new LongLinkAppInfo();
    private static final String MAIN_APP_NAME = "main";

    private volatile Context context;
    private volatile String appName = MAIN_APP_NAME;
    private volatile String deviceId;
    private volatile String productId;
    private volatile String productVersion;
    private volatile HashMap<String, String> extParaMap;
    private volatile String userId;
    private volatile String sessionId;
    private volatile String cdid;

    private LongLinkAppInfo() {
    }

    public static LongLinkAppInfo getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Keeps the application context rather than the one given, so holding it in this singleton
        // does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The context given by the sync bridge, else the running application.
     */
    public Context getContext() {
        // The fallback asks ActivityThread by reflection; if that fails, null is returned and
        // nothing is cached, so the next call tries again.
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return context;
    }

    public String getMainAppName() {
        return MAIN_APP_NAME;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        // Null or empty names are ignored and the previous name stays, which starts as main.
        if (appName != null && !appName.isEmpty()) {
            this.appName = appName;
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public void setExtParaMap(HashMap<String, String> extParaMap) {
        this.extParaMap = extParaMap;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Client device id: the device id given in the init info, else one made once and kept.
     */
    public synchronized String getCdid(Context context) {
        // A non-empty device id always wins and is not stored in cdid, so setting it later changes
        // the result.
        if (deviceId != null && !deviceId.isEmpty()) {
            return deviceId;
        }
        if (cdid == null) {
            // Synchronized so concurrent first calls create a single UUID; apply writes in the
            // background, while the cached field serves later calls.
            SharedPreferences prefs = context.getSharedPreferences("sync_link", Context.MODE_PRIVATE);
            cdid = prefs.getString("cdid", null);
            if (cdid == null) {
                cdid = UUID.randomUUID().toString();
                prefs.edit().putString("cdid", cdid).apply();
            }
        }
        return cdid;
    }
}
