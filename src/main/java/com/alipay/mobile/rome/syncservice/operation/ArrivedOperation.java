/*
 * Handles sync packets that OperationFactory maps to opcode 7001. parseData decodes the body into
 * a SettingsBlock, and toModel checks that block and turns it into a SyncRequestData of grouped
 * batches. handleMessage writes each entry's state into the registry named by the block's source.
 * buildResponse builds a Catalog confirmation from the first batch only. Parsing, grouping,
 * dispatch and error reporting come from inherited helpers, so this class only supplies the field
 * mapping for this message and its fixed per-item rules.
 */
package com.alipay.mobile.rome.syncservice.operation;

import android.text.TextUtils;

import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;
import com.alipay.mobile.rome.syncservice.model.SyncBatch;
import com.alipay.mobile.rome.syncservice.model.SyncRequestData;
import com.alipay.mobile.rome.syncservice.sync.data.SyncItem;
import com.alipay.mobile.rome.syncservice.sync.register.DynamicConfigRegister;
import com.alipay.mobile.rome.syncsdk.diagnose.SyncFastDiagnose;
import com.alipay.mobile.rome.syncsdk.util.EnvConfigHelper;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.squareup.wire.Message;

import app.messages.Catalog;
import app.messages.Item;
import app.messages.SettingEntry;
import app.messages.SettingsBlock;

import java.util.ArrayList;
import java.util.List;

public final class ArrivedOperation extends BaseOperation {

    public ArrivedOperation() {
        super();
        // opCode holds 7001, the id under which OperationFactory creates this class, while
        // getOpCode below reports a different value.
        this.opCode = 7001;
    }

    /**
     * Returns the fixed value 7002, not the stored opCode field.
     */
    @Override
    public final int getOpCode() {
        return 7002;
    }

    @Override
    public final SyncRequestData toModel(Object pbEntity) {
        return this.parsePbToModel((SettingsBlock) pbEntity);
    }

    /**
     * Decoding can fail in two ways. A null result logs and reports pbError with code 3005. A
     * thrown exception also reports, and it records a pbDataError diagnostic with the exception
     * text. Both return null, so callers must treat null as an undecodable body.
     */
    private SettingsBlock parsePbData(byte[] body) {
        SettingsBlock response = null;
        try {
            response = SyncPacketEncoder.decode(body, SettingsBlock.class);

            if (response == null) {
                LogUtils.e(TAG, "opCode7001 no data!");
                reportError("pbError", "UNKNOWN", null, "3005");
                return null;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "handle7001ArrivedOrNot: [ Exception=" + e + " ]");
            reportError("pbError", "UNKNOWN", null, "3005");
            SyncFastDiagnose.doMonitorByThreadId("pbDataError", String.valueOf(e), e.getMessage());
            return null;
        }

        return response;
    }

    /**
     * Ignores all three arguments and returns the same constant for every key.
     */
    @Override
    public final long getSyncTimestamp(String key, String tag, String label) {
        return -16L;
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
        applyArrivedStatus((SettingsBlock) data);
    }

    /**
     * The local timestamp plays no part here: an item counts as arrived exactly when it carries a
     * non-empty errorMessage, so an item with an error text is marked arrived and one without is
     * not.
     */
    @Override
    public final void dispatchIfNewer(SyncItem item, long timestamp) {
        item.arrived = !TextUtils.isEmpty(item.errorMessage);
    }

    /**
     * A null model is ignored; otherwise every batch goes to the inherited dispatchBatches.
     */
    @Override
    public final void handleRequest(SyncRequestData syncData) {
        if (syncData == null) {
            return;
        }

        dispatchBatches(syncData.batches);
    }

    /**
     * Returns null when there is nothing to confirm, meaning no batches or a first batch without
     * entries. Otherwise it builds one Item per entry in entry order, so two entries give two
     * Items. Each Item carries the biz id resolved through the registry for that entry's own
     * bizType.
     */
    @Override
    public final Message buildResponse(List batches, Boolean isSynced, Integer version, String topic, SyncRequestData onlineParams) {
        if (batches == null || batches.isEmpty()) {
            return null;
        }

        // 下面只处理一次同步一个业务tag的情况
        SyncBatch batch = (SyncBatch) batches.get(0);
        List<SyncItem> items = batch.entries;
        if (items == null || items.isEmpty()) {
            return null;
        }

        Catalog confirmedData = new Catalog();
        List<Item> unSyncKeys = new ArrayList<Item>();
        for (SyncItem item : items) {
            Item unSyncKey = new Item();
            unSyncKey.id = DynamicConfigRegister.getRegistry(item.bizType).getBizId(item.key);
            // The name field receives the timestamp string without parsing it.
            unSyncKey.name = item.timestamp;
            unSyncKeys.add(unSyncKey);
        }

        confirmedData.items = unSyncKeys;
        confirmedData.title = topic;
        confirmedData.revision = version;
        confirmedData.description = onlineParams.source;

        if (EnvConfigHelper.isDebugMode()) {
            LogUtils.d(TAG, "getResponsePBData:" + confirmedData);
        }
        return confirmedData;
    }

    /**
     * Null blocks, a null details list and null entries are skipped. Each remaining entry updates
     * one biz state in the registry for the block's source, using its own index, label, enabled
     * and visible values plus the block-wide code.
     */
    private static void applyArrivedStatus(SettingsBlock confirmInfo) {
        if (confirmInfo == null) {
            return;
        }
        List<SettingEntry> keys = confirmInfo.details;
        if (keys != null) {
            for (SettingEntry area : keys) {
                if (area == null) {
                    continue;
                }

                DynamicConfigRegister.getRegistry(confirmInfo.source).updateBizState(area.index, area.label, area.enabled, confirmInfo.code, area.visible);
            }
        }
    }

    /**
     * 将 Protbuf 结构的数据转换成SyncRequestData模型.
     *
     * @param pb ProtoBuffer 格式数据
     * @return SyncRequestData 对象
     */
    private SyncRequestData parsePbToModel(SettingsBlock pb) {
        // Returns null for a null block, and also when either inherited check rejects the source,
        // message and details, in which case a diagnostic is recorded. Otherwise pageSize comes
        // from code, nextKey from message, batchSize from retryCount and source from source.
        if (pb == null) {
            return null;
        }

        // 异常key监控
        if (isMalformed(pb.source, pb.message, pb.details)) {
            SyncFastDiagnose.doMonitorByThreadId();
            return null;
        }

        // 校验合法性
        if (isMalformedRequest(pb.message, pb.retryable, pb.details, pb.source)) {
            SyncFastDiagnose.doMonitorByThreadId();
            return null;
        }

        SyncRequestData syncData = new SyncRequestData();
        syncData.pageSize = pb.code;
        syncData.nextKey = pb.message;
        // keys must exist before buildItems runs, because buildItems receives it as an argument.
        syncData.keys = new ArrayList<String>();
        // 先直接解析数据
        List<SyncBatch> rootBatches = buildItems(pb.details,
                pb.message, pb.retryable, null,
                syncData.keys, pb.source);

        int areaSize = 0;
        if (pb.details != null) {
            areaSize = pb.details.size();
        }

        // 再把数据组装成模型数据
        syncData.batches = groupBatches(rootBatches,
                null, null, pb.message, pb.source);
        syncData.batchSize = pb.retryCount;
        syncData.source = pb.source;

        return syncData;
    }

    /**
     * Any non-empty key is accepted; null and empty strings are rejected.
     */
    @Override
    public final boolean isValidKey(String key) {
        return !TextUtils.isEmpty(key);
    }
}
