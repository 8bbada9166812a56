/*
 * Handles direct downstream sync packets. For opcode 2001, receive strips the 3-byte header,
 * decodes the rest as a SyncDataMessage, and runs four steps in order: update the BizRegistry from
 * the message, turn each BizSyncData reference into a SyncItem, hand each item's data to
 * LinkServiceManagerHelper2, and acknowledge with a 2002 packet. An exception in decoding, the
 * registry update or item building stops the later steps and is reported as a SYNC_EXP event, so
 * no ack goes out. Dispatch and ack failures are caught inside their own methods. Other opcodes
 * are only logged.
 */
package com.alipay.mobile.rome.syncservice.sync.receiver;

import android.text.TextUtils;

import com.alipay.mobile.rome.syncsdk.connection.LinkManager;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncsdk.util.MonitorSyncLink;
import com.alipay.mobile.rome.syncservice.control.LinkServiceManagerHelper;
import com.alipay.mobile.rome.syncservice.control.LinkServiceManagerHelper2;
import com.alipay.mobile.rome.syncservice.util.SyncMonitor;
import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;
import com.alipay.mobile.rome.syncservice.sync.data.SyncItem;
import com.alipay.mobile.rome.syncservice.sync.register.BizRegistry;
import com.alipay.mobile.rome.syncservice.sync.register.DynamicConfigRegister;

import app.messages.Group;
import app.messages.SyncDataMessage;
import app.messages.LogRecord;
import app.messages.BizSyncData;
import app.messages.StatusRecord;
import app.messages.ValueRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 接收下行 Direct 类型数据
 */
public final class SyncMsgReceiverDirect {

    private static volatile SyncMsgReceiverDirect instance;

    private SyncMsgReceiverDirect() {
    }

    public static SyncMsgReceiverDirect getInstance() {
        if (instance == null) {
            synchronized (SyncMsgReceiverDirect.class) {
                if (instance == null) {
                    instance = new SyncMsgReceiverDirect();
                }
            }
        }
        return instance;
    }


    /**
     * 下行同步消息处理入口
     * SyncDataMessage
     * @param data byte[]
     */
    public static void receive(final byte[] data) {
        // A packet shorter than the 3-byte header carries no opcode and is dropped.
        if (data.length < SyncPacketEncoder.HEADER_LENGTH) {
            return;
        }
        // 获取操作码
        final int sOpcode = SyncPacketEncoder.getOpcode(data);
        LogUtils.i("SyncMsgReceiverDirect", "recvSyncDirectMsg" +
                " sOpcode:" + sOpcode);

        try {
            switch (sOpcode) {
                // The registry update runs before preHandlePacket and sendSync2002 read the
                // registry. The ack is sent even when handing some items on failed, because
                // dispatchSyncPacket catches per item.
                case 2001:
                    //解码出 SyncDataMessage Message
                    SyncDataMessage packet = SyncPacketEncoder.decode(Arrays.copyOfRange(data, SyncPacketEncoder.HEADER_LENGTH, data.length), SyncDataMessage.class);
                    // 更新注册中心
                    applyRegistryUpdates(packet);
                    // 将下行消息包解析成 SyncItem 集合
                    final ArrayList<SyncItem> syncPacketList = preHandlePacket(packet, data.length);
                    // 分发消息
                    dispatchSyncPacket(syncPacketList);
                    // 发送接收确认响应
                    sendSync2002(syncPacketList);
                    break;
                default:
                    LogUtils.e("SyncMsgReceiverDirect", "processPacket: unknown sOpcode [ sOpcode=" + sOpcode + " ]");
                    break;
            }
        } catch (Exception e) {
            LogUtils.e("SyncMsgReceiverDirect", "processPacket: [ Exception=" + e + " ]");
            // The report carries the current time in milliseconds as a string and the exception
            // text as the message.
            String eMsg = "recvDirectPacketErr e:" + e;
            SyncMonitor.reportException("SYNC_EXP", String.valueOf(System.currentTimeMillis()), eMsg, "", MonitorSyncLink.createNetAppStatMap());
        }

    }

    /**
     * 将接收到的下行消息包解析成 SyncItem 集合
     * 一个消息包可以包含多条数据
     * @param packet
     */
    private static ArrayList<SyncItem> preHandlePacket(SyncDataMessage packet, int length) throws Exception {

        // length is the whole packet size including the header, used only for the SYNC_2001 event.
        final ArrayList<SyncItem> packetList = new ArrayList<SyncItem>();

        // 用户Id：通过 SyncDataMessage 的 userId 获取用户ID
        String userId = packet.userId;

        // 检查用户Id
        if (TextUtils.isEmpty(userId)) {
            LogUtils.e("SyncMsgReceiverDirect", "preHandlePacket: [ packet no userId or cdid ]");
            // An empty userId rejects the whole packet: the exception reaches receive, so nothing
            // is dispatched or acknowledged.
            throw new Exception("packet no userId or cdid");
        }

        // 同步报文监控
        SyncMonitor.reportEvent("SYNC_2001", String.valueOf(System.currentTimeMillis()), String.valueOf(length), "r", MonitorSyncLink.createNetAppStatMap());

        final List<BizSyncData> references = packet.references;
        try {
            // One SyncItem per reference, in order. timestamp and typeCode are the reference's
            // syncKey and version turned into strings; sendSync2002 parses them back into numbers
            // for the ack.
            for (BizSyncData reference : references) {
                // 生成 SyncItem
                final SyncItem syncPacket = new SyncItem();
                // 1. 用户ID
                syncPacket.userId = userId;
                syncPacket.appName = packet.appName;
                // 2. bizKey
                syncPacket.bizKey = DynamicConfigRegister.getRegistry(packet.appName).getBizName(reference.bizId);
                // 3. timestamp
                syncPacket.timestamp = String.valueOf(reference.syncKey);
                // 4. typeCode
                syncPacket.typeCode = String.valueOf(reference.version);
                // 5. syncData
                final List<LogRecord> logRecordList = reference.items;
                // Each assignment overwrites data, so only the last record's region is kept. An
                // empty items list leaves data unset.
                for (LogRecord logRecord : logRecordList) {
                    syncPacket.data = logRecord.region;
                }
                LogUtils.i("SyncMsgReceiverDirect", "preHandlePacket:  [ syncPacket=" + syncPacket + " ]");
                // 添加到集合
                packetList.add(syncPacket);
            }
            // 返回解析得到的集合
            return packetList;
        } catch (Exception e) {
            LogUtils.e("SyncMsgReceiverDirect", "preHandlePacket: [ Exception=" + e + " ]");
            // Rethrown after logging, so receive reports it and skips dispatch and the ack.
            throw e;
        }
    }

