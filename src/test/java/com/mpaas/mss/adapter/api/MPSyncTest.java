/*
 * Tests MPSync against a SyncServer on the fixed port 39580. The server is kept in a static field
 * and shared by every test in the class, and methods run in name order, so the a_ to h_ prefixes
 * set the sequence. Before each test the state queue is cleared, the listener added, and setup and
 * initialize run on the Robolectric application; appToForeground revives a link that is not up.
 * Tests wait for states or connection, push or send packets from the server, and take the client's
 * replies by operation number, decoding each into its message type.
 */
package com.mpaas.mss.adapter.api;

import com.mpaas.mas.adapter.api.MPLogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.alipay.mobile.rome.longlinkservice.ConnectionListener;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.ISyncStateCallback.SyncState;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncServiceFactory;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.syncsdk.ILongLinkCallBack;
import com.alipay.mobile.rome.syncsdk.LongLinkServiceManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.messages.Catalog;
import app.messages.Document;
import app.messages.ExtendedInfo;
import app.messages.Folder;
import app.messages.Group;
import app.messages.GroupListBundle;
import app.messages.Index;
import app.messages.LogRecord;
import app.messages.NameValuePair;
import app.messages.RangePair;
import app.messages.BizSyncData;
import app.messages.SettingEntry;
import app.messages.SettingsBlock;
import app.messages.Span;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import syncserver.SyncServer;

