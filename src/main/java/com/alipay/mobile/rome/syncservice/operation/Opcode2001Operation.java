/*
 * Handles downlink opcode 2001 inside BaseOperation.handle. parseData decodes the body into a
 * SyncDataMessage, and handleMessage records each reference's biz state in the app's registry.
 * toModel then builds one batch per reference for the packet's user. handleRequest passes newer
 * items to biz callbacks on the dispatch executor, and buildResponse turns every item into a
 * StatusRecord in a Group that goes up as 2002. A failed decode or a missing userId is reported
 * and stops handling before any dispatch or acknowledgement.
 */
package com.alipay.mobile.rome.syncservice.operation;

import android.text.TextUtils;

import com.alipay.mobile.rome.longlinkservice.IWalletSyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.syncsdk.executor.SyncExecutors;
import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;
import com.alipay.mobile.rome.syncservice.model.SyncBatch;
import com.alipay.mobile.rome.syncservice.model.SyncRequestData;
import com.alipay.mobile.rome.syncservice.sync.BizSyncKeyManager;
import com.alipay.mobile.rome.syncservice.sync.data.SyncItem;
import com.alipay.mobile.rome.syncservice.sync.register.BizRegistry;
import com.alipay.mobile.rome.syncservice.sync.register.DynamicConfigRegister;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

import app.messages.Group;
import app.messages.SyncDataMessage;
import app.messages.BizSyncData;
import app.messages.StatusRecord;

/**
 * 2001: sync data for a user (userId) of an app (appName). Each reference names a biz (bizId, name)
 * and carries items under a sync key (syncKey) and version. Items
 * newer than the biz's stored key go to the biz's callback as SyncMessages with id
 * "bizId,syncKey"; every item is acknowledged with 2002.
 */
public final class Opcode2001Operation extends BaseOperation {

    public Opcode2001Operation() {
        super();
        // 2001 is the code received; it tags error reports and becomes each SyncMessage's sOpcode.
        // The reply code comes from getOpCode.
        this.opCode = 2001;
    }

    @Override
    public int getOpCode() {
        return 2002;
    }

    @Override
    public Object parseData(byte[] body) {
        SyncDataMessage packet;
        try {
            packet = SyncPacketEncoder.decode(body, SyncDataMessage.class);
        } catch (Exception e) {
            // Any decode exception is treated like a null result, so both reach the single report
            // below.
            packet = null;
        }
        if (packet == null) {
            reportError("pbError", "UNKNOWN", null, "3005");
        }
        return packet;
    }

    @Override
    public void handleMessage(Object data) {
        SyncDataMessage packet = (SyncDataMessage) data;
        if (packet.references == null) {
            return;
        }
        BizRegistry registry = DynamicConfigRegister.getRegistry(packet.appName);
        for (BizSyncData reference : packet.references) {
            if (reference != null) {
                registry.updateBizState(reference.bizId, reference.name, reference.isLocked, packet.id,
                        reference.isHidden);
            }
        }
    }

    @Override
    public SyncRequestData toModel(Object pbEntity) {
        SyncDataMessage packet = (SyncDataMessage) pbEntity;
        // Returning null here makes handle stop, but handleMessage has already recorded the biz
        // states.
        if (TextUtils.isEmpty(packet.userId)) {
            reportError("noUserId", null, null, "3005");
            return null;
        }
        SyncRequestData syncData = new SyncRequestData();
        syncData.source = packet.appName;
        syncData.keys = new ArrayList<String>();
        // The packet's userId is passed as the group, so items carry that user rather than this
        // client's identity; keys collects the biz names.
        syncData.batches = buildItems(packet.references, null, Boolean.FALSE, packet.userId, syncData.keys, packet.appName);
        return syncData;
    }

    @Override
    public void handleRequest(SyncRequestData syncData) {
        dispatchBatches(syncData.batches);
    }

    @Override
    public boolean isValid(SyncItem syncItem) {
        // Items with a null key are not dispatched, but buildResponse still acknowledges them.
        return syncItem != null && syncItem.key != null;
    }

    @Override
    public long getSyncTimestamp(String key, String tag, String label) {
        return BizSyncKeyManager.getInstance().getTimestamp(key, tag, label);
    }

    @Override
    public void dispatchIfNewer(SyncItem item, long timestamp) {
        // Only strictly newer items pass: with a stored key of 100, an item at 100 is skipped and
        // one at 101 is dispatched.
        if (Long.parseLong(item.timestamp) <= timestamp) {
            return;
        }
        final IWalletSyncCallback callback = DynamicConfigRegister.getRegistry(item.bizType).getBizCallback(item.key);
        // Without a callback the item is dropped, yet it is still acknowledged.
        if (callback == null) {
            return;
        }
        final SyncMessage message = new SyncMessage();
        message.userId = item.userId;
        message.biz = item.key;
        message.appName = item.bizType;
        // For bizId 7 and timestamp 123, the id is "7,123".
        message.id = DynamicConfigRegister.getRegistry(item.bizType).getBizId(item.key) + "," + item.timestamp;
        message.msgData = item.data;
        message.sOpcode = opCode;
        // The callback runs on the dispatch executor, not the caller's thread, with the biz name
        // given as the key.
        SyncExecutors.getImpl().getDispatchExecutor().execute(item.key, new Runnable() {
            @Override
            public void run() {
                callback.onReceiveMessage(message);
            }
        });
    }

    @Override
    public Message buildResponse(List batches, Boolean isSynced, Integer version, String topic,
                                 SyncRequestData onlineParams) {
        List<StatusRecord> records = new ArrayList<>();
        // The raw list is cast; its elements are the SyncBatch objects that buildItems built.
        for (SyncBatch batch : (List<SyncBatch>) batches) {
            for (SyncItem item : batch.entries) {
                StatusRecord record = new StatusRecord();
                record.bizId = DynamicConfigRegister.getRegistry(item.bizType).getBizId(item.key);
                // The timestamp string holds the record's startMillis, or else the reference's
                // sync key, and is parsed back to a long.
                record.timestamp = Long.parseLong(item.timestamp);
                record.version = Integer.valueOf(item.version);
                records.add(record);
            }
        }
        if (records.isEmpty()) {
            // With no items there is no reply, and handle sends nothing.
            return null;
        }
        Group ack = new Group();
        ack.members = records;
        return ack;
    }
}
