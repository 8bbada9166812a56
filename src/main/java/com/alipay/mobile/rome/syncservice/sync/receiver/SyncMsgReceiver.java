/*
 * Accepts downstream sync packets from push and from the long link, checks the header version, and
 * routes the body to the Operation that OperationFactory holds for the packet's opcode. Push
 * content arrives Base64 encoded and is decoded and passed through SecurityUtil.decrypt first;
 * long-link bytes go straight in. A version mismatch is answered with a 4001 report instead of
 * being handled.
 */
package com.alipay.mobile.rome.syncservice.sync.receiver;

import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.common.netsdkextdependapi.security.SecurityUtil;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.operation.Operation;
import com.alipay.mobile.rome.syncservice.operation.OperationFactory;
import com.alipay.mobile.rome.syncservice.model.DownstreamDataRequest;
import com.alipay.mobile.rome.syncservice.sync.LinkSyncManager;
import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;

import java.util.Arrays;

/**
 * 接收下行消息并分发的入口
 */
public final class SyncMsgReceiver {

    private final OperationFactory operationFactory = OperationFactory.getInstance();
    private static volatile SyncMsgReceiver instance;

    private SyncMsgReceiver() {

    }

    public static SyncMsgReceiver getInstance() {
        if (instance == null) {
            synchronized (SyncMsgReceiver.class) {
                if (instance == null) {
                    instance = new SyncMsgReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * 处理消息
     *
     * @param message
     * @param dataSource
     * @param id
     * @param passRequestId
     */
    public final synchronized void handleMessage(byte[] message, DownstreamDataRequest.DataSource dataSource,
                                           String id, String passRequestId) {
        // A packet shorter than the 3-byte header carries no opcode and is dropped.
        if (message.length < SyncPacketEncoder.HEADER_LENGTH) {
            return;
        }
        // 检查版本是否兼容
        if (!SyncPacketEncoder.isVersionMatch(message)) {
            // The error code embeds the packet's first byte read as unsigned, so byte -1 shows as
            // 255. The local version goes in the message field and 3017 is the fail scene, with no
            // biz name.
            LinkSyncManager.getInstance()
                    .send4001("syncVersionDismatch: " + (message[0] & 0xFF), SyncPacketEncoder.getLocalVersion(), null,
                            "3017");
            return;
        }
        // 获取操作码
        int sOpcode = SyncPacketEncoder.getOpcode(message);
        LogUtils.i("SyncMsgReceiver", "recvSyncMsg" +
                "[length:" + message.length + " ]" +
                "[dataSource:" + dataSource + "]" +
                "[id:" + id + "]" +
                "[sOpcode:" + sOpcode + "]");

        // The request carries the source, the id as extra info and the pass-through request id;
        // long-link calls pass null for both ids. Because handleMessage is synchronized, packets
        // from both sources are built and handled one at a time.
        DownstreamDataRequest request = new DownstreamDataRequest();
        // Handlers receive only the bytes after the 3-byte header.
        request.setData(Arrays.copyOfRange(message, SyncPacketEncoder.HEADER_LENGTH, message.length));
        request.setSource(dataSource);
        request.setExtraInfo(id);
        request.requestId = passRequestId;

        // 找到对应的处理器
        Operation operation = operationFactory.getOperation(sOpcode);
        // An opcode without a registered operation is dropped with only the receive log line.
        if (null != operation) {
            // 处理器对数据进行处理
            operation.handle(request);
        }
    }

    /**
     * 处理 Push Message
     *
     * @param id
     * @param base64Content
     */
    public final void receivePushMsg(final String id, final String base64Content) {

        // Null or empty content is ignored.
        if (TextUtils.isEmpty(base64Content)) {
            return;
        }

        byte[] data = null;
        // Decoding and decryption share one catch, so either failure logs and drops the message.
        // The logged data is null if Base64 decoding failed, or the decoded but not decrypted
        // bytes if decryption failed.
        try {
            data = Base64.decode(base64Content, Base64.DEFAULT);
            data = SecurityUtil.decrypt(data, "sync-data-aes128");
        } catch (Exception e) {
            LogUtils.e("SyncMsgReceiver", "recvPushMsg:  [ TException=" + e + " decryptMsp:" + Arrays.toString(data) + "]");
            return;
        }
        handleMessage(data, DownstreamDataRequest.DataSource.push, id, null);
    }

    /**
     * 处理 longlink data
     *
     * @param message message
     */
    public final void receiveLonglinkMsg(byte[] message) {
        // Only null is rejected here; handleMessage drops a packet shorter than its header.
        if (message == null) {
            LogUtils.e("SyncMsgReceiver", "recvLonglinkMsg -- no data.");
            return;
        }
        handleMessage(message, DownstreamDataRequest.DataSource.longlink, null, null);
    }
}
