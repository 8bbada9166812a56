/*
 * connect opens at most one socket and starts a daemon reader thread that connects, registers and
 * then reads frames until the socket fails. Received frames are handed to the receive executor,
 * and writes from any thread share one stream under this object's lock, which also guards socket,
 * out, registered and stopped. When the current reader ends, it clears the link and, unless
 * disConnect ran, schedules a Reconnect on the send executor after ReconnCtrl's delay.
 */
package com.alipay.mobile.rome.syncsdk.service;

import com.alipay.mobile.rome.syncsdk.LongLinkServiceManager;
import com.alipay.mobile.rome.syncsdk.Merge3001Config;
import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncsdk.config.LongLinkHostAddr;
import com.alipay.mobile.rome.syncsdk.config.ReconnCtrl;
import com.alipay.mobile.rome.syncsdk.connection.LinkManager;
import com.alipay.mobile.rome.syncsdk.connection.LinkState;
import com.alipay.mobile.rome.syncsdk.executor.MessageRunnable;
import com.alipay.mobile.rome.syncsdk.executor.SyncExecutors;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.sync.LinkSyncManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The long link: one TCP socket to the sync server at LongLinkHostAddr. A frame is a 4-byte
 * payload length, a 1-byte type and the payload. The client first sends REGISTER (its sync
 * identity, app name and verify info, one per line) and the server answers REGISTER; then SYNC
 * frames carry SyncPacketEncoder packets both ways, DIRECT frames carry direct packets down, USER
 * binds a user (user id and session, one per line; the server answers USER) and JSON carries
 * uplink JSON. A lost link is reconnected as ReconnCtrl allows, unless it was disconnected.
 */
public final class LongLinkService {

    public static final int FRAME_REGISTER = 1;
    public static final int FRAME_SYNC = 2;
    public static final int FRAME_DIRECT = 3;
    public static final int FRAME_USER = 4;
    public static final int FRAME_JSON = 5;

    private static final String TAG = "LongLinkService";
    private static final int ACTION_RECONNECT = 1;
    private static final LongLinkService INSTANCE = new LongLinkService();

    /**
     * Read once per frame in onFrame, so one frame's callbacks all use the same notifier.
     */
    private volatile ILongLinkNotifier notifier;
    /** The socket being connected or connected; null when there is none. */
    private Socket socket;
    private DataOutputStream out;
    private boolean registered;
    /**
     * True until connect and again after disConnect; while it is true, a lost link is not
     * reconnected.
     */
    private boolean stopped = true;

    private LongLinkService() {
    }

    public static LongLinkService getInstance() {
        return INSTANCE;
    }

    public void setLongLinkNotifier(ILongLinkNotifier notifier) {
        this.notifier = notifier;
    }

    /**
     * Starts the next connect from a fresh reconnect count.
     */
    public void initConnect() {
        ReconnCtrl.resetConnSeq();
    }

    public void connect() {
        final Socket s;
        synchronized (this) {
            // A socket that is connecting or connected makes connect a no-op, so repeated calls do
            // not open a second link.
            if (socket != null) {
                return;
            }
            stopped = false;
            socket = s = new Socket();
        }
        SyncExecutors.getImpl().getSendExecutor().cancel(new Reconnect());
        changeState(LinkState.CONNECTING);
        // The blocking connect and reads run on this thread, off the caller's; as a daemon it does
        // not keep the process alive.
        Thread reader = new Thread(() -> run(s), "sync_longlink");
        reader.setDaemon(true);
        reader.start();
    }

    public void disConnect() {
        Socket s;
        synchronized (this) {
            // Clearing socket here makes the reader's finally treat its socket as stale, so it
            // neither changes state nor reconnects; this method reports NOT_AVAILABLE itself.
            stopped = true;
            s = socket;
            socket = null;
            out = null;
            registered = false;
        }
        SyncExecutors.getImpl().getSendExecutor().cancel(new Reconnect());
        if (s != null) {
            closeQuietly(s);
            changeState(LinkState.NOT_AVAILABLE);
        }
    }

    /**
     * True only after the server's REGISTER answer, not as soon as TCP connects.
     */
    public synchronized boolean isConnected() {
        return registered;
    }

    public void sendPacketUplinkSync(byte[] data) {
        // Null data is ignored; with no output stream the packet is logged and dropped, not
        // queued.
        if (data != null && !write(FRAME_SYNC, data)) {
            LogUtils.w(TAG, "sendPacketUplinkSync: no link, " + data.length + " bytes dropped");
        }
    }

    public void sendPacketUplink(String json) {
        // This and setUserInfoChanged ignore write's result, so without a link the frame is lost
        // silently.
        write(FRAME_JSON, json.getBytes(StandardCharsets.UTF_8));
    }

    public void setUserInfoChanged(String userId, String sessionId) {
        // Null ids become empty lines: user u1 with no session sends u1 followed by a newline.
        write(FRAME_USER, (nonNull(userId) + "\n" + nonNull(sessionId)).getBytes(StandardCharsets.UTF_8));
    }

