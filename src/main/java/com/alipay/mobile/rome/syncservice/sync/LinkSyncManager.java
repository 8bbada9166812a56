/*
 * Acts as a process-wide front for sending sync uplink packets. Each send method asks
 * OperationManager for the Operation registered under a numeric opcode and triggers it only if it
 * exists and has the expected type; otherwise the call does nothing. collectSync1001Info builds
 * the sync-key map for opcode 1001 from three sources in order: the BizRegistry's primary and
 * secondary biz ids with keys from BizSyncKeyManager, stored keys from OldVersionMigrator
 * classified by biz, and the raw stored key entries. All map keys are strings, and a later put
 * with an equal key replaces the earlier value.
 */
package com.alipay.mobile.rome.syncservice.sync;

import android.text.TextUtils;

import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncsdk.util.EnvConfigHelper;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.operation.Operation;
import com.alipay.mobile.rome.syncservice.operation.uplink.Operation2003;
import com.alipay.mobile.rome.syncservice.operation.uplink.Operation2004;
import com.alipay.mobile.rome.syncservice.operation.uplink.Operation3001;
import com.alipay.mobile.rome.syncservice.operation.uplink.Operation4001;
import com.alipay.mobile.rome.syncservice.operation.uplink.Operation5001;
import com.alipay.mobile.rome.syncservice.operation.uplink.OperationManager;
import com.alipay.mobile.rome.syncservice.OldVersionMigrator;
import com.alipay.mobile.rome.syncservice.control.LinkServiceManagerHelper2;
import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;
import com.alipay.mobile.rome.syncservice.sync.data.SyncItemGroup;
import com.alipay.mobile.rome.syncservice.sync.register.Biz;
import com.alipay.mobile.rome.syncservice.sync.register.BizRegistry;
import com.alipay.mobile.rome.syncservice.sync.register.DynamicConfigRegister;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class LinkSyncManager {

    /**
     * Read and written under double-checked locking in getInstance. Being volatile, it lets
     * threads that skip the lock see only a fully constructed object.
     */
    private static volatile LinkSyncManager instance;
    private final OperationManager operationManager = OperationManager.getInstance();

    /**
     * Singleton pattern, private constructor
     */
    private LinkSyncManager() {
    }

    /**
     * Gets instance
     * @return
     */
    public static LinkSyncManager getInstance() {
        // The unlocked check avoids synchronizing once the instance exists. The second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (LinkSyncManager.class) {
                if (instance == null) {
                    instance = new LinkSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sync exception
     * @param errorCode errorCode
     * @param errorMsg errorMsg
     * @param bizName bizName
     */
    public final void send4001(String errorCode, String errorMsg, String bizName, String failScene) {
        // Delegates with -1L as the bizId when the caller has none.
        send4001(errorCode, errorMsg, bizName, failScene, -1L);
    }

    /**
     * Sync exception
     * @param errorCode errorCode
     * @param errorMsg errorMsg
     * @param bizName bizName
     * @param bizId bizId
     */
    public final void send4001(String errorCode, String errorMsg, String bizName, String failScene, long bizId) {
        Operation operation = operationManager.getOperation(4001);
        // Operation4001.send is static, so the looked-up object only gates the call: nothing is
        // sent unless the opcode 4001 entry is an Operation4001.
        if (operation instanceof Operation4001) {
            Operation4001.send(errorCode, errorMsg, bizName, failScene, bizId);
        }
    }

    /**
     * 上行1001
     */
    public final void sendSync1001() {
        Operation operation = operationManager.getOperation(1001);
        // An opcode with no registered operation is silently skipped; the same holds for 3001,
        // 3002 and 6001 below.
        if (operation != null) {
            operation.send();
        }
    }

    /**
     * 上行3001
     */
    public final void sendSync3001() {
        Operation operation = operationManager.getOperation(3001);
        if (operation != null) {
            operation.send();
        }
    }

    /**
     * 构建3001上行数据
     */
    public final byte[] build3001Data() {
        Operation operation = operationManager.getOperation(3001);
        // Null and wrong-type results both yield an empty array instead of null, so callers always
        // get a byte array; only the log message differs.
        if (operation == null || !(operation instanceof Operation3001)) {
            if (operation == null) {
                LogUtils.w("LinkSyncManager", "[build3001Data] operation is null");
            } else {
                LogUtils.w("LinkSyncManager", "[build3001Data] ClassCastError: " + operation.getClass().getName()
                        + " can't be cast to 'Operation3001'");
            }
            return new byte[0];
        }
        return ((Operation3001) operation).getPayload();
    }

    /**
     * 上行3002
     */
    public final void sendSync3002() {
        Operation operation = operationManager.getOperation(3002);
        if (operation != null) {
            operation.send();
        }
    }

    /**
     * 1005 已废弃，只记录日志
     * @param bizName
     */
    public final void refreshBiz(String bizName) {
        // no op
        LogUtils.w("LinkSyncManager", "refreshBiz: 1005 (abandoned)[ biz=" + bizName + "]");
    }

    /**
     * 上行5001
     * @param handleToken
     * @param groupList
     */
    public final void sendSync5001Msg(int handleToken, List<SyncItemGroup> groupList) {
        Operation operation = operationManager.getOperation(5001);
        // The groups are queued on the operation together with handleToken rather than sent at
        // once. A missing or other-typed operation drops them.
        if (operation instanceof Operation5001) {
            ((Operation5001) operation).enqueue(handleToken, groupList);
        }
    }

    /**
     * 上行6001
     */
    public final void sendSync6001() {
        Operation operation = operationManager.getOperation(6001);
        if (operation != null) {
            operation.send();
        }
    }

    /**
     * 上行2003
     * @param requestId
     * @param resultCode
     */
    public final void sendSyncHandledAck2003(String requestId, int resultCode) {
        Operation operation = operationManager.getOperation(2003);
        if (operation instanceof Operation2003) {
            ((Operation2003) operation).ack(requestId, resultCode);
        }
    }

    /**
     * 上行2004
     * @param productType
     * @param pushId
     */
    public final void sendSyncMsg2004(String productType, String pushId) {
        Operation operation = operationManager.getOperation(2004);
        if (operation instanceof Operation2004) {
            ((Operation2004) operation).send(productType, pushId);
        }
    }

    /**
     * Sends an empty packet to spanner carrying the sync oplog id
     * @param group
     * @param update
     */
    public final void sendPacket2Spanner(final String group, final boolean update) {
        // Only a non-update call is gated by EnvConfigHelper.is2Spanner(); with update true the
        // packet is sent regardless of that flag.
        if (!update) {
            boolean is2Spanner = EnvConfigHelper.is2Spanner();
            LogUtils.i("LinkSyncManager", "sendPacket2Spanner:" + group + " is2Spanner:" + is2Spanner);
            if (!is2Spanner) {
                return;
            }
        }

        // A null or empty group sends nothing. This is checked after the gate, so the gate's log
        // line still appears.
        if (TextUtils.isEmpty(group)) {
            return;
        }

        // The body is empty; the group travels only as the syncoplogid header.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("syncoplogid", group);
        LinkServiceManagerHelper2.getInstance().sendPacket2Spanner(new byte[0], headMap);
    }

    /**
     * Collects 1001 info
     * @return
     */
    public final Map<String, String> collectSync1001Info() {
        // Any Throwable from registry lookup or key reading ends collection with a logged error
        // and a null result, so callers must handle null.
        try {
            String userId = LongLinkAppInfo.getInstance().getUserId();

            // Logged-in state is just a non-empty userId. It selects which biz ids the registry
            // returns and whether user-level stored keys are read later.
            boolean isLoggedIn = !TextUtils.isEmpty(userId);

            StringBuilder builder = new StringBuilder();
            BizRegistry bizRegistry = DynamicConfigRegister.getRegistry(LongLinkAppInfo.getInstance().getAppName());
            List<Integer> primaryBizIds = bizRegistry.getPrimaryBizIds(isLoggedIn);
            List<Integer> secondBizIds = bizRegistry.getSecondaryBizIds(isLoggedIn);
            builder.append("collectSync1001Info total:");
            builder.append((primaryBizIds.size() + secondBizIds.size()));
            builder.append(" [");
            HashMap<String, String> map = new HashMap<>();

            // With no biz ids at all, the map still carries one placeholder entry, key 0_0 mapped
            // to 0, instead of being empty.
            if (primaryBizIds.isEmpty() && secondBizIds.isEmpty()) {
                map.put("0_0", "0");
                builder.append("no biz");
            } else {
                // Key prefixes mark the source: 1_ for secondary ids, 2_ for primary ids, and 3_
                // or 4_ from classifyAndAppendToMap. For example, secondary id 7 with sync key 100
                // becomes 1_7 mapped to SyncPacketEncoder.formatSyncValue(100), and 7:100, is
                // appended to the log text.
                for (Integer bizIdInteger : secondBizIds) {
                    long syncKey = BizSyncKeyManager.getInstance().getSyncKey(bizRegistry.getBizName(bizIdInteger), LongLinkAppInfo.getInstance().getAppName());
                    map.put("1_" + bizIdInteger, SyncPacketEncoder.formatSyncValue(syncKey));
                    builder.append(bizIdInteger);
                    builder.append(":");
                    builder.append(syncKey);
                    builder.append(",");
                }
                for (Integer bizIdInteger : primaryBizIds) {
                    long syncKey = BizSyncKeyManager.getInstance().getSyncKey(bizRegistry.getBizName(bizIdInteger), LongLinkAppInfo.getInstance().getAppName());
                    map.put("2_" + bizIdInteger, SyncPacketEncoder.formatSyncValue(syncKey));
                    builder.append(bizIdInteger);
                    builder.append(":");
                    builder.append(syncKey);
                    builder.append(",");
                }
            }

            // Runs after the registry loops, so any stored entry whose key equals one added above
            // replaces that value.
            appendSyncKeyInfo(userId, map, builder, LongLinkAppInfo.getInstance().getAppName());

            LogUtils.i("LinkSyncManager", builder + "]");
            return map;
        } catch (Throwable e) {
            LogUtils.e("LinkSyncManager", "collectSync1001Info:  [ Exception=" + e + " ]");
        }
        // Reached only through the catch.
        return null;
    }

    /**
     * Reads app-level stored keys always and user-level ones only for a non-empty userId,
     * classifying each into 3_ or 4_ entries, then adds the raw stored entries through
     * appendSyncKeyInfoToMap. OldVersionMigrator.init() is called before every migrator read.
     */
    private static void appendSyncKeyInfo(String userId, HashMap<String, String> map, StringBuilder builder, String appname) {
        OldVersionMigrator.init();
        JSONObject syncInfoJsonObj = OldVersionMigrator.getAppSyncKeys(appname);
        classifyAndAppendToMap(syncInfoJsonObj, map, builder, appname);
        if (!TextUtils.isEmpty(userId)) {
            OldVersionMigrator.init();
            syncInfoJsonObj = OldVersionMigrator.getBizSyncKeys(userId, appname);
            classifyAndAppendToMap(syncInfoJsonObj, map, builder, appname);
        }
        appendSyncKeyInfoToMap(userId, map, builder, appname);
    }

    /**
     * Appends the stored sync key entries of the app and, if logged in, of the user as they are
     * @param userId
     * @param map
     * @param builder
     */
    private static void appendSyncKeyInfoToMap(String userId, HashMap<String, String> map, StringBuilder builder, String appname) {
        // One try covers both passes, so an exception while copying app entries also skips the
        // user entries. Entries put before the failure stay in the map.
        try {
            OldVersionMigrator.init();
            JSONObject appSyncKeyInfo = OldVersionMigrator.getAppSyncKeyInfo(appname);
            if (appSyncKeyInfo != null) {
                Iterator<String> iterator = appSyncKeyInfo.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Keys are copied unchanged and values are read as strings with getString,
                    // with no prefix or formatting, unlike the 3_ and 4_ entries.
                    final String value = appSyncKeyInfo.getString(key);
                    map.put(key, value);

                    builder.append(key);
                    builder.append(":");
                    builder.append(value);
                    builder.append(",");
                }
            }

            if (!TextUtils.isEmpty(userId)) {
                OldVersionMigrator.init();
                appSyncKeyInfo = OldVersionMigrator.getBizSyncKeyMap(userId, appname);
                if (appSyncKeyInfo != null) {
                    Iterator<String> iterator = appSyncKeyInfo.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        final String value = appSyncKeyInfo.getString(key);
                        map.put(key, value);

                        builder.append(key);
                        builder.append(":");
                        builder.append(value);
                        builder.append(",");
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("LinkSyncManager", "appendSyncKeyInfoToMap: " + e);
        }
    }

    /**
     * Classify key into map
     * @param syncInfoJsonObj
     * @param map
     * @param builder
     */
    private static void classifyAndAppendToMap(JSONObject syncInfoJsonObj, HashMap<String, String> map,
                                               StringBuilder builder, String appName) {
        // A null object from the migrator means nothing is stored and adds nothing.
        if (syncInfoJsonObj == null) {
            return;
        }
        Iterator<String> iterator = syncInfoJsonObj.keys();
        while (iterator.hasNext()) {
            // The try sits inside the loop, so a key that fails is logged and skipped while the
            // remaining keys are still processed. An example is a value that getLong cannot turn
            // into a number.
            try {
                String key = iterator.next();
                final Biz biz = DynamicConfigRegister.getRegistry(appName).getBiz(key);
                // Keys that name no biz in this app's registry are skipped.
                if (biz == null) {
                    continue;
                }

                Integer bizIdInteger = biz.bizId;
                // A biz with a null id or the -1 id gets no entry.
                if (bizIdInteger != null && bizIdInteger != -1) {
                    String bizId;
                    // A persistent biz takes the 4_ prefix and any other takes 3_. For example, a
                    // persistent biz with id 12 and stored value 345 becomes 4_12 mapped to
                    // formatSyncValue(345).
                    if (biz.persistent) {
                        bizId = "4_" + biz.bizId;
                    } else {
                        bizId = "3_" + biz.bizId;
                    }
                    Long syncKey = syncInfoJsonObj.getLong(key);
                    map.put(bizId, SyncPacketEncoder.formatSyncValue(syncKey));
                    builder.append(biz.bizId);
                    builder.append(":");
                    builder.append(syncKey);
                    builder.append(",");
                }
            } catch (Exception e) {
                LogUtils.e("LinkSyncManager", "classifyAndAppendToMap e=" + e);
            }
        }
    }
}
