package riskserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the device-risk SDK's server, on 127.0.0.1 at a free port (url()). A session window
 * is opened with an SDK key; its token lives tokenTtlMillis and a window opened with an older
 * window's token joins that one's session. Events are taken only under a live window token and
 * kept (events()). Silent network authentication opens a request for a number, names a check URL
 * on this server, and verifies the number once that URL was opened and the device reports success.
 */
public final class RiskServer implements AutoCloseable {
    /** One event as received: the session, the window token it came under, its code and its JSON. */
    public record RecordedEvent(String session, String window, int type, String event) {}

    private record Window(String session, long expiresAt) {}

    private static final class SnaRequest {
        final String session;
        final String mobileNumber;
        boolean checked;
        SnaRequest(String session, String mobileNumber) { this.session = session; this.mobileNumber = mobileNumber; }
    }

    private final Gson gson = new Gson();
    private final long tokenTtlMillis;
    private final HttpServer server;
    private final Map<String, Window> windows = new HashMap<>();
    private final Map<String, SnaRequest> snaRequests = new HashMap<>();
    private final Map<String, String> customerSessions = new HashMap<>();
    private final List<RecordedEvent> events = new ArrayList<>();
    private final List<String> networkData = new ArrayList<>();
    private final int eventBatchSize;

    public RiskServer(long tokenTtlMillis, int eventBatchSize) throws IOException {
        this.tokenTtlMillis = tokenTtlMillis;
        this.eventBatchSize = eventBatchSize;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<RecordedEvent> events() { return new ArrayList<>(events); }

    public synchronized List<String> networkData() { return new ArrayList<>(networkData); }

    public synchronized String customerSession(String session) { return customerSessions.get(session); }

    /** The session a token belongs to, if it is a live window's or the first token of a session with a live window. */
    private String liveSession(String token) {
        Window w = token == null ? null : windows.get(token);
        if (w == null) return null;
        long now = System.currentTimeMillis();
        if (w.expiresAt > now) return w.session;
        for (Window other : windows.values()) if (other.session.equals(w.session) && other.expiresAt > now && token.equals(w.session)) return w.session;
        return null;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            JsonObject body = "POST".equals(ex.getRequestMethod())
                ? gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class) : null;
            if (path.equals("/v1/session/window")) {
                String key = ex.getRequestHeaders().getFirst("X-Sdk-Key");
                if (key == null || key.isEmpty()) { send(ex, 401, null); return; }
                String device = body.get("deviceToken").getAsString();
                if (device.isEmpty()) device = UUID.randomUUID().toString();
                Window previous = windows.get(body.get("sessionWindowToken").getAsString());
                String token = UUID.randomUUID().toString();
                String session = previous != null ? previous.session : token;
                windows.put(token, new Window(session, System.currentTimeMillis() + tokenTtlMillis));
                customerSessions.putIfAbsent(session, body.get("sessionId").getAsString());
                JsonObject metadata = new JsonObject();
                metadata.addProperty("deviceToken", device);
                metadata.addProperty("sessionWindowToken", token);
                JsonObject config = new JsonObject();
                config.addProperty("isSNAEnabled", true);
                config.addProperty("isNetworkAnalyzerEnabled", true);
                config.addProperty("isLocationEnabled", true);
                config.addProperty("eventBatchSize", eventBatchSize);
                JsonObject out = new JsonObject();
                out.add("sessionMetadata", metadata);
                out.add("sigmaDeviceConfigResponse", config);
                send(ex, 200, out);
                return;
            }
            if (path.startsWith("/sna/check/")) {
                SnaRequest r = snaRequests.get(path.substring("/sna/check/".length()));
                if (r == null) { send(ex, 404, null); return; }
                r.checked = true;
                send(ex, 200, new JsonObject());
                return;
            }
            String session = liveSession(auth);
            if (session == null) { send(ex, 401, null); return; }
            if (path.equals("/v1/events")) {
                JsonArray list = body.getAsJsonArray("events");
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    events.add(new RecordedEvent(session, auth, o.get("type").getAsInt(), String.valueOf(o.get("event"))));
                }
                send(ex, 200, new JsonObject());
            } else if (path.equals("/v1/session/customer")) {
                customerSessions.put(session, body.get("customerSessionId").getAsString());
                send(ex, 200, new JsonObject());
            } else if (path.equals("/v1/network")) {
                networkData.add(body.toString());
                send(ex, 200, new JsonObject());
            } else if (path.equals("/v1/sna/start")) {
                String id = UUID.randomUUID().toString();
                snaRequests.put(id, new SnaRequest(session, body.get("mobileNumber").getAsString()));
                JsonObject out = new JsonObject();
                out.addProperty("snaRequestId", id);
                out.addProperty("snaUrl", url() + "sna/check/" + id);
                send(ex, 200, out);
            } else if (path.startsWith("/v1/sna/") && path.endsWith("/complete")) {
                SnaRequest r = snaRequests.remove(path.substring("/v1/sna/".length(), path.length() - "/complete".length()));
                if (r == null || !r.session.equals(session)) { send(ex, 404, null); return; }
                boolean verified = r.checked && "success".equals(body.get("status").getAsString());
                JsonObject out = new JsonObject();
                out.addProperty("status", verified ? 1 : 0);
                out.addProperty("message", (verified ? "verified " : "not verified ") + r.mobileNumber);
                send(ex, 200, out);
            } else {
                send(ex, 404, null);
            }
        }
    }

    private void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
