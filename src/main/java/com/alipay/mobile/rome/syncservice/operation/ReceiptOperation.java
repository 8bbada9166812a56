/*
 * Handles receipt packets that the factory maps to opcode 6005; the body decodes to a RangePair
 * holding a start and an end Folder. Both folders feed the same two paths: handleMessage writes
 * every child's state into the main app's registry, and toModel merges the batches of start and
 * then end into one SyncRequestData. Timestamps here come from BizSyncKeyManager, so
 * dispatchIfNewer compares an item against the locally stored value. For the same reason,
 * buildResponse never confirms a timestamp older than the stored one.
 */
package com.alipay.mobile.rome.syncservice.operation;

import android.text.TextUtils;

import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;
import com.alipay.mobile.rome.syncservice.model.SyncBatch;
import com.alipay.mobile.rome.syncservice.model.SyncRequestData;
import com.alipay.mobile.rome.syncservice.sync.BizSyncKeyManager;
import com.alipay.mobile.rome.syncservice.sync.data.SyncItem;
import com.alipay.mobile.rome.syncservice.sync.register.DynamicConfigRegister;
import com.alipay.mobile.rome.syncservice.sync.register.BizRegistry;
import com.alipay.mobile.rome.syncsdk.SyncConfigStrategy;
import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncsdk.diagnose.SyncFastDiagnose;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.squareup.wire.Message;

import app.messages.Folder;
import app.messages.GroupListBundle;
import app.messages.RangePair;
import app.messages.BizSyncData;
import app.messages.StatusRecord;
import app.messages.ValueRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息回执处理
 */
public final class ReceiptOperation extends BaseOperation {

    public ReceiptOperation() {
        super();
        this.opCode = 6005;
    }

    /**
     * Reports 6006, while opCode holds 6005, the id the factory uses.
     */
    @Override
    public final int getOpCode() {
        return 6006;
    }

    @Override
    public final SyncRequestData toModel(Object pbEntity) {
        return this.parsePbToModel((RangePair) pbEntity);
    }

    /**
     * The null-result check sits outside the try, and a null result also records a msgOrCmdNull
     * diagnostic. Every failure reports pbError with code 3005 and returns null.
     */
    private RangePair parsePbData(byte[] body) {
        RangePair response = null;
        try {
            response = SyncPacketEncoder.decode(body, RangePair.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "parsePBData: [ Exception=" + e + " ]");
            reportError("pbError", "UNKNOWN", null, "3005");
            SyncFastDiagnose.doMonitorByThreadId("pbDataError", String.valueOf(e), e.getMessage());
            return null;
        }

        if (response == null) {
            reportError("pbError", "UNKNOWN", null, "3005");
            SyncFastDiagnose.doMonitorByThreadId("msgOrCmdNull", "pb6005", "|");
            return null;
        }

        return response;
    }

    @Override
    public final boolean isValid(SyncItem syncItem) {
        return syncItem != null;
    }

    @Override
    public final Object parseData(byte[] body) {
        return this.parsePbData(body);
    }

    @Override
    public final void handleMessage(Object data) {
        acknowledgeReceipts((RangePair) data);
    }

    /**
     * Every batch is processed, not only the first; a batch with a null or empty entry list adds
     * nothing.
     */
    @Override
    public final Message buildResponse(List batches, Boolean isSynced, Integer version, String topic, SyncRequestData onlineParams) {
        if (batches == null || batches.isEmpty()) {
            return null;
        }

        GroupListBundle responseData = new GroupListBundle();
        List<StatusRecord> itemList = new LinkedList<StatusRecord>();
        List<ValueRecord> groupList = new LinkedList<ValueRecord>();

        for (SyncBatch batch : (List<SyncBatch>) batches) {
            final List<SyncItem> items = batch.entries;
            if (items != null && !items.isEmpty()) {
                // item
                String tag = null;
                if (!items.isEmpty()) {
                    for (SyncItem item : items) {
                        // tag ends up as the syncGroup of the last entry, and the batch-level
                        // lookup below reuses that value.
                        tag = item.syncGroup;

                        // An entry older than the stored timestamp is raised to it, so entry "100"
                        // against a stored 150 becomes "150". The entry object itself is changed.
                        // A non-numeric timestamp makes Long.parseLong throw
                        // NumberFormatException.
                        long lastSyncTime = getSyncTimestamp(item.key, tag, item.bizType);
                        long itemTimestamp = Long.parseLong(item.timestamp);
                        if (itemTimestamp < lastSyncTime) {
                            item.timestamp = String.valueOf(lastSyncTime);
                        }

                        StatusRecord itemData = new StatusRecord();
                        itemData.bizId = DynamicConfigRegister.getRegistry(item.bizType).getBizId(item.key);
                        itemData.timestamp = Long.parseLong(item.timestamp);
                        itemData.version = Integer.valueOf(item.version);
                        itemList.add(itemData);
                    }
                }

                // group
                if (batch.ready) {
                    ValueRecord groupData = new ValueRecord();
                    // Group records are added only for batches flagged ready. Their expireTime is
                    // raised to the stored value for the batch tag, the last entry's group and the
                    // batch label, following the same never-lower rule as the entries.
                    long lastSyncTime = getSyncTimestamp(batch.tag, tag, batch.label);
                    if (batch.expireTime < lastSyncTime) {
                        batch.expireTime = lastSyncTime;
                    }
                    groupData.timestamp = batch.expireTime;
                    groupData.code = batch.count;
                    groupList.add(groupData);
                }
            }
        }

        // 开启了按业务类型回执或者没有分组数据时才携带条目
        if ((SyncConfigStrategy.isResponseWithBizType() || groupList.isEmpty()) && !itemList.isEmpty()) {
            responseData.groups = itemList;
        }
        // With groups present and the biz-type switch off, only group records are sent; with the
        // switch on, both kinds are sent; with no groups, only item records are sent. With neither
        // kind, an empty bundle is returned rather than null. Item records go into the field named
        // groups and group records into entries.
        if (!groupList.isEmpty()) {
            responseData.entries = groupList;
        }

        return responseData;
    }

