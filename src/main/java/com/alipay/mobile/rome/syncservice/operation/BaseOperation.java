package com.alipay.mobile.rome.syncservice.operation;

import android.text.TextUtils;

import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;
import com.alipay.mobile.rome.syncservice.control.LinkServiceManagerHelper;
import com.alipay.mobile.rome.syncservice.model.DownstreamDataRequest;
import com.alipay.mobile.rome.syncservice.model.SyncBatch;
import com.alipay.mobile.rome.syncservice.model.SyncRequestData;
import com.alipay.mobile.rome.syncservice.model.SyncSnapshot;
import com.alipay.mobile.rome.syncservice.sync.BizSyncKeyManager;
import com.alipay.mobile.rome.syncservice.sync.data.SyncItem;
import com.alipay.mobile.rome.syncservice.sync.register.BizRegistry;
import com.alipay.mobile.rome.syncservice.sync.register.DynamicConfigRegister;
import com.alipay.mobile.rome.syncservice.sync.LinkSyncManager;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.messages.Folder;
import app.messages.LogRecord;
import app.messages.BizSyncData;
import app.messages.SettingEntry;
import app.messages.Span;

/**
 * A downlink opcode (opCode): the packet body is decoded, what it says of bizs is recorded, its
 * entries become sync items in batches, the items are handled, and the answer goes up under
 * getOpCode().
 *
 * <p>Each entry (BizSyncData, SettingEntry or Span) is read through a SyncSnapshot: timestamp is
 * the sync key, entries one record per item (region is the item's data, startMillis its own key
 * if it has one, message an error, name a label).
 */
public abstract class BaseOperation implements Operation<Object> {

    protected static final String TAG = "SyncOperation";

    protected int opCode;

    public abstract int getOpCode();

    public abstract Object parseData(byte[] body);

    public abstract void handleMessage(Object data);

    public abstract SyncRequestData toModel(Object pbEntity);

    public abstract void handleRequest(SyncRequestData syncData);

    public abstract Message buildResponse(List batches, Boolean isSynced, Integer version, String topic,
                                          SyncRequestData onlineParams);

    public abstract long getSyncTimestamp(String key, String tag, String label);

    public abstract boolean isValid(SyncItem syncItem);

    public abstract void dispatchIfNewer(SyncItem item, long timestamp);

    public boolean isValidKey(String key) {
        return !TextUtils.isEmpty(key);
    }

    @Override
    public void handle(DownstreamDataRequest request) {
        Object pb = parseData(request.getData());
        if (pb == null) {
            return;
        }
        handleMessage(pb);
        SyncRequestData syncData = toModel(pb);
        if (syncData == null) {
            return;
        }
        handleRequest(syncData);
        Message response = buildResponse(syncData.batches, Boolean.TRUE, syncData.pageSize, syncData.topic, syncData);
        if (response != null) {
            LinkServiceManagerHelper.getInstance().sendPacketUplinkSync(SyncPacketEncoder.encode(response, getOpCode()));
        }
    }

    /**
     * A downlink operation only answers what it receives.
     */
    @Override
    public void send() {
    }

    protected void reportError(String errorCode, String errorMsg, String bizName, String failScene) {
        LinkSyncManager.getInstance().send4001(errorCode + " op" + opCode, errorMsg, bizName, failScene);
    }

    /**
     * A packet without an app or without entries.
     */
    protected boolean isMalformed(String source, String key, List<?> entries) {
        return TextUtils.isEmpty(source) || entries == null;
    }

    protected boolean isMalformedRequest(String key, Boolean retryable, List<?> entries, String source) {
        return !isValidKey(key);
    }

    /**
     * One batch per entry, its items for the user named by group (else this client's identity).
     * The biz names go into keys.
     */
    protected List<SyncBatch> buildItems(List<?> entries, String key, Boolean retryable, String group,
                                         List<String> keys, String source) {
        List<SyncBatch> batches = new ArrayList<>();
        if (entries == null) {
            return batches;
        }
        BizRegistry registry = DynamicConfigRegister.getRegistry(source);
        String userId = group != null ? group : SyncPacketEncoder.getUserId();
        for (Object entry : entries) {
            SyncSnapshot snapshot = entry instanceof BizSyncData ? new SyncSnapshot((BizSyncData) entry)
                    : entry instanceof SettingEntry ? new SyncSnapshot((SettingEntry) entry)
                    : entry instanceof Span ? new SyncSnapshot((Span) entry) : null;
            if (snapshot == null) {
                continue;
            }
            String biz = registry.getBizName(snapshot.bizId);
            List<SyncItem> items = new ArrayList<>();
            if (snapshot.entries != null) {
                for (LogRecord record : snapshot.entries) {
                    if (record == null) {
                        continue;
                    }
                    SyncItem item = new SyncItem();
                    item.key = item.bizKey = biz;
                    item.bizType = item.appName = source;
                    item.syncGroup = item.userId = userId;
                    item.timestamp = String.valueOf(record.startMillis != null ? record.startMillis : snapshot.timestamp);
                    item.version = item.typeCode = String.valueOf(snapshot.version);
                    item.data = record.region;
                    item.label = record.name;
                    item.errorMessage = record.message;
                    item.enabledText = snapshot.valid == null ? null : String.valueOf(snapshot.valid);
                    items.add(item);
                }
            }
            SyncBatch batch = new SyncBatch(snapshot.version, snapshot.timestamp, items);
            batch.tag = biz;
            batch.label = source;
            batch.complete = snapshot.changed;
            batches.add(batch);
            keys.add(biz);
        }
        return batches;
    }

    /**
     * Batches of one biz become one.
     */
    protected List<SyncBatch> groupBatches(List<SyncBatch> batches, String group, String label, String key,
                                           String source) {
        Map<String, SyncBatch> byBiz = new LinkedHashMap<>();
        for (SyncBatch batch : batches) {
            SyncBatch first = byBiz.get(batch.tag);
            if (first == null) {
                byBiz.put(batch.tag, batch);
            } else {
                first.entries.addAll(batch.entries);
            }
        }
        return new ArrayList<>(byBiz.values());
    }

    /**
     * The children of a receipt folder, for the main app.
     */
    protected List<SyncBatch> collectBatches(Folder folder, List<String> keys) {
        if (folder == null) {
            return null;
        }
        return buildItems(folder.children, null, Boolean.FALSE, null, keys,
                LongLinkAppInfo.getInstance().getMainAppName());
    }

    /**
     * Each valid item is compared with the stored sync key of its biz.
     */
    protected void dispatchBatches(List<SyncBatch> batches) {
        if (batches == null) {
            return;
        }
        for (SyncBatch batch : batches) {
            for (SyncItem item : batch.entries) {
                if (isValid(item)) {
                    dispatchIfNewer(item, getSyncTimestamp(item.key, item.syncGroup, item.bizType));
                }
            }
        }
    }

    protected void refreshSyncKeys(List<SyncBatch> batches) {
        dispatchBatches(batches);
    }

    /**
     * The biz has been synced up to timestamp.
     */
    protected void dispatchSync(String key, long timestamp, String group, String bizType) {
        BizSyncKeyManager.getInstance().setSyncKey(key, timestamp, group, bizType);
    }
}
