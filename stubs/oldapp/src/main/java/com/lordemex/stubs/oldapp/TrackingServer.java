package com.lordemex.stubs.oldapp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the ad-tracking server (jp.melviria.tracking): an HTTPS server on 127.0.0.1 with a
 * self-signed certificate made at start. It keeps every request it gets (the function from the
 * path and the fields of the AES-encrypted "xa" parameter), answers the app status request with
 * browser inactive and sending active, and every other request with "ok".
 */
public final class TrackingServer {

    /** One request: the function (the last part of the path) and its decrypted fields. */
    public static final class Hit {
        public final String function;
        public final Map<String, String> fields;

        Hit(String function, Map<String, String> fields) {
            this.function = function;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return function + fields;
        }
    }

    private final HttpsServer server;
    private final SSLContext ssl;
    private final byte[] aesKey;
    private final List<Hit> hits = Collections.synchronizedList(new ArrayList<Hit>());

    /** Starts on a free port; aesKey is the key the SDK encrypts "xa" with. */
    public TrackingServer(String aesKey) throws Exception {
        this.aesKey = aesKey.getBytes(StandardCharsets.UTF_8);
        ssl = selfSigned();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    /** host:port, the value for the SDK's domain settings. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sockets that trust this server's certificate (for HttpsURLConnection). */
    public SSLSocketFactory clientSocketFactory() {
        return ssl.getSocketFactory();
    }

    public List<Hit> hits() {
        synchronized (hits) {
            return new ArrayList<Hit>(hits);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String function = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> fields = new LinkedHashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals("xa")) {
                    fields.putAll(decrypt(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
                }
            }
        }
        hits.add(new Hit(function, fields));
        String body = "status".equals(function)
                ? "<app><browserStatus>inactive</browserStatus><packetStatus>active</packetStatus></app>"
                : "ok";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, String> decrypt(String base64) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            fields.put("error", e.toString());
        }
        return fields;
    }

    private static SSLContext selfSigned() throws Exception {
        File store = File.createTempFile("tracking-server", ".p12");
        store.delete();
        char[] pass = "changeit".toCharArray();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        store.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }
}
