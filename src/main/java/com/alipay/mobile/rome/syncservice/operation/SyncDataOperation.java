/*
 * Handles packets that the factory maps to opcode 9001; the body decodes to a Document of
 * sections. The flow matches the 7001 operation. parseData decodes the body, and toModel checks it
 * and builds grouped batches. handleMessage writes each section's state into the registry named by
 * the document's footer, and buildResponse answers with an Index built from the first batch only.
 * The differences lie in the field mapping: the retry flag passed to the checks and to item
 * building is always false, the model also carries topic and source, and confirmation records use
 * the model's source registry and a parsed timestamp.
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

import app.messages.Document;
import app.messages.Index;
import app.messages.Reading;
import app.messages.Span;

import java.util.ArrayList;
import java.util.List;

public final class SyncDataOperation extends BaseOperation {

    public SyncDataOperation() {
        super();
        this.opCode = 9001;
    }

    /**
     * Reports 9002, while opCode holds 9001, the factory id.
     */
    @Override
    public final int getOpCode() {
        return 9002;
    }

    @Override
    public final SyncRequestData toModel(Object pbEntity) {
        return this.parsePbToModel((Document) pbEntity);
    }

    /**
     * A null decode result logs and reports code 3005. An exception also records a pbDataError
     * diagnostic. Both return null.
     */
    private Document parsePbData(byte[] body) {
        Document response = null;
        try {
            response = SyncPacketEncoder.decode(body, Document.class);

            if (response == null) {
                LogUtils.e(TAG, "opCode9001 no data!");
                reportError("pbError", "UNKNOWN", null, "3005");
                return null;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "handle9001: [ Exception=" + e + " ]");
            reportError("pbError", "UNKNOWN", null, "3005");
            SyncFastDiagnose.doMonitorByThreadId("pbDataError", String.valueOf(e), e.getMessage());
            return null;
        }

        return response;
    }

    /**
     * Returns one constant whatever the key, tag or label.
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
        dispatchSyncData((Document) data);
    }

    @Override
    public final void handleRequest(SyncRequestData syncData) {
        if (syncData == null) {
            return;
        }

        dispatchBatches(syncData.batches);
    }

    @Override
    public final boolean isValidKey(String key) {
        return !TextUtils.isEmpty(key);
    }

    /**
     * An item counts as arrived exactly when errorMessage is non-empty; the timestamp argument
     * plays no part.
     */
    @Override
    public final void dispatchIfNewer(SyncItem item, long timestamp) {
        item.arrived = !TextUtils.isEmpty(item.errorMessage);
    }

    /**
     * Null documents, a null sections list and null sections are skipped. Each remaining section
     * updates one biz state in the footer's registry, with depth, kind, error and remote taken per
     * section and the document version shared by all.
     */
    private static void dispatchSyncData(Document document) {
        if (document == null) {
            return;
        }

        List<Span> partitions = document.sections;
        if (partitions != null) {
            for (Span partition : partitions) {
                if (partition == null) {
                    continue;
                }

                DynamicConfigRegister.getRegistry(document.footer).updateBizState(partition.depth, partition.kind, partition.error, document.version, partition.remote);
            }
        }
    }

    /**
     * Returns null for no batches or an empty first batch; any later batches are ignored.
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

        Index confirm = new Index();
        List<Reading> states = new ArrayList<Reading>();
        for (SyncItem item : items) {
            Reading keyItem = new Reading();
            // The biz id comes from the registry of onlineParams.source, not from each entry's own
            // bizType as in the 7001 response.
            keyItem.count = DynamicConfigRegister.getRegistry(onlineParams.source).getBizId(item.key);
            // The timestamp is parsed to a long, so a non-numeric string throws
            // NumberFormatException.
            keyItem.timestamp = Long.parseLong(item.timestamp);
            // A null enabledText stays null. Otherwise Boolean.valueOf yields true only for "true"
            // in any letter case, so "TRUE" gives true and "yes" gives false.
            keyItem.enabled = item.enabledText == null ? null : Boolean.valueOf(item.enabledText).booleanValue();
            keyItem.label = item.label;
            states.add(keyItem);
        }

        confirm.entries = states;
        confirm.version = version;
        confirm.name = topic;
        confirm.comment = onlineParams.source;

        if (EnvConfigHelper.isDebugMode()) {
            LogUtils.d(TAG, "getResponsePBData:" + confirm);
        }
        return confirm;
    }

    /**
     * 将 Protbuf 结构的数据转换成SyncRequestData模型.
     *
     * @param pb ProtoBuffer 格式数据
     * @return SyncRequestData 对象
     */
    private SyncRequestData parsePbToModel(Document pb) {
        // Returns null for a null document, and also when the inherited checks reject the footer,
        // title and sections, in which case a diagnostic is recorded. Boolean.FALSE is passed in
        // the retry position to both the check and buildItems.
        if (pb == null) {
            return null;
        }

        // 异常key监控
        if (isMalformed(pb.footer, pb.title, pb.sections)) {
            SyncFastDiagnose.doMonitorByThreadId();
            return null;
        }

        // 校验合法性
        if (isMalformedRequest(pb.title, Boolean.FALSE, pb.sections, pb.footer)) {
            SyncFastDiagnose.doMonitorByThreadId();
            return null;
        }

        SyncRequestData syncData = new SyncRequestData();
        syncData.pageSize = pb.version;
        syncData.nextKey = pb.title;
        syncData.keys = new ArrayList<String>();
        // topic and source are set before the batches are built, and pageSize comes from version.
        syncData.topic = pb.subtitle;
        syncData.source = pb.footer;

        // 先直接解析数据
        List<SyncBatch> rootBatches = buildItems(pb.sections,
                pb.title, Boolean.FALSE, null,
                syncData.keys, pb.footer);

        int areaSize = 0;
        if (pb.sections != null) {
            areaSize = pb.sections.size();
        }

        // 再把数据组装成模型数据
        syncData.batches = groupBatches(rootBatches,
                null, null, pb.title, pb.footer);
        // batchSize is taken from pageCount.
        syncData.batchSize = pb.pageCount;

        return syncData;
    }
}
