package com.raltetia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the placement (ad) server: not the real service. It binds 127.0.0.1 on a free port,
 * answers v1/init, serves the layout in placement-layout.json for v1/experiences with a new
 * session and page instance, serves the images under images/ that the layout names, and keeps
 * the bodies posted to v2/events, v1/timings and v1/diagnostics so that a caller can see what the
 * library reported.
 */
public final class PlacementServer implements AutoCloseable {
    private final HttpServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<String> pages = new CopyOnWriteArrayList<>();

    public PlacementServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL of this server, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Bodies of the event batches posted to v2/events, oldest first. */
    public List<String> events() {
        return events;
    }

    /** Page identifiers of the layout requests, oldest first. */
    public List<String> pages() {
        return pages;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String method = exchange.getRequestMethod();
        if (method.equals("GET") && path.equals("/v1/init")) {
            reply(exchange, 200, "{\"clientSessionTimeoutMilliseconds\":1800000}");
        } else if (method.equals("POST") && path.equals("/v1/experiences")) {
            String page = exchange.getRequestHeaders().getFirst("rokt-page-identifier");
            pages.add(page);
            String session = exchange.getRequestHeaders().getFirst("rokt-session-id");
            if (session == null || session.isEmpty()) session = UUID.randomUUID().toString();
            reply(exchange, 200, layout()
                    .replace("$SESSION", session)
                    .replace("$PAGE_INSTANCE", UUID.randomUUID().toString())
                    .replace("$PAGE", page == null ? "" : page)
                    .replace("$BASE", url()));
        } else if (method.equals("GET") && path.startsWith("/images/") && PlacementServer.class.getResource(path) != null) {
            try (InputStream in = PlacementServer.class.getResourceAsStream(path)) {
                byte[] image = in.readAllBytes();
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, image.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(image);
                }
            }
        } else if (method.equals("POST") && path.equals("/v2/events")) {
            events.add(body);
            reply(exchange, 200, "");
        } else if (method.equals("POST") && (path.equals("/v1/timings") || path.equals("/v1/diagnostics"))) {
            reply(exchange, 200, "");
        } else {
            reply(exchange, 404, "");
        }
    }

    private static String layout() throws IOException {
        try (InputStream in = PlacementServer.class.getResourceAsStream("/placement-layout.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the server until the process ends and prints its address. */
    public static void main(String[] args) throws IOException {
        System.out.println(new PlacementServer().url());
    }
}
