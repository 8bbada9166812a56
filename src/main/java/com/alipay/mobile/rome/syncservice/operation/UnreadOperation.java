package com.alipay.mobile.rome.syncservice.operation;

import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.model.DownstreamDataRequest;

/**
 * A downlink opcode whose content no message class or caller of this client names: it is logged
 * and dropped, and nothing answers it.
 */
abstract class UnreadOperation implements Operation<Void> {

    private final int opCode;

    UnreadOperation(int opCode) {
        this.opCode = opCode;
    }

    @Override
    public final void handle(DownstreamDataRequest request) {
        LogUtils.w("SyncOperation", "opcode " + opCode + " not read: " + request.getData().length + " bytes");
    }

    @Override
    public final void send() {
    }
}
