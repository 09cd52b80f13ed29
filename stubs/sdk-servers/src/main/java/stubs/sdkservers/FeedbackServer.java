package stubs.sdkservers;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the feedback service that com.lorrovia.sdk submits user feedback to, on 127.0.0.1 at a
 * free port: it accepts each POST to /v1/feedback and keeps its JSON body.
 */
public final class FeedbackServer implements AutoCloseable {
    private final HttpServer server;
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();

    public FeedbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/feedback", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                SurveyServer.reply(ex, 405, new JsonObject());
                return;
            }
            received.add(SurveyServer.read(ex));
            JsonObject out = new JsonObject();
            out.addProperty("accepted", true);
            SurveyServer.reply(ex, 201, out);
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
