package com.alipay.mobile.rome.syncservice.operation.uplink;

import app.messages.Reading;

/**
 * 2003: a command was handled (label: request id, count: result code, timestamp: when).
 */
public final class Operation2003 extends UplinkOperation {

    public void ack(String requestId, int resultCode) {
        Reading reading = new Reading();
        reading.label = requestId;
        reading.count = resultCode;
        reading.timestamp = System.currentTimeMillis();
        sendPacket(reading, 2003);
    }
}
