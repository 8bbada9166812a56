package com.alipay.mobile.rome.syncservice.operation.uplink;

import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;

import app.messages.LogRecord;

/**
 * 4001: a sync error (message: error code, stack: error text, service: biz, source: scene,
 * code: biz id, user: sync identity, startMillis: when).
 */
public final class Operation4001 extends UplinkOperation {

    public static void send(String errorCode, String errorMsg, String bizName, String failScene, long bizId) {
        LogRecord record = new LogRecord();
        record.message = errorCode;
        record.stack = errorMsg;
        record.service = bizName;
        record.source = failScene;
        record.code = (int) bizId;
        record.user = SyncPacketEncoder.getUserId();
        record.startMillis = System.currentTimeMillis();
        sendPacket(record, 4001);
    }
}
