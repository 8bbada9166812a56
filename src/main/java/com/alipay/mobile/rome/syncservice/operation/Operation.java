package com.alipay.mobile.rome.syncservice.operation;

import com.alipay.mobile.rome.syncservice.model.DownstreamDataRequest;

/**
 * What is done with one opcode: a downlink packet is handled, an uplink packet is sent.
 *
 * @param <T> the message the operation reads or writes
 */
public interface Operation<T> {
    void handle(DownstreamDataRequest request);

    void send();
}
