/*
 * Visitor ids count up from 1 per server, and the public lists keep event, answer and replay
 * bodies in arrival order for a test to read.
 */
package stubs.sdkservers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the survey and session-replay service that com.teldaro.TeldaRo calls, on 127.0.0.1 at
 * a free port. It registers visitors, answers a tracked event with the survey set up for that event
 * (surveys are set up with {@link #addSurvey}, as in the service's dashboard), and keeps the answers
 * and replay uploads it accepts.
 */
public final class SurveyServer implements AutoCloseable {
    private final HttpServer server;
    private final AtomicInteger nextVisitor = new AtomicInteger(1);
    private final Map<String, JsonObject> surveysByEvent = new ConcurrentHashMap<>();
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    public final List<JsonObject> responses = new CopyOnWriteArrayList<>();
    public final List<JsonObject> replays = new CopyOnWriteArrayList<>();

    public SurveyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk/1/visitors", ex -> {
            JsonObject out = new JsonObject();
            out.addProperty("visitorId", nextVisitor.getAndIncrement());
            reply(ex, 200, out);
        });
        server.createContext("/sdk/1/events", ex -> {
            JsonObject event = read(ex);
            events.add(event);
            JsonObject survey = surveysByEvent.get(event.get("event").getAsString());
            JsonObject out = new JsonObject();
            if (survey != null) out.add("survey", survey);
            reply(ex, 200, out);
        });
        server.createContext("/sdk/1/responses", ex -> {
            responses.add(read(ex));
            reply(ex, 200, new JsonObject());
        });
        server.createContext("/sdk/1/replays", ex -> {
            replays.add(read(ex));
            reply(ex, 200, new JsonObject());
        });
        server.start();
    }

    /** Sets up a survey that the event of that name triggers; replaySeconds > 0 also asks for a replay. */
    public void addSurvey(String eventName, int surveyId, String question, List<String> choices, int replaySeconds) {
        JsonObject survey = new JsonObject();
        survey.addProperty("id", surveyId);
        survey.addProperty("question", question);
        JsonArray array = new JsonArray();
        choices.forEach(array::add);
        survey.add("choices", array);
        if (replaySeconds > 0) {
            JsonObject replay = new JsonObject();
            replay.addProperty("seconds", replaySeconds);
            replay.addProperty("mediaRecordingUid", "rec-" + surveyId);
            survey.add("replay", replay);
        }
        surveysByEvent.put(eventName, survey);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Shared with FeedbackServer: an empty body reads as an empty object, and any other body must
     * be a JSON object or parsing throws.
     */
    static JsonObject read(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    /**
     * The length sent up front must match the bytes written, and closing the exchange ends the
     * response.
     */
    static void reply(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
