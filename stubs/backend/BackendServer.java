/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on this machine
 * (the JDK's com.sun.net.httpserver) answering the five login paths under /backend-api/ from the
 * request bodies, in the shape of the app's response models (code, message, data). A login hands
 * out a session token in the Authorization reply header; logout and appeal need it (401 without
 * a live one). One session per account: a new login ends the account's earlier session.
 * A run or test bans an account with ban(uid): its logins then answer is_banned, and its other
 * requests except the appeal are refused with 403.
 *
 * Start it with BackendServer.start(port) (0 picks a free port), or by hand with
 * `java -cp target/classes:<gson jar> backend.BackendServer 8080`, and point the app at url()
 * with the system property backend.url.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendServer {
    public static final String BASE_PATH = "/backend-api/";

    private final HttpServer server;
    private final Gson gson = new Gson();
    /** session token -> uid */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone number (or the carrier token standing for it) -> uid */
    private final Map<String, String> phoneAccounts = new ConcurrentHashMap<>();
    /** "channel:openid" -> uid */
    private final Map<String, String> oauthAccounts = new ConcurrentHashMap<>();
    /** tmp_token -> "channel:openid" waiting for a phone number */
    private final Map<String, String> pendingOauth = new ConcurrentHashMap<>();
    private final Set<String> appealed = ConcurrentHashMap.newKeySet();
    private final Set<String> banned = ConcurrentHashMap.newKeySet();
    /** Every exchange, in order. */
    public final List<Exchange> log = new CopyOnWriteArrayList<>();

    /** A request (path, headers, body) and its reply (status, Authorization token, body). */
    public static final class Exchange {
        public final String path;
        public final Headers headers;
        public final String body;
        public final int status;
        public final String token;
        public final String reply;

        Exchange(String path, Headers headers, String body, int status, String token, String reply) {
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.status = status;
            this.token = token;
            this.reply = reply;
        }

        @Override
        public String toString() {
            return "POST " + path + " " + headers.entrySet() + " " + body + " -> " + status
                    + (token != null ? " Authorization: " + token : "") + " " + reply;
        }
    }

    private BackendServer(HttpServer server) {
        this.server = server;
        server.createContext(BASE_PATH, this::handle);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** Bans the account: set by a run or test only. */
    public void ban(String uid) {
        banned.add(uid);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend.url=" + backend.url());
    }

    /** A reply: HTTP status, body, and the session token for the Authorization header or null. */
    private static final class Reply {
        final int status;
        final Map<String, Object> body = new LinkedHashMap<>();
        final String token;

        Reply(int status, int code, String message, Object data, String token) {
            this.status = status;
            this.token = token;
            body.put("code", code);
            body.put("message", message);
            if (data != null) {
                body.put("data", data);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
        JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        String uid = token == null ? null : sessions.get(token);

        Reply reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply = new Reply(405, 405, "method not allowed", null, null);
        } else if (uid != null && banned.contains(uid) && !path.startsWith("v2/auth/") && !path.equals("v2/user/appeal")) {
            reply = new Reply(403, 403, "account banned", null, null);
        } else if (path.equals("v2/auth/login")) {
            String loginToken = string(body, "login_token");
            reply = loginToken == null ? badRequest() : loginByPhone(loginToken, string(body, "tmp_token"));
        } else if (path.equals("v2/auth/sms_verify_and_login")) {
            String phone = string(body, "phone_number");
            String vcode = string(body, "vcode");
            boolean valid = string(body, "token") != null && phone != null && phone.matches("\\d{11}")
                    && vcode != null && vcode.matches("\\d{6}");
            reply = valid ? loginByPhone(phone, string(body, "tmp_token")) : badRequest();
        } else if (path.equals("v2/auth/oauth_login")) {
            reply = oauthLogin(string(body, "access_token"), string(body, "openid"), string(body, "channel"));
        } else if (path.equals("v2/user/logout")) {
            if (uid == null) {
                reply = unauthorized();
            } else {
                sessions.remove(token);
                reply = new Reply(200, 0, "ok", null, null);
            }
        } else if (path.equals("v2/user/appeal")) {
            if (uid == null) {
                reply = unauthorized();
            } else if (!appealed.add(uid)) {
                reply = new Reply(200, 400011, "already appealed", null, token);
            } else {
                reply = new Reply(200, 0, "ok", null, token);
            }
        } else {
            reply = new Reply(404, 404, "not found", null, null);
        }

        String json = gson.toJson(reply.body);
        log.add(new Exchange(path, exchange.getRequestHeaders(), text, reply.status, reply.token, json));
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (reply.token != null) {
            exchange.getResponseHeaders().set("Authorization", reply.token);
        }
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsString();
    }

    private static Reply badRequest() {
        return new Reply(200, 400000, "invalid request", null, null);
    }

    private static Reply unauthorized() {
        return new Reply(401, 401, "unauthorized", null, null);
    }

    /**
     * Logs in the account of this number, made on its first login. With a tmp_token, the
     * third-party account waiting under it is bound to this number first; a number that already
     * has one of that platform is refused with 400012.
     */
    private synchronized Reply loginByPhone(String phone, String tmpToken) {
        String uid = phoneAccounts.get(phone);
        String identity = null;
        if (tmpToken != null) {
            identity = pendingOauth.get(tmpToken);
            if (identity == null) {
                return badRequest();
            }
            String channel = identity.substring(0, identity.indexOf(':') + 1);
            for (Map.Entry<String, String> bound : oauthAccounts.entrySet()) {
                if (bound.getKey().startsWith(channel) && bound.getValue().equals(uid)) {
                    return new Reply(200, 400012, "phone number already bound", null, null);
                }
            }
        }
        boolean newUser = uid == null;
        if (newUser) {
            uid = "u" + (phoneAccounts.size() + 1);
            phoneAccounts.put(phone, uid);
        }
        if (identity != null) {
            pendingOauth.remove(tmpToken);
            oauthAccounts.put(identity, uid);
        }
        return session(uid, newUser);
    }

    /** A bound third-party account logs in; an unknown one gets a tmp_token to bind a number. */
    private synchronized Reply oauthLogin(String accessToken, String openid, String channel) {
        if (accessToken == null || openid == null || channel == null) {
            return badRequest();
        }
        String identity = channel + ":" + openid;
        String uid = oauthAccounts.get(identity);
        if (uid != null) {
            return session(uid, false);
        }
        String tmpToken = UUID.randomUUID().toString();
        pendingOauth.put(tmpToken, identity);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("new_user", true);
        data.put("is_banned", false);
        data.put("tmp_token", tmpToken);
        return new Reply(200, 0, "ok", data, null);
    }

    private Reply session(String uid, boolean newUser) {
        sessions.values().removeIf(uid::equals);
        String token = UUID.randomUUID().toString();
        sessions.put(token, uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", uid);
        data.put("new_user", newUser);
        data.put("is_banned", banned.contains(uid));
        return new Reply(200, 0, "ok", data, token);
    }
}