    /**
     * All updates go to the registry of the main app name, not to one named by the message. The
     * start folder is applied before the end folder, and each non-null child uses its folder's id
     * as the shared code. Null folders and null children are skipped.
     */
    private static void acknowledgeReceipts(RangePair data) {
        if (data == null) {
            return;
        }
        BizRegistry register = DynamicConfigRegister.getRegistry(LongLinkAppInfo.getInstance().getMainAppName());
        Folder resRoot;
        resRoot = data.start;
        if (resRoot != null) {
            for (BizSyncData item : resRoot.children) {
                if (item != null) {
                    register.updateBizState(item.bizId, item.name, item.isLocked, resRoot.id, item.isHidden);
                }
            }
        }

        resRoot = data.end;
        if (resRoot != null) {
            for (BizSyncData item : resRoot.children) {
                if (item != null) {
                    register.updateBizState(item.bizId, item.name, item.isLocked, resRoot.id, item.isHidden);
                }
            }
        }
    }

    /**
     * 将 Protbuf 结构的数据转换成SyncRequestData模型.
     *
     * @param pb ProtoBuffer 格式数据
     * @return SyncRequestData 对象
     */
    private SyncRequestData parsePbToModel(RangePair pb) {
        // Returns null only for a null packet. Batches from start come first and those from end
        // follow, so two start batches and one end batch give three batches in that order. Both
        // collectBatches calls fill the same keys list.
        if (pb == null) {
            return null;
        }

        SyncRequestData syncData = new SyncRequestData();
        syncData.keys = new ArrayList<String>();
        syncData.batches = collectBatches(pb.start, syncData.keys);

        List<SyncBatch> endBatches = collectBatches(pb.end, syncData.keys);
        if (endBatches != null) {
            // 合并两个队列
            if (syncData.batches == null) {
                // If start gave no list, end's list becomes the result; otherwise end's batches
                // are appended in place to start's list.
                syncData.batches = endBatches;
            } else {
                syncData.batches.addAll(endBatches);
            }
        }

        // source is always the main app name, and batchSize is the packet's count.
        syncData.source = LongLinkAppInfo.getInstance().getMainAppName();
        syncData.batchSize = pb.count;

        return syncData;
    }

    /**
     * A null model is ignored; the batches go to the inherited refreshSyncKeys.
     */
    @Override
    public final void handleRequest(SyncRequestData syncData) {
        if (syncData == null) {
            return;
        }
        refreshSyncKeys(syncData.batches);
    }

    /**
     * Looks up the stored timestamp in BizSyncKeyManager by key, group and label.
     */
    @Override
    public final long getSyncTimestamp(String key, String tag, String label) {
        return BizSyncKeyManager.getInstance().getTimestamp(key, tag, label);
    }

    /**
     * Only an entry newer than the local timestamp is acted on; equal or older ones are left
     * untouched.
     */
    @Override
    public final void dispatchIfNewer(SyncItem item, long timestamp) {
        long itemTimestamp = Long.parseLong(item.timestamp);
        if (itemTimestamp > timestamp) {
            // A newer entry is marked arrived when it carries an errorMessage or when
            // SyncPacketEncoder.isVersionSupported accepts its version. Take an entry of 200
            // against a local 150, with no error and a rejected version: the local value and a
            // notNeed flag are recorded for diagnostics, and dispatchSync is called with 200 and
            // the entry's group and biz type.
            if (!TextUtils.isEmpty(item.errorMessage) || SyncPacketEncoder.isVersionSupported(item.version)) {
                item.arrived = true;
            } else if (TextUtils.isEmpty(item.errorMessage)) {
                SyncFastDiagnose.addExtParamByThreadId("localKey", Long.toString(timestamp));
                SyncFastDiagnose.addExtParamByThreadId("dispatch", "notNeed");
                dispatchSync(item.key, Long.parseLong(item.timestamp), item.syncGroup, item.bizType);
            }
        }
    }
}
