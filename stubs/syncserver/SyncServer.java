/*
 * Stand-in for the sync server at the other end of the long link (the real one cannot be had): a
 * TCP server on 127.0.0.1 that speaks LongLinkService's frames and SyncPacketEncoder's packets. It
 * answers a client's registration and user binding, answers the client's sync keys (1001/3001)
 * with the 2001 items it has not seen, pushes each new item of a biz as 2001 at once, and keeps
 * every packet and event it receives (2002/2003 acks, 2004 messages, 4001 reports, 6006/7002/9002
 * answers) for whoever started it.
 *
 * Start it on the port of the manifest meta-data "sync_server" (39580):
 *   mvn -q compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.mainClass=syncserver.SyncServer
 * and type lines "push <biz> <data>"; what arrives is printed.
 */
package syncserver;

import com.alipay.mobile.rome.syncsdk.service.LongLinkService;
import com.alipay.mobile.rome.syncservice.codec.SyncPacketEncoder;
import com.squareup.wire.Message;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.messages.ExtendedInfo;
import app.messages.SyncDataMessage;
import app.messages.LogRecord;
import app.messages.NameValuePair;
import app.messages.BizSyncData;

public final class SyncServer implements Closeable {

    /** A sync packet received from a client. */
    public static final class Packet {
        public final int opcode;
        public final byte[] body;

        Packet(byte[] packet) {
            opcode = SyncPacketEncoder.getOpcode(packet);
            body = Arrays.copyOfRange(packet, SyncPacketEncoder.HEADER_LENGTH, packet.length);
        }

        public <T extends Message> T decode(Class<T> type) throws IOException {
            return SyncPacketEncoder.decode(body, type);
        }
    }

    private final ServerSocket serverSocket;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    /** Items of each biz in push order; an item's sync key is its position, from 1. */
    private final Map<String, List<String>> items = new LinkedHashMap<>();
    private final List<Packet> packets = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private boolean print;

    public SyncServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "sync-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Adds an item to a biz (ids are given in order of first push, from 1) and pushes it. */
    public void push(String biz, String data) {
        long key;
        synchronized (items) {
            List<String> list = items.get(biz);
            if (list == null) {
                items.put(biz, list = new ArrayList<>());
            }
            list.add(data);
            key = list.size();
        }
        for (Client client : clients) {
            client.sendItems(biz, key - 1);
        }
    }

    /** Sends a message under an opcode to every client. */
    public void send(Message message, int opcode) {
        sendPacket(SyncPacketEncoder.encode(message, opcode));
    }

    public void sendPacket(byte[] packet) {
        for (Client client : clients) {
            client.write(LongLinkService.FRAME_SYNC, packet);
        }
    }

    /** The next received packet of this opcode, or null after the timeout. */
    public Packet take(int opcode, long timeoutMillis) throws InterruptedException {
        return await(packets, p -> p.opcode == opcode, timeoutMillis);
    }

    /** The next event ("register id app", "user id", "json text", "closed id") with this start. */
    public String takeEvent(String prefix, long timeoutMillis) throws InterruptedException {
        return await(events, e -> e.startsWith(prefix), timeoutMillis);
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (Client client : clients) {
            client.socket.close();
        }
    }

