package com.alipay.mobile.rome.syncservice.control;

import com.alipay.mobile.rome.syncsdk.service.LongLinkService;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends for links kept by the network library; here every link is the SDK's own socket.
 */
public final class LinkServiceManagerHelper2 {

    private static final LinkServiceManagerHelper2 INSTANCE = new LinkServiceManagerHelper2();

    private LinkServiceManagerHelper2() {
    }

    public static LinkServiceManagerHelper2 getInstance() {
        return INSTANCE;
    }

    public void sendPacketUplinkSync(byte[] data) {
        LongLinkService.getInstance().sendPacketUplinkSync(data);
    }

    /**
     * The headers go up as uplink JSON; the packet is empty.
     */
    public void sendPacket2Spanner(byte[] data, Map<String, String> headers) {
        LongLinkService.getInstance().sendPacketUplink(new JSONObject(headers).toString());
    }

    /**
     * Direct data has no biz to dispatch to; it is logged.
     */
    public void processSyncDirectData(String data) {
        LogUtils.i("LinkServiceManagerHelper2", "direct data: " + data);
    }
}
