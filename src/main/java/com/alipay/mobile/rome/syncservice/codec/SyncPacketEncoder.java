package com.alipay.mobile.rome.syncservice.codec;

import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.squareup.wire.Message;

import java.io.IOException;

/**
 * Sync packet codec. A packet is a 3-byte header, the protocol version (1 byte) and the opcode
 * (2 bytes, big-endian), followed by the protobuf-encoded message.
 */
public final class SyncPacketEncoder {

    /** Protocol version this client writes and accepts. */
    public static final int VERSION = 1;
    public static final int HEADER_LENGTH = 3;

    private SyncPacketEncoder() {
    }

    /**
     * Header plus the encoded message; a null message gives the header alone. Returns null when
     * the message cannot be encoded.
     */
    public static byte[] encode(Message message, int opcode) {
        try {
            byte[] body = message == null ? new byte[0] : message.toByteArray();
            byte[] packet = new byte[HEADER_LENGTH + body.length];
            packet[0] = (byte) VERSION;
            packet[1] = (byte) (opcode >> 8);
            packet[2] = (byte) opcode;
            System.arraycopy(body, 0, packet, HEADER_LENGTH, body.length);
            return packet;
        } catch (RuntimeException e) {
            LogUtils.e("SyncPacketEncoder", "encode " + opcode + ": " + e);
            return null;
        }
    }

    /** Decodes a packet body (the bytes after the header); null gives null. */
    public static <T extends Message> T decode(byte[] body, Class<T> type) throws IOException {
        return body == null ? null : Message.parseFrom(body, type);
    }

    public static int getOpcode(byte[] packet) {
        return ((packet[1] & 0xFF) << 8) | (packet[2] & 0xFF);
    }

    /** Whether the packet's version byte is the one this client speaks. */
    public static boolean isVersionMatch(byte[] packet) {
        return packet.length > 0 && (packet[0] & 0xFF) == VERSION;
    }

    /** Whether a version given as text is one this client can read: 1 up to VERSION. */
    public static boolean isVersionSupported(String version) {
        try {
            int value = Integer.parseInt(version);
            return value >= 1 && value <= VERSION;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String getLocalVersion() {
        return String.valueOf(VERSION);
    }

    /** A sync key as the 1001 packet carries it. */
    public static String formatSyncValue(long syncKey) {
        return String.valueOf(syncKey);
    }

    /** This client's sync identity: the signed-in user, else the client device id. */
    public static String getUserId() {
        String userId = LongLinkAppInfo.getInstance().getUserId();
        if (userId != null && !userId.isEmpty()) {
            return userId;
        }
        return LongLinkAppInfo.getInstance().getCdid(LongLinkAppInfo.getInstance().getContext());
    }
}