    /**
     * 将每个 SyncItem 的数据直接交给 LinkServiceManagerHelper2 处理
     * @param packetList
     */
    private static void dispatchSyncPacket(ArrayList<SyncItem> packetList) {
        LogUtils.d("SyncMsgReceiverDirect", "dispatchSyncPacket: ");

        // An empty list logs a warning and dispatches nothing; receive still calls sendSync2002
        // afterwards.
        if (packetList == null || packetList.isEmpty()) {
            LogUtils.w("SyncMsgReceiverDirect", "dispatchSyncPacket: syncPacketArr null or size==0 ");
            return;
        }

        for (SyncItem syncPacket : packetList) {
            // Each item gets its own try, so one failing item does not stop the rest.
            try {
                LinkServiceManagerHelper2.getInstance().processSyncDirectData(syncPacket.data);
            } catch (Exception e) {
                LogUtils.e("SyncMsgReceiverDirect", "dispatchMsgData: [ Exception=" + e + " ]");
            }
        }
    }

    /**
     * 发送2002确认消息包
     * @param packetList
     */
    private static void sendSync2002(final ArrayList<SyncItem> packetList) {
        // Catches Throwable, so a failed ack never reaches the exception report in receive.
        try {
            final Group ack = new Group();
            final StringBuilder log = new StringBuilder();
            final List<StatusRecord> recordList = new LinkedList<>();
            // One StatusRecord per item, in list order. bizId comes back from the registry by
            // bizKey; timestamp and version are parsed from the strings set in preHandlePacket.
            // For example, timestamp 1700 and typeCode 3 give 1700L and 3. A non-numeric string
            // throws, is caught below, and no ack is sent.
            for (final SyncItem syncPacket : packetList) {
                final StatusRecord record = new StatusRecord();
                record.bizId = DynamicConfigRegister.getRegistry(syncPacket.appName).getBizId(syncPacket.bizKey);
                record.timestamp = Long.parseLong(syncPacket.timestamp);
                record.version = Integer.valueOf(syncPacket.typeCode);
                recordList.add(record);
                log.append(syncPacket.bizKey);
                log.append(":");
                log.append(syncPacket.timestamp);
                log.append(",");
            }
            // With an empty item list, the ack is still encoded and sent with no members.
            ack.members = recordList;
            LogUtils.i("SyncMsgReceiverDirect", "sendSync2002：" + log.toString());
            final byte[] body = SyncPacketEncoder.encode(ack, 2002);
            // len stays 0 when encode returns null and is used only for the monitor event.
            long len = 0;
            if (body != null) {
                len = body.length;
            }

            // A link not maintained internally sends through LinkServiceManagerHelper; otherwise
            // LinkServiceManagerHelper2 sends.
            if(!LinkManager.getImpl().isLinkTypeMaintainInternal()) {
                LinkServiceManagerHelper.getInstance().sendPacketUplinkSync(body);
            } else {
                LinkServiceManagerHelper2.getInstance().sendPacketUplinkSync(body);
            }

            // The event records the item count and the first item's timestamp, or 0 for an empty
            // list.
            final Map<String, String> stat = MonitorSyncLink.createNetAppStatMap();
            stat.put("count", String.valueOf(packetList.size()));
            //发送ack监控
            SyncMonitor.reportEvent("SYNC_2002", String.valueOf(System.currentTimeMillis()),
                    String.valueOf(len),
                    String.valueOf(packetList.isEmpty() ? 0 : packetList.get(0).timestamp),
                    stat);
        } catch (Throwable e) {
            LogUtils.e("SyncMsgReceiverDirect", "sendSync2002:  [ TException=" + e + " ]");
        }

    }

    /**
     * Null references, null entries and null metadata are skipped. Each state and value update is
     * tagged with the message id.
     */
    private static void applyRegistryUpdates(SyncDataMessage item) {
        if (item == null) {
            return;
        }
        // 获取注册中心
        final BizRegistry registry = DynamicConfigRegister.getRegistry(item.appName);
        // 更新信息
        final List<BizSyncData> references = item.references;
        if (references != null) {
            for (BizSyncData reference : references) {
                if (reference != null) {
                    registry.updateBizState(reference.bizId, reference.name,
                            reference.isLocked, item.id, reference.isHidden);
                }
            }
        }
        final ValueRecord metadata = item.metadata;
        if (metadata != null) {
            registry.updateBizValue(metadata.code, metadata.label, metadata.enabled, item.id);
        }

    }

}
