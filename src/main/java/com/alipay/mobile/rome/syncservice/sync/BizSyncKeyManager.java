/*
 * Stores and reads per-biz sync keys in the private SharedPreferences file "sync_keys". The file
 * is fetched through the app context on each call, so that context must be set before first use.
 */
package com.alipay.mobile.rome.syncservice.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;

/**
 * The sync key (how far a biz has been synced) per app, user and biz, kept in SharedPreferences.
 */
public final class BizSyncKeyManager {

    private static final BizSyncKeyManager INSTANCE = new BizSyncKeyManager();

    private BizSyncKeyManager() {
    }

    public static BizSyncKeyManager getInstance() {
        return INSTANCE;
    }

    public long getSyncKey(String biz, String userId, String appName) {
        // A key never stored reads as 0.
        return prefs().getLong(name(biz, userId, appName), 0L);
    }

    /**
     * The key for this client's current sync identity.
     */
    public long getSyncKey(String biz, String appName) {
        // Uses the encoder's current user id as the user part of the name.
        return getSyncKey(biz, SyncPacketEncoder.getUserId(), appName);
    }

    public long getTimestamp(String biz, String userId, String appName) {
        // Returns the same stored value as getSyncKey.
        return getSyncKey(biz, userId, appName);
    }

    public void setSyncKey(String biz, long syncKey, String userId, String appName) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs().edit().putLong(name(biz, userId, appName), syncKey).apply();
    }

    private static String name(String biz, String userId, String appName) {
        // For app "A", user "u1" and biz "B" this gives "A|u1|B"; a null part becomes "null".
        return appName + "|" + userId + "|" + biz;
    }

    private static SharedPreferences prefs() {
        return LongLinkAppInfo.getInstance().getContext().getSharedPreferences("sync_keys", Context.MODE_PRIVATE);
    }
}