/**
 * MPSync as the app calls it (setup, initialize; no amnet meta-data, so through the bridge),
 * against the local sync server on the port the manifest setting names.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MPSyncTest {

    /**
     * Upper bound in milliseconds for each queue poll, server take and connection wait.
     */
    private static final long WAIT = 10_000;
    private static final BlockingQueue<SyncState> STATES = new LinkedBlockingQueue<>();
    private static final ConnectionListener LISTENER = STATES::add;
    private static SyncServer server;

    @Before
    public void startServerAndApp() throws Exception {
        // Created once: the port is fixed and the server must outlive each test's setup.
        if (server == null) {
            server = new SyncServer(39580);
        }
        STATES.clear();
        MPSync.addConnectionListener(LISTENER);
        Application app = RuntimeEnvironment.getApplication();
        MPSync.setup(app);
        MPSync.initialize(app);
        if (!MPSync.isConnected()) {
            // A link an earlier test class left retrying comes back as on the app's return.
            MPSync.appToForeground();
        }
    }

    /**
     * Skips other states and returns on the first match. It fails only when no state arrives
     * within WAIT of the previous one, so the total wait can exceed WAIT while states keep coming.
     */
    private static void awaitState(SyncState expected) throws InterruptedException {
        for (SyncState state; (state = STATES.poll(WAIT, TimeUnit.MILLISECONDS)) != null; ) {
            if (state == expected) {
                return;
            }
        }
        fail("no " + expected);
    }

    @Test
    public void a_initializeConnectsAndReportsConnected() throws Exception {
        awaitState(SyncState.CONNECTED);
        assertTrue(MPSync.isConnected());
        // A fresh connection shows as a register event on the server followed by a 1001 sync from
        // the client.
        assertNotNull(server.takeEvent("register ", WAIT));
        assertNotNull(server.take(1001, WAIT));
    }

    @Test
    public void b_registeredBizReceivesPushedItemsAndServerGetsAck() throws Exception {
        awaitConnected();
        final BlockingQueue<SyncMessage> received = new LinkedBlockingQueue<>();
        MPSync.registerBiz("news", new ISyncCallback() {
            @Override
            public void onReceiveMessage(SyncMessage message) {
                received.add(message);
            }

            @Override
            public void onReceiveCommand(SyncCommand command) {
            }
        });
        server.push("news", "hello");

        SyncMessage message = received.poll(WAIT, TimeUnit.MILLISECONDS);
        assertEquals("news", message.biz);
        assertEquals("hello", message.msgData);
        // The client answers the push with a 2002 ack; its first member's timestamp 1 is the key
        // of this first item.
        Group ack = server.take(2002, WAIT).decode(Group.class);
        assertEquals(Long.valueOf(1), ack.members.get(0).timestamp);

        // Reported as handled, the item's key is what the next 1001 reports for the biz.
        MPSync.reportMsgReceived(message);
        // After the item is reported as handled, the 1001 sync must carry a part named with the
        // biz id as suffix and value 1.
        MPSync.sendSync1001();
        ExtendedInfo keys = server.take(1001, WAIT).decode(ExtendedInfo.class);
        boolean reported = false;
        for (NameValuePair pair : keys.parts) {
            reported |= pair.name.endsWith("_" + ack.members.get(0).bizId) && pair.value.equals("1");
        }
        assertTrue(keys.parts.toString(), reported);
    }

    @Test
    public void c_receiptArrivalAndDataPacketsReachTheirOperationsAndAreAnswered() throws Exception {
        awaitConnected();
        LogRecord record = new LogRecord();
        record.region = "payload";
        record.name = "label";
        BizSyncData child = new BizSyncData();
        child.bizId = 61;
        child.name = "receipt-biz";
        child.version = 1;
        child.syncKey = 600L;
        child.items = Collections.singletonList(record);
        Folder folder = new Folder();
        folder.id = 5;
        folder.children = Collections.singletonList(child);
        RangePair receipt = new RangePair();
        receipt.start = folder;
        // A 6005 receipt is answered with 6006, whose first entry carries the child's syncKey 600
        // as its timestamp.
        server.send(receipt, 6005);
        GroupListBundle receiptAnswer = server.take(6006, WAIT).decode(GroupListBundle.class);
        assertEquals(Long.valueOf(600), receiptAnswer.entries.get(0).timestamp);

        LogRecord arrived = new LogRecord();
        arrived.startMillis = 700L;
        SettingEntry area = new SettingEntry();
        area.index = 71;
        area.label = "arrival-biz";
        area.target = arrived;
        SettingsBlock arrival = new SettingsBlock();
        arrival.code = 3;
        arrival.message = "k7001";
        arrival.source = "main";
        arrival.details = Collections.singletonList(area);
        // A 7001 arrival is answered with 7002: area index 71 becomes the item id, the target's
        // startMillis 700 its name as text, and the block's code 3 the revision.
        server.send(arrival, 7001);
        Catalog arrivalAnswer = server.take(7002, WAIT).decode(Catalog.class);
        assertEquals(Integer.valueOf(71), arrivalAnswer.items.get(0).id);
        assertEquals("700", arrivalAnswer.items.get(0).name);
        assertEquals(Integer.valueOf(3), arrivalAnswer.revision);

        Span section = new Span();
        section.depth = 91;
        section.kind = "data-biz";
        section.durationNanos = 900L;
        section.sampled = true;
        section.events = Collections.singletonList(record);
        Document data = new Document();
        data.version = 9;
        data.title = "k9001";
        data.subtitle = "topic";
        data.footer = "main";
        data.sections = Arrays.asList(section);
        // A 9001 data packet is answered with 9002: section depth 91 becomes the count, the
        // record's name the label, sampled the enabled flag, and the subtitle the answer's name.
        server.send(data, 9001);
        Index dataAnswer = server.take(9002, WAIT).decode(Index.class);
        assertEquals(Integer.valueOf(91), dataAnswer.entries.get(0).count);
        assertEquals("label", dataAnswer.entries.get(0).label);
        assertTrue(dataAnswer.entries.get(0).enabled);
        assertEquals("topic", dataAnswer.name);
    }

    @Test
    public void d_sendSyncMsgGoesUpAs2004() throws Exception {
        awaitConnected();
        // Accepted messages return true and go up as 2004 with the biz name and payload unchanged.
        assertTrue(LongLinkSyncServiceFactory.getLongLinkSyncService().sendSyncMsg("chat", "{\"text\":\"hi\"}"));
        NameValuePair message = server.take(2004, WAIT).decode(NameValuePair.class);
        assertEquals("chat", message.name);
        assertEquals("{\"text\":\"hi\"}", message.value);

        // A payload of 8193 characters is refused, returning false.
        char[] tooLong = new char[8193];
        assertFalse(LongLinkSyncServiceFactory.getLongLinkSyncService().sendSyncMsg("chat", new String(tooLong)));
    }

    @Test
    public void e_backgroundForegroundAndUserInfoReachTheService() throws Exception {
        awaitConnected();
        MPSync.appToBackground();
        // Going to the background drops the state to NOT_AVAILABLE and closes the link, which the
        // server logs.
        awaitState(SyncState.NOT_AVAILABLE);
        assertNotNull(server.takeEvent("closed ", WAIT));

        MPSync.appToForeground();
        awaitState(SyncState.CONNECTED);
        assertNotNull(server.takeEvent("register ", WAIT));

        MPSync.clearUserInfo();
        // With no user id set, clearUserInfo reaches the server as the prefix with an empty id.
        assertEquals("user ", server.takeEvent("user ", WAIT));
        try {
            MPSync.updateUserInfo("session");
            fail("no user id in the log context");
        } catch (IllegalStateException expected) {
            // MPLogger.setUserId has not been called
        }
        // Once the log context holds a user id, updateUserInfo succeeds and the server sees that
        // id.
        MPLogger.setUserId("u42");
        assertTrue(MPSync.updateUserInfo("session"));
        assertEquals("user u42", server.takeEvent("user ", WAIT));
    }

    @Test
    public void f_packetOfUnsupportedVersionIsRefusedWith4001() throws Exception {
        awaitConnected();
        // The client refuses this packet with a 4001 report naming version 2, and does not process
        // it as data: no 9002 arrives within 500 ms.
        server.sendPacket(new byte[] {2, 0x23, 0x29});

        LogRecord report = server.take(4001, WAIT).decode(LogRecord.class);
        assertEquals("syncVersionDismatch: 2", report.message);
        assertEquals("1", report.stack);
        assertEquals("3017", report.source);
        assertNull(server.take(9002, 500));
    }

    @Test
    public void g_amnetModeCallbacksGetMPSyncTypes() throws Exception {
        awaitConnected();
        // Switches to MPSync's own callback types; messages arrive wrapped, with the original
        // message still reachable.
        MPSync.initializeCombine();
        final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
        MPSync.addConnectionListener(new MPSyncStateCallback() {
            @Override
            public void onStateChange(MPSyncState state) {
                received.add(state);
            }
        });
        MPSync.registerBiz("alerts", new MPSyncCallback() {
            @Override
            public void onReceiveMessage(MPSyncMessage message) {
                received.add(message);
            }
        });
        server.push("alerts", "fire");
        MPSyncMessage message = (MPSyncMessage) received.poll(WAIT, TimeUnit.MILLISECONDS);
        assertEquals("fire", message.msgData);
        assertEquals("alerts", message.getOriginMessage().biz);

        MPSync.appToBackground();
        // Once the message is taken, only states remain in the queue, in order: NOT_AVAILABLE on
        // background, then CONNECTING and CONNECTED on return.
        assertEquals(MPSyncState.NOT_AVAILABLE, received.poll(WAIT, TimeUnit.MILLISECONDS));
        MPSync.appToForeground();
        assertEquals(MPSyncState.CONNECTING, received.poll(WAIT, TimeUnit.MILLISECONDS));
        assertEquals(MPSyncState.CONNECTED, received.poll(WAIT, TimeUnit.MILLISECONDS));
    }

    @Test
    public void h_packetShorterThanItsHeaderIsDropped() throws Exception {
        awaitConnected();
        // As the link's receive thread hands them over.
        ILongLinkCallBack callback = LongLinkServiceManager.getInstance(RuntimeEnvironment.getApplication())
                .getLongLinkCallback();
        // An empty packet and a two-byte direct packet are both shorter than a header and are
        // dropped silently, with no 4001 within 500 ms.
        callback.processPacketSync(new byte[0]);
        callback.onReceiveDirectData(new byte[] {1, 0x07});
        assertNull(server.take(4001, 500));
    }

    /**
     * Polls every 50 ms for up to WAIT, then asserts, so a link that never comes up fails here.
     */
    private static void awaitConnected() throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT;
        while (!MPSync.isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(MPSync.isConnected());
    }
}
