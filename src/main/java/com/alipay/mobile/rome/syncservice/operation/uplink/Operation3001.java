package com.alipay.mobile.rome.syncservice.operation.uplink;

import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;
import com.alipay.mobile.rome.syncservice.control.LinkServiceManagerHelper;
import com.alipay.mobile.rome.syncservice.sync.LinkSyncManager;

import java.util.ArrayList;
import java.util.Map;

import app.messages.ExtendedInfo;
import app.messages.NameValuePair;

/**
 * The sync keys of this client (1001 after the link is up, 3001 with its set-up): an
 * ExtendedInfo whose name is the sync identity and whose parts are the collected key entries.
 */
public final class Operation3001 extends UplinkOperation {

    private final int opcode;

    Operation3001(int opcode) {
        this.opcode = opcode;
    }

    public byte[] getPayload() {
        ExtendedInfo info = new ExtendedInfo();
        info.name = SyncPacketEncoder.getUserId();
        info.parts = new ArrayList<>();
        Map<String, String> keys = LinkSyncManager.getInstance().collectSync1001Info();
        if (keys != null) {
            for (Map.Entry<String, String> entry : keys.entrySet()) {
                NameValuePair pair = new NameValuePair();
                pair.name = entry.getKey();
                pair.value = entry.getValue();
                info.parts.add(pair);
            }
        }
        return SyncPacketEncoder.encode(info, opcode);
    }

    @Override
    public void send() {
        LinkServiceManagerHelper.getInstance().sendPacketUplinkSync(getPayload());
    }
}
