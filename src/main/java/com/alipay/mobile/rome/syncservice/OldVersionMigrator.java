/*
 * Reads sync keys an earlier client left behind, from a private SharedPreferences file that init
 * opens lazily. Each public method calls init itself, so callers need no set-up order, but the
 * context in LongLinkAppInfo must already be set. The getters build a key name and parse the
 * stored string as a JSON object. collectOldVersion copies the stored version into a map, and
 * cleanUp deletes entries that do not parse.
 */
package com.alipay.mobile.rome.syncservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sync keys an earlier client version kept, as JSON objects in SharedPreferences
 * "sync_old_version": "appKeys_<app>" and "bizKeys_<user>_<app>" map biz names to keys,
 * "appInfo_<app>" and "bizInfo_<user>_<app>" hold entries sent in 1001 as they are, "version" names
 * that client version. A fresh install has none of them.
 */
public final class OldVersionMigrator {

    private static final String TAG = "OldVersionMigrator";
    private static final OldVersionMigrator INSTANCE = new OldVersionMigrator();
    /**
     * Shared by every static method; it stays null until the first init.
     */
    private static SharedPreferences prefs;

    private OldVersionMigrator() {
    }

    public static OldVersionMigrator getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so concurrent first callers open the preferences once; later calls only check
     * the field.
     */
    public static synchronized void init() {
        if (prefs == null) {
            prefs = LongLinkAppInfo.getInstance().getContext()
                    .getSharedPreferences("sync_old_version", Context.MODE_PRIVATE);
        }
    }

    /**
     * Only logs how many entries are stored; nothing is changed or moved.
     */
    public static void migrate() {
        init();
        LogUtils.i(TAG, "old sync entries: " + prefs.getAll().size());
    }

    /**
     * Drops entries that are not JSON objects.
     */
    public static void cleanUp() {
        init();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // "version" is skipped because it is plain text, not JSON, and would otherwise be
            // deleted. read also returns null for values that are not strings, so those entries
            // are removed as well.
            if (!"version".equals(entry.getKey()) && read(entry.getKey()) == null) {
                // Each removal is applied on its own rather than in one batched edit.
                prefs.edit().remove(entry.getKey()).apply();
            }
        }
    }

    public static void collectOldVersion(Map<String, String> map) {
        init();
        String version = prefs.getString("version", null);
        // With no version stored, as on a fresh install, the map is left untouched.
        if (version != null) {
            map.put("oldVersion", version);
        }
    }

    public static JSONObject getAppSyncKeys(String appName) {
        return read("appKeys_" + appName);
    }

    public static JSONObject getBizSyncKeys(String userId, String appName) {
        // For user "u1" and app "a", the key read is "bizKeys_u1_a".
        return read("bizKeys_" + userId + "_" + appName);
    }

    public static JSONObject getAppSyncKeyInfo(String appName) {
        return read("appInfo_" + appName);
    }

    public static JSONObject getBizSyncKeyMap(String userId, String appName) {
        return read("bizInfo_" + userId + "_" + appName);
    }

    private static JSONObject read(String key) {
        init();
        try {
            String json = prefs.getString(key, null);
            // A missing key gives null without any parsing, and so do bad JSON or a non-string
            // value, so callers cannot tell a missing entry from a broken one.
            return json == null ? null : new JSONObject(json);
        } catch (JSONException | ClassCastException e) {
            return null;
        }
    }
}
