/*
 * Tests SyncPacketEncoder's packet format and message codec across several message families.
 * encode puts a header carrying the version and opcode in front of the body. roundTrip checks the
 * opcode read back, strips HEADER_LENGTH bytes and decodes the rest into the message's own class,
 * expecting an equal message. Separate tests cover bytes written by protobuf-java's
 * CodedOutputStream, equality across classes, and the header bytes with the version checks.
 */
package com.alipay.mobile.rome.syncservice.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedOutputStream;
import com.squareup.wire.Message;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import app.messages.EmptyMessage;
import app.messages.Group;
import app.messages.SyncDataMessage;
import app.messages.LogRecord;
import app.messages.NameValuePair;
import app.messages.BizSyncData;
import app.messages.ValueRecord;
import app.model.DeviceRecord;
import app.protocol.Step;
import app.protocol.SyncRecord;
import app.protocol.TaskEntry;
import okio.ByteString;
import org.junit.Test;
import proto.AdParam;
import proto.AdRequest;

public class SyncPacketEncoderTest {

    /**
     * Generic over the message type so the decoded result can be compared with the original
     * through equals.
     */
    private static <T extends Message> T roundTrip(T message, int opcode) throws Exception {
        byte[] packet = SyncPacketEncoder.encode(message, opcode);
        assertEquals(opcode, SyncPacketEncoder.getOpcode(packet));
        // getClass is typed only as some Message subclass, so this cast is unchecked; it holds
        // because it is the message's own class.
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) message.getClass();
        // Only the bytes after the header reach decode, so decode sees a bare message body.
        return SyncPacketEncoder.decode(Arrays.copyOfRange(packet, SyncPacketEncoder.HEADER_LENGTH, packet.length), type);
    }

    @Test
    public void everyMessageFamilyRoundTrips() throws Exception {
        // app/messages: nested, repeated, okio ByteString, uint32 above 2^31 (-1).
        LogRecord entry = new LogRecord();
        entry.region = "payload-region";
        entry.payload = ByteString.of((byte) 0, (byte) 0xFF, (byte) 7);
        entry.startMillis = 1700000000000L;
        BizSyncData reference = new BizSyncData();
        reference.bizId = 11;
        reference.syncKey = 42L;
        reference.isLocked = false;
        // The second, empty LogRecord checks that an element with no fields set survives in a
        // repeated field.
        reference.items = Arrays.asList(entry, new LogRecord());
        ValueRecord cookie = new ValueRecord();
        cookie.label = "cookie";
        cookie.enabled = true;
        NameValuePair pair = new NameValuePair();
        pair.name = "k";
        pair.value = "v";
        SyncDataMessage item = new SyncDataMessage();
        // Negative values exercise sign handling for id and priority.
        item.id = -3;
        item.userId = "user-1";
        item.priority = -1;
        item.references = Arrays.asList(reference);
        item.metadata = cookie;
        // The same pair twice: repeated entries must come back as duplicates, not merged.
        item.annotations = Arrays.asList(pair, pair);
        assertEquals(item, roundTrip(item, 2001));

        // app/protocol: the repackaged runtime and its ByteString, repeated field-less messages.
        SyncRecord record = new SyncRecord();
        // The most negative 64-bit value, plus a non-ASCII note, covers the widest long and
        // multi-byte text.
        record.start_time = Long.MIN_VALUE;
        record.payload = com.mpaas.thirdparty.okio.ByteString.of((byte) 1, (byte) 2);
        record.note = "名字";
        assertEquals(record, roundTrip(record, 9001));
        TaskEntry task = new TaskEntry();
        task.task_id = 5;
        task.steps = Arrays.asList(new Step(), new Step());
        // Only the count is compared, since two empty Steps carry no content; both must still come
        // back.
        assertEquals(2, roundTrip(task, 9001).steps.size());

        // app/model
        DeviceRecord device = new DeviceRecord();
        device.text1 = "phone";
        // Integer.MAX_VALUE tests the top of the 32-bit range.
        device.number4 = Integer.MAX_VALUE;
        assertEquals(device, roundTrip(device, 4011));

        // proto: reflective PbBaseMessage
        AdParam param = new AdParam();
        param.key = "space";
        param.value = "home";
        AdRequest request = new AdRequest();
        request.code = 200;
        request.param = param;
        AdRequest decoded = roundTrip(request, 2004);
        assertEquals(request, decoded);
        // Besides equality, the nested param must be decoded into its own object with value
        // filled.
        assertEquals("home", decoded.param.value);
    }

    @Test
    public void messageOfAnotherClassIsNotEqual() {
        AdParam param = new AdParam();
        param.key = "space";
        AdRequest request = new AdRequest();
        request.code = 200;
        // contains relies on equals, so this fails if a message equals an object of another class.
        assertFalse(Arrays.asList(param).contains(request));
    }

    @Test
    public void decodesWhatProtobufJavaWrites() throws Exception {
        // Member and owner bodies are serialized first, then embedded in the group as
        // length-delimited byte fields.
        ByteArrayOutputStream member = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(member);
        out.writeInt32(1, 7);
        out.writeInt64(2, 1700000000000L);
        out.flush();
        ByteArrayOutputStream owner = new ByteArrayOutputStream();
        out = CodedOutputStream.newInstance(owner);
        out.writeString(3, "owner");
        out.writeBool(4, true);
        out.flush();
        ByteArrayOutputStream group = new ByteArrayOutputStream();
        out = CodedOutputStream.newInstance(group);
        // Field 1 written twice becomes two entries of the repeated members list, in write order.
        out.writeByteArray(1, member.toByteArray());
        out.writeByteArray(1, member.toByteArray());
        out.writeByteArray(2, owner.toByteArray());
        // Field 9 is not part of Group, so decode must skip it and still read field 4 after it.
        out.writeString(9, "unknown tag, skipped");
        out.writeInt32(4, -5);
        out.flush();

        Group decoded = SyncPacketEncoder.decode(group.toByteArray(), Group.class);

        assertEquals(2, decoded.members.size());
        // Both members are the same bytes, so either index carries bizId 7 and the timestamp.
        assertEquals(Integer.valueOf(7), decoded.members.get(1).bizId);
        assertEquals(Long.valueOf(1700000000000L), decoded.members.get(0).timestamp);
        assertEquals("owner", decoded.owner.label);
        assertTrue(decoded.owner.enabled);
        assertEquals(Integer.valueOf(-5), decoded.rank);
        // No title field was written, so it stays null.
        assertNull(decoded.title);
    }

    @Test
    public void headerCarriesVersionAndOpcode() {
        byte[] packet = SyncPacketEncoder.encode(new EmptyMessage(), 6005);
        // An empty message encodes to the header alone: version byte 1, then opcode 6005 as two
        // big-endian bytes, 0x17 * 256 + 0x75 = 6005.
        assertArrayEquals(new byte[] {1, 0x17, 0x75}, packet);
        assertEquals(6005, SyncPacketEncoder.getOpcode(packet));
        assertTrue(SyncPacketEncoder.isVersionMatch(packet));
        assertEquals("1", SyncPacketEncoder.getLocalVersion());

        // Changing the first byte changes the packet's version, so it no longer matches the local
        // "1".
        packet[0] = 2;
        assertFalse(SyncPacketEncoder.isVersionMatch(packet));
        assertTrue(SyncPacketEncoder.isVersionSupported("1"));
        assertFalse(SyncPacketEncoder.isVersionSupported("2"));
        // A non-numeric version string yields false rather than throwing.
        assertFalse(SyncPacketEncoder.isVersionSupported("x"));
    }
}