    private synchronized <T> T await(List<T> list, java.util.function.Predicate<T> match, long timeoutMillis)
            throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
                T next = it.next();
                if (match.test(next)) {
                    it.remove();
                    return next;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    private synchronized <T> void record(List<T> list, T value, String text) {
        list.add(value);
        if (print) {
            System.out.println("received " + text);
        }
        notifyAll();
    }

    private void accept() {
        try {
            while (true) {
                Client client = new Client(serverSocket.accept());
                clients.add(client);
                Thread reader = new Thread(client, "sync-server-client");
                reader.setDaemon(true);
                reader.start();
            }
        } catch (IOException closed) {
            // server closed
        }
    }

    private final class Client implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        volatile String deviceIdentity;
        volatile String identity;
        volatile String appName;
        volatile boolean registered;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    byte[] payload = new byte[in.readInt()];
                    int type = in.readUnsignedByte();
                    in.readFully(payload);
                    onFrame(type, payload);
                }
            } catch (IOException closed) {
                // client gone
            } finally {
                clients.remove(this);
                record(events, "closed " + identity, "closed " + identity);
            }
        }

        private void onFrame(int type, byte[] payload) throws IOException {
            String[] lines = new String(payload, StandardCharsets.UTF_8).split("\n", -1);
            switch (type) {
                case LongLinkService.FRAME_REGISTER:
                    identity = deviceIdentity = lines[0];
                    appName = lines.length > 1 ? lines[1] : null;
                    registered = true;
                    write(LongLinkService.FRAME_REGISTER, new byte[0]);
                    record(events, "register " + identity + " " + appName, "register " + identity + " " + appName);
                    break;
                case LongLinkService.FRAME_USER:
                    identity = lines[0].isEmpty() ? deviceIdentity : lines[0];
                    write(LongLinkService.FRAME_USER, new byte[0]);
                    record(events, "user " + lines[0], "user " + lines[0]);
                    break;
                case LongLinkService.FRAME_JSON:
                    record(events, "json " + lines[0], "json " + lines[0]);
                    break;
                case LongLinkService.FRAME_SYNC:
                    Packet packet = new Packet(payload);
                    if (packet.opcode == 1001 || packet.opcode == 3001) {
                        answerSyncKeys(packet.decode(ExtendedInfo.class));
                    }
                    record(packets, packet, "packet " + packet.opcode + " (" + packet.body.length + " bytes)");
                    break;
                default:
                    break;
            }
        }

        /** Sends each biz's items after the client's key for it ("<kind>_<bizId>" entries). */
        private void answerSyncKeys(ExtendedInfo keys) {
            List<String> bizs;
            synchronized (items) {
                bizs = new ArrayList<>(items.keySet());
            }
            for (String biz : bizs) {
                long clientKey = 0;
                for (NameValuePair pair : keys.parts == null ? Collections.<NameValuePair>emptyList() : keys.parts) {
                    if (pair.name.endsWith("_" + bizId(biz))) {
                        clientKey = Math.max(clientKey, Long.parseLong(pair.value));
                    }
                }
                sendItems(biz, clientKey);
            }
        }

        void sendItems(String biz, long afterKey) {
            if (!registered) {
                return;
            }
            List<BizSyncData> references = new ArrayList<>();
            synchronized (items) {
                List<String> list = items.get(biz);
                for (int key = (int) afterKey + 1; key <= list.size(); key++) {
                    LogRecord record = new LogRecord();
                    record.region = list.get(key - 1);
                    BizSyncData reference = new BizSyncData();
                    reference.bizId = bizId(biz);
                    reference.name = biz;
                    reference.version = 1;
                    reference.isOpen = true;
                    reference.syncKey = (long) key;
                    reference.items = Collections.singletonList(record);
                    references.add(reference);
                }
            }
            if (references.isEmpty()) {
                return;
            }
            SyncDataMessage packet = new SyncDataMessage();
            packet.id = 1;
            packet.userId = identity;
            packet.appName = appName;
            packet.references = references;
            write(LongLinkService.FRAME_SYNC, SyncPacketEncoder.encode(packet, 2001));
        }

        private int bizId(String biz) {
            synchronized (items) {
                return new ArrayList<>(items.keySet()).indexOf(biz) + 1;
            }
        }

        void write(int type, byte[] payload) {
            synchronized (out) {
                try {
                    out.writeInt(payload.length);
                    out.writeByte(type);
                    out.write(payload);
                    out.flush();
                } catch (IOException e) {
                    // the reader sees the close
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        SyncServer server = new SyncServer(args.length > 0 ? Integer.parseInt(args[0]) : 39580);
        server.print = true;
        System.out.println("sync server on 127.0.0.1:" + server.getPort() + "; type: push <biz> <data>");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            String[] parts = line.trim().split(" ", 3);
            if (parts.length == 3 && parts[0].equals("push")) {
                server.push(parts[1], parts[2]);
            }
        }
        server.close();
    }
}