    private void run(Socket s) {
        try {
            // Ten-second connect timeout; a missing address or a failed connect throws into the
            // catch and ends as CONNECT_FAILED.
            s.connect(LongLinkHostAddr.getInstance().getAddress(), 10000);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            synchronized (this) {
                // disConnect or a newer connect may have replaced the socket during the blocking
                // connect; this reader then stops without registering.
                if (socket != s) {
                    return;
                }
                out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            }
            String register = manager().queryUserId() + "\n" + LongLinkAppInfo.getInstance().getAppName()
                    + "\n" + nonNull(LongLinkHostAddr.getInstance().getVerifyInfo());
            write(FRAME_REGISTER, register.getBytes(StandardCharsets.UTF_8));
            while (true) {
                // The loop leaves only through an exception: end of stream, a read error, or a
                // negative length that cannot size the array.
                byte[] payload = new byte[in.readInt()];
                int type = in.readUnsignedByte();
                in.readFully(payload);
                onFrame(type, payload);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "link closed: " + e);
        } finally {
            boolean current;
            boolean wasRegistered;
            synchronized (this) {
                // Only the reader of the current socket clears shared state and reconnects, so a
                // stale reader cannot tear down a newer link.
                current = socket == s;
                wasRegistered = registered;
                if (current) {
                    socket = null;
                    out = null;
                    registered = false;
                }
            }
            closeQuietly(s);
            if (current) {
                // A link lost after registering reports NOT_AVAILABLE; one that never registered
                // reports CONNECT_FAILED.
                changeState(wasRegistered ? LinkState.NOT_AVAILABLE : LinkState.CONNECT_FAILED);
                scheduleReconnect();
            }
        }
    }

    private void onFrame(int type, final byte[] payload) {
        final ILongLinkNotifier notifier = this.notifier;
        switch (type) {
            case FRAME_REGISTER:
                synchronized (this) {
                    registered = true;
                }
                // A successful registration restarts the backoff, so the next loss waits 1 s
                // again.
                ReconnCtrl.resetConnSeq();
                if (Merge3001Config.getInstance().isOnlyToLinkForInit()) {
                    // Sent on the reader thread, before CONNECTED is reported.
                    write(FRAME_SYNC, LinkSyncManager.getInstance().build3001Data());
                }
                changeState(LinkState.CONNECTED);
                if (notifier != null) {
                    // Callbacks go to the receive executor so the reader thread keeps reading.
                    receive(notifier::onLongLinkRegistered);
                }
                break;
            case FRAME_SYNC:
                if (notifier != null) {
                    receive(() -> notifier.onReceivedPacketSync(payload));
                }
                break;
            case FRAME_DIRECT:
                // Direct data goes to the manager whether or not a notifier is set.
                receive(() -> manager().onReceiveDirectData(payload));
                break;
            case FRAME_USER:
                if (notifier != null) {
                    receive(notifier::onLongLinkUserBinded);
                }
                break;
            default:
                // The payload has already been read in full, so framing stays in step.
                LogUtils.w(TAG, "unknown frame " + type);
        }
    }

    private static void receive(Runnable task) {
        SyncExecutors.getImpl().getReceiveExecutor().execute(task);
    }

    private boolean write(int type, byte[] payload) {
        // One lock around the whole frame keeps frames from different threads from interleaving;
        // each frame is flushed at once.
        synchronized (this) {
            if (out == null) {
                return false;
            }
            try {
                out.writeInt(payload.length);
                out.writeByte(type);
                out.write(payload);
                out.flush();
                return true;
            } catch (IOException e) {
                // A failed write only logs and returns false; the socket is not closed here.
                LogUtils.w(TAG, "write: " + e);
                return false;
            }
        }
    }

    private void scheduleReconnect() {
        synchronized (this) {
            // After disConnect no reconnect is scheduled.
            if (stopped) {
                return;
            }
        }
        // The third failure in a row waits 4 s; the seventh gets -1, and reconnecting stops.
        long delay = ReconnCtrl.nextDelay();
        if (delay < 0) {
            LogUtils.w(TAG, "reconnect stopped after repeated failures");
            return;
        }
        SyncExecutors.getImpl().getSendExecutor().scheduleDelayCommand(new Reconnect(), delay);
    }

    private static void changeState(LinkState state) {
        LinkManager.getImpl().setLinkState(state);
        // LinkManager is updated before the manager is told, so a manager that reads the state
        // sees the new one.
        manager().onLinkState(state);
    }

    private static LongLinkServiceManager manager() {
        return LongLinkServiceManager.getInstance(LongLinkAppInfo.getInstance().getContext());
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private final class Reconnect extends MessageRunnable {
        Reconnect() {
            super(ACTION_RECONNECT, null, 0);
        }

        @Override
        public void run() {
            // Runs on the send executor; connect returns at once if a socket already exists.
            connect();
        }
    }
}
