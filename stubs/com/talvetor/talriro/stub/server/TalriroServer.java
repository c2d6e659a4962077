/*
 * Stand-in for the app's HTTP API server (the host UrlManager.serverUrl, WEB_SERVER and H5 point at,
 * which can't be had here). A small working replacement on 127.0.0.1 (port 18080 unless
 * -Dtalriro.server.port says otherwise) that answers the relative paths TalriroServerStubImpl and
 * the *Request classes post to: JSON bodies in, {"code":0,...} envelopes out as JSONResponse reads
 * them. State is in memory (ServerStore), seeded from stubs/server-data.json.
 *
 * Run alone: mvn -q -o compile exec:java -Dexec.mainClass=com.talvetor.talriro.stub.server.TalriroServer
 */
package com.talvetor.talriro.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class TalriroServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = Integer.getInteger("talriro.server.port", 18080);

    /** One answer to one posted path. */
    interface Path {
        JSONObject answer(Call call) throws Fail, JSONException;
    }

    /** A refusal the client reads from the envelope: code (and errorInfo) as JSONResponse parses them. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String errorInfo) {
            super(errorInfo);
            this.code = code;
        }
    }

    /** One request: its path, JSON body (or uploaded bytes) and the caller's token. */
    static final class Call {
        final String path;
        final JSONObject body;
        final byte[] upload;
        final String uploadName;
        final String token;
        final ServerStore store;

        Call(String path, JSONObject body, byte[] upload, String uploadName, String token, ServerStore store) {
            this.path = path;
            this.body = body;
            this.upload = upload;
            this.uploadName = uploadName;
            this.token = token;
            this.store = store;
        }

        /** The signed-in user; a missing or unknown token is refused with code -2. */
        JSONObject user() throws Fail, JSONException {
            JSONObject user = store.userByToken(token);
            if (user == null) {
                throw new Fail(-2, "token invalid");
            }
            return user;
        }

        JSONObject userOrNull() {
            return store.userByToken(token);
        }

        /** The first of the given body keys that holds a value ("" when none does). */
        String str(String... keys) {
            for (String key : keys) {
                Object value = body.opt(key);
                if (value != null && value != JSONObject.NULL && !String.valueOf(value).isEmpty()) {
                    return String.valueOf(value);
                }
            }
            return "";
        }

        int num(int fallback, String... keys) {
            String value = str(keys);
            try {
                return value.isEmpty() ? fallback : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String need(String what, String... keys) throws Fail, JSONException {
            String value = str(keys);
            if (value.isEmpty()) {
                throw new Fail(1, what + " missing");
            }
            return value;
        }
    }

    private static HttpServer server;
    private static ServerStore store;
    private static final Map<String, Path> paths = new HashMap<>();

    private TalriroServer() {
    }

    /**
     * Starts the server once; later calls (also from another class loader, as Robolectric's sandboxes
     * are) find it running on the port and return.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        if (isRunning()) {
            return;
        }
        store = new ServerStore(ServerStore.loadSeed());
        AccountPaths.register(paths);
        HomePaths.register(paths);
        SearchPaths.register(paths);
        PayPaths.register(paths);
        AddressPaths.register(paths);
        ConsultPaths.register(paths);
        VideoConsultPaths.register(paths);
        PhoneVideoOrderPaths.register(paths);
        WebPaths.register(paths);
        PersonalPaths.register(paths);
        ExpertSearchPaths.register(paths);
        BeforeConsultPaths.register(paths);
        DiagnosePaths.register(paths);
        DoctorPaths.register(paths);
        SchedulePaths.register(paths);
        VideoApplyPaths.register(paths);
        RecipePaths.register(paths);
        MedicineOrderPaths.register(paths);
        LogisticsPaths.register(paths);
        HospitalPaths.register(paths);
        WaitPaths.register(paths);
        TreatmentOrderPaths.register(paths);
        FollowUpPaths.register(paths);
        FollowUpChatPaths.register(paths);
        try {
            server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        } catch (BindException e) {
            // another class loader of this JVM (or a server started from the README) holds the port
            server = null;
            return;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", TalriroServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "talriro-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        try {
            // the statistics host the code names (TrackPaths): the run's hosts file gives it this address, a
            // loopback address of its own (port 80 of 127.0.0.1 is the video conference's site)
            HttpServer tracks = HttpServer.create(new InetSocketAddress("127.0.0.2", 80), 0);
            tracks.createContext("/", TalriroServer::handle);
            tracks.setExecutor(server.getExecutor());
            tracks.start();
        } catch (IOException e) {
            System.out.println("Talriro server stand-in: no statistics host on 127.0.0.2:80: " + e);
        }
        try {
            // the video conference's site (EChatServerStub's init info): it keeps no audio engine config for
            // the kit's check (AudioEngineConfig), which a refused connection would retry
            HttpServer site = HttpServer.create(new InetSocketAddress(HOST, 80), 0);
            site.createContext("/voeconf/", exchange -> send(exchange, 404, "text/plain", "no such file"));
            site.setExecutor(server.getExecutor());
            site.start();
        } catch (IOException e) {
            System.out.println("Talriro server stand-in: no video conference site on 127.0.0.1:80: " + e);
        }
    }

    public static String baseUrl() {
        return "http://" + HOST + ":" + PORT;
    }

    /**
     * The text message the server last sent to this phone number (its verify code), read from the
     * server's outbox as the phone's owner would read it.
     */
    public static String lastSms(String mobile) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + "/stub/sms?mobile="
                + URLEncoder.encode(mobile, "UTF-8")).openConnection();
        try (InputStream in = connection.getInputStream()) {
            String text = new String(readAll(in), StandardCharsets.UTF_8);
            return text.isEmpty() ? null : text;
        } finally {
            connection.disconnect();
        }
    }

    /** The statistics tracks the stand-in keeps (TrackPaths), one a line. */
    public static String tracks() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + "/stub/tracks").openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private static boolean isRunning() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + "/stub/ping").openConnection();
            connection.setConnectTimeout(300);
            connection.setReadTimeout(1000);
            try {
                return connection.getResponseCode() == 200;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/stub/ping")) {
                send(exchange, 200, "text/plain", "ok");
                return;
            }
            if (path.equals("/stub/sms")) {
                String mobile = query(exchange).getOrDefault("mobile", "");
                String sms;
                synchronized (store) {
                    sms = store.lastSms(mobile);
                }
                send(exchange, 200, "text/plain", sms == null ? "" : sms);
                return;
            }
            if (path.equals("/pacs/report")) {
                send(exchange, 200, "text/xml; charset=utf-8", PacsPaths.report(store, query(exchange).getOrDefault("reportId", "")));
                return;
            }
            if (path.equals("/blank.gif")) {
                TrackPaths.keep(store, exchange.getRequestURI().getRawQuery());
                send(exchange, 200, "image/gif", "");
                return;
            }
            if (path.equals("/stub/tracks")) {
                send(exchange, 200, "text/plain; charset=utf-8", TrackPaths.all(store));
                return;
            }
            if (path.startsWith("/h5/")) {
                String page;
                synchronized (store) {
                    page = WebPaths.page(store, path, exchange.getRequestURI().getRawQuery());
                }
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "no such page" : page);
                return;
            }
            if (path.startsWith("/files/")) {
                byte[] file = store.file(path.substring("/files/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain", "no such file");
                } else {
                    exchange.sendResponseHeaders(200, file.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(file);
                    }
                }
                return;
            }
            byte[] raw = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            JSONObject body = new JSONObject();
            byte[] upload = null;
            String uploadName = null;
            if (contentType != null && contentType.startsWith("multipart/")) {
                Multipart part = Multipart.first(raw, contentType);
                if (part != null) {
                    upload = part.data;
                    uploadName = part.fileName;
                }
            } else if (raw.length > 0) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    body = new JSONObject(text);
                } else {
                    for (Map.Entry<String, String> e : form(text).entrySet()) {
                        body.put(e.getKey(), e.getValue());
                    }
                }
            }
            for (Map.Entry<String, String> e : query(exchange).entrySet()) {
                if (!body.has(e.getKey())) {
                    body.put(e.getKey(), e.getValue());
                }
            }
            Path answer = find(path);
            String token = exchange.getRequestHeaders().getFirst("authentication");
            Call call = new Call(path, body, upload, uploadName, token, store);
            if (upload != null) {
                answer = HomePaths::upload;
            } else if (answer == null) {
                answer = GenericPaths.forPath(path);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "no such path: " + path);
                return;
            }
            JSONObject reply;
            try {
                synchronized (store) {
                    reply = answer.answer(call);
                }
                if (reply == null) {
                    reply = new JSONObject();
                }
                if (!reply.has("code")) {
                    reply.put("code", 0);
                }
            } catch (Fail fail) {
                reply = new JSONObject().put("code", fail.code).put("errorInfo", fail.getMessage())
                        .put("message", fail.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /**
     * The path as registered; a path behind a prefix (a server URL ending in a folder) is found by
     * its registered tail.
     */
    private static Path find(String path) {
        String tail = path;
        while (true) {
            Path found = paths.get(tail);
            if (found != null) {
                return found;
            }
            int next = tail.indexOf('/', 1);
            if (next < 0) {
                return null;
            }
            tail = tail.substring(next);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return query == null ? new HashMap<>() : form(query);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException ignored) {
                }
            }
        }
        return values;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** README start: serves until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        if (server == null) {
            System.out.println("Talriro server stand-in: " + baseUrl() + " is already served");
            return;
        }
        System.out.println("Talriro server stand-in on " + baseUrl());
        Thread.currentThread().join();
    }
}
