/*
 * Sends numbered JSON requests to the server and hands each answer back on the main thread.
 * execute reads the current auth token and queues the work on one background thread, where open
 * builds the connection (a query string for GET, a JSON body built by body for any other method)
 * and the answer is read into a JSONObject. deliver then posts to the main looper: a success
 * updates CacheManager before the callback runs, and a failure notifies cache listeners, shows a
 * dialog or toast, then calls onApiError. The base URL must be set before a request is built,
 * which execute does lazily through init.
 */
package com.zalnodex.lordemex.api;

import android.os.Handler;
import android.os.Looper;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.callback.CacheManager;
import com.zalnodex.lordemex.helper.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The JSON API client. Each request is named by its code and goes to &lt;base URL&gt;/&lt;code&gt;:
 * get sends the parameters as a query, every other form posts them as a JSON body. The signed-in
 * user's token goes in the Authorization header. Answers reach the callback on the main thread.
 * A 5xx answer or no answer shows the internal server error dialog; a refused request (4xx) shows
 * its first error message, then the callback's onApiError runs. The "data" of an answer to a
 * cached request code is kept in CacheManager before the callback runs.
 * The base URL is the string resource api_base_url, or the system property
 * com.zalnodex.lordemex.api.baseUrl when set.
 */
public final class ApiClient {

    /**
     * One thread runs every request, so requests run one after another in the order they were made
     * and a slow one delays the rest.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Null until init runs; open reads it on the worker thread.
     */
    private static String baseUrl;

    private ApiClient() {
    }

    public static void init() {
        // The system property wins over the resource, so the app can be pointed at another server
        // without changing resources.
        baseUrl = System.getProperty("com.zalnodex.lordemex.api.baseUrl",
                ThisApplication.getInstance().getString(R.string.api_base_url));
    }

    public static void get(int code, JSONObject params, ApiCallback callback) {
        execute("GET", code, params, callback);
    }

    public static void post(int code, JSONObject params, ApiCallback callback) {
        execute("POST", code, params, callback);
    }

    /**
     * Like post, each of these names sends a POST with the same JSON body; they differ only in
     * name.
     */
    public static void request(int code, JSONObject params, ApiCallback callback) {
        execute("POST", code, params, callback);
    }

    public static void send(int code, JSONObject params, ApiCallback callback) {
        execute("POST", code, params, callback);
    }

    public static void sendRequest(int code, JSONObject params, ApiCallback callback) {
        execute("POST", code, params, callback);
    }

    /** A list's first page: its rows replace the cached ones. */
    public static void sendRequestRefresh(int code, JSONObject params, ApiCallback callback) {
        execute("POST", code, params, callback);
    }

    /** A list's next page: its rows are added after the cached ones. */
    public static void sendRequestNext(int code, JSONObject params, ApiCallback callback) {
        // Whether rows are appended is decided in deliver by params holding max_pager_id, not by
        // which of these methods is called; without that key this replaces the cached rows like
        // any other post.
        execute("POST", code, params, callback);
    }

    public static void sendPaged(int code, JSONObject params, ApiCallback callback) {
        execute("POST", code, params, callback);
    }

    public static void requestWithAuth(int code, JSONObject params, ApiCallback callback) {
        execute("POST", code, params, callback);
    }

    public static void postMultipart(int code, JSONObject params, ApiCallback callback) {
        execute("POST", code, params, callback);
    }

    public static void upload(int code, JSONObject params, ApiCallback callback) {
        execute("POST", code, params, callback);
    }

