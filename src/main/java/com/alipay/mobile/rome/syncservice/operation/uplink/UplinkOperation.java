/*
 * Base for uplink operations: downlink handling and send() do nothing unless overridden, and
 * subclasses push their messages through sendPacket.
 */
package com.alipay.mobile.rome.syncservice.operation.uplink;

import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;
import com.alipay.mobile.rome.syncservice.control.LinkServiceManagerHelper;
import com.alipay.mobile.rome.syncservice.model.DownstreamDataRequest;
import com.alipay.mobile.rome.syncservice.operation.Operation;
import com.squareup.wire.Message;

/**
 * An uplink opcode: it receives nothing; what it sends goes up the link.
 */
public abstract class UplinkOperation implements Operation<Message> {

    @Override
    public void handle(DownstreamDataRequest request) {
    }

    @Override
    public void send() {
    }

    /**
     * Encodes the message under the given opcode and passes the bytes to the link helper; 2003,
     * 2004, 4001 and 5001 all send this way.
     */
    static void sendPacket(Message message, int opcode) {
        LinkServiceManagerHelper.getInstance().sendPacketUplinkSync(SyncPacketEncoder.encode(message, opcode));
    }
}
