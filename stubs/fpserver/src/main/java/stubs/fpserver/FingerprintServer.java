/*
 * The certificate is self-signed and made fresh on each start, valid for two days, so a client
 * reaches this server only through trustingSocketFactory, unlike a public HTTPS service whose
 * certificate chains to a public authority.
 */
package stubs.fpserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the device-fingerprint server the com.zalmeza SDK posts its signals to. It listens
 * with HTTPS on 127.0.0.1 at a free port (a key pair made with the JDK's keytool on start) and
 * answers each request (JSON, org.json calls that Android's copy has too) with a request id and a visitor id: one visitor id per distinct signal set,
 * the same id again for the same set.
 */
public final class FingerprintServer implements AutoCloseable {
    private static final String PASS = "fpserver";
    private final Map<String, String> visitors = new ConcurrentHashMap<>();
    private final HttpsServer server;
    private final SSLContext clientContext;

    public FingerprintServer() throws Exception {
        KeyStore keys = makeKeyStore();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS.toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/", exchange -> {
            byte[] answer;
            int status = 200;
            try (InputStream in = exchange.getRequestBody()) {
                JSONObject body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                String key = digest(canonical(body.getJSONObject("signals")));
                String visitorId = visitors.computeIfAbsent(key, k -> k.substring(0, 20));
                answer = new JSONObject().put("requestId", UUID.randomUUID().toString())
                        .put("visitorId", visitorId).toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 400;
                answer = new JSONObject().put("error", String.valueOf(e.getMessage())).toString()
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /** The server's address, for the SDK's endpoint setting. */
    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A socket factory that trusts this server's certificate. */
    public SSLSocketFactory trustingSocketFactory() {
        return clientContext.getSocketFactory();
    }

    /** How many distinct signal sets the server has seen. */
    public int visitorCount() {
        return visitors.size();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static KeyStore makeKeyStore() throws Exception {
        File file = File.createTempFile("fpserver", ".p12");
        file.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "fpserver", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", PASS, "-keypass", PASS)
                .redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(file)) {
            ks.load(in, PASS.toCharArray());
        }
        file.delete();
        return ks;
    }

    /** The JSON value with object keys sorted, so that one signal set gives one text. */
    private static String canonical(Object value) {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            TreeMap<String, String> sorted = new TreeMap<>();
            for (java.util.Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                sorted.put(k, canonical(o.get(k)));
            }
            StringBuilder b = new StringBuilder("{");
            sorted.forEach((k, v) -> b.append(JSONObject.quote(k)).append(':').append(v).append(','));
            return b.append('}').toString();
        }
        if (value instanceof JSONArray) {
            StringBuilder b = new StringBuilder("[");
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) b.append(canonical(a.get(i))).append(',');
            return b.append(']').toString();
        }
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }

    private static String digest(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