    private static void execute(final String method, final int code, final JSONObject params,
                                final ApiCallback callback) {
        // Lazy set-up, so a request made before init still gets a base URL.
        if (baseUrl == null) {
            init();
        }
        // Read on the calling thread when the request is made, so a queued request carries the
        // token that was current when it was queued, even if a login or logout happens before it
        // runs.
        final String token = ThisApplication.getInstance().getAuthToken();
        EXECUTOR.execute(new Runnable() {
            public void run() {
                int status = 0;
                JSONObject body = null;
                try {
                    HttpURLConnection connection = open(method, code, params, token);
                    status = connection.getResponseCode();
                    // Error statuses are read from the error stream; getErrorStream can give null,
                    // which becomes an empty body.
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String text = in == null ? "" : read(in);
                    // An empty answer parses as {}, so body is non-null whenever a status and a
                    // parsable answer were read.
                    body = StringUtil.isEmpty(text) ? new JSONObject() : new JSONObject(text);
                } catch (IOException | JSONException e) {
                    // Any I/O failure, timeout or unparsable answer becomes status 0, even after
                    // the server answered 200, so body is non-null in every 2xx case that reaches
                    // deliver.
                    status = 0;
                }
                deliver(code, params, status, body, callback);
            }
        });
    }

    private static HttpURLConnection open(String method, int code, JSONObject params, String token)
            throws IOException {
        // For example, base URL B and code 268 give B/268.
        String url = baseUrl + "/" + code;
        // A GET with null or empty params sends no query; other methods never get one.
        if ("GET".equals(method) && params != null && params.length() > 0) {
            StringBuilder query = new StringBuilder();
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Keys follow the JSONObject's iteration order; {"page":2,"q":"a b"} gives
                // ?page=2&q=a+b, since URLEncoder turns a space into +.
                query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(params.opt(key).toString(), "UTF-8"));
            }
            url += query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Connecting times out after 10 s and reading after 20 s; either throws IOException and
        // ends as status 0.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        // The token is sent as the whole header value with no scheme prefix; with no token the
        // header is left out.
        if (!StringUtil.isEmpty(token)) {
            connection.setRequestProperty("Authorization", token);
        }
        if (!"GET".equals(method)) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // The body is written here, before execute calls getResponseCode.
                out.write(body(params).toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    /** The parameters as posted: a File (a photo of a listing) goes as its content in Base64. */
    private static JSONObject body(JSONObject params) throws IOException {
        JSONObject body = new JSONObject();
        try {
            // With null params the loop runs over the new, empty object's keys, so nothing is
            // added and {} is posted.
            for (Iterator<String> keys = params != null ? params.keys() : body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = params.opt(key);
                // A File is read whole into memory and encoded without line breaks; other values
                // are copied across as they are.
                body.put(key, value instanceof java.io.File ? android.util.Base64.encodeToString(
                        readBytes(new java.io.FileInputStream((java.io.File) value)), android.util.Base64.NO_WRAP) : value);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return body;
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Stops at the first read that returns 0 or -1; the try closes the stream, including a
            // FileInputStream opened by body.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void deliver(final int code, final JSONObject params, final int status,
                                final JSONObject body, final ApiCallback callback) {
        // Runs on the main looper so callbacks, toasts and dialogs reach the UI on its own thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ThisApplication app = ThisApplication.getInstance();
                if (status >= 200 && status < 300) {
                    // store ignores codes outside CacheManager's list and a missing "data"; a
                    // max_pager_id parameter marks the answer as a next page, appended rather than
                    // replacing.
                    CacheManager.getInstance().store(code, params, body.opt("data"),
                            params != null && params.has("max_pager_id"));
                    if (callback != null) {
                        callback.onApiResponse(new ApiResponse(code, params, body));
                    }
                    return;
                }
                ApiError error = new ApiError(code, params, status, body);
                // Cache listeners hear of the failure before the dialog, toast or callback.
                CacheManager.getInstance().notifyError(code, params);
                // Status 0 (no connection, timeout, bad JSON) and 5xx show the internal server
                // error dialog, with no toast.
                if (status == 0 || status >= 500) {
                    app.showInternalServerError();
                } else if (!StringUtil.isEmpty(error.getMessage())) {
                    app.showToast(error.getMessage());
                }
                if (callback != null) {
                    callback.onApiError(error);
                }
            }
        });
    }
}
