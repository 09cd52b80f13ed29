/*
 * Keeps a JSON array of pending error entries, each holding a message and a type, as one
 * preference string. Every method is synchronized on the class, so a store or remove does its
 * read, change and write without another thread's update slipping in between. getPending returns a
 * freshly parsed copy on each call, and changes to that copy are not saved until written back.
 */
package com.zalnodex.lordemex.log;

import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error messages kept in preferences until they are sent to the server (request 99).
 */
public final class ErrorReporter {

    private static final String KEY = "pending_error_messages";

    private ErrorReporter() {
    }

    public static synchronized void store(String message, String type) {
        JSONArray pending = getPending();
        JSONObject entry = new JSONObject();
        JsonUtil.put(entry, "message", message);
        JsonUtil.put(entry, "type", type);
        pending.put(entry);
        PrefUtil.putString(KEY, pending.toString());
    }

    public static synchronized JSONArray getPending() {
        String stored = PrefUtil.getString(KEY);
        try {
            // An unset or unparsable stored value lands in the catch and yields an empty array.
            return stored == null ? new JSONArray() : new JSONArray(stored);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** Drops a message once the server has it. */
    public static synchronized void remove(JSONObject sent) {
        JSONArray pending = getPending();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < pending.length(); i++) {
            JSONObject entry = pending.optJSONObject(i);
            // Entries match by their JSON text, so every identical copy of the sent entry is
            // dropped.
            if (entry != null && !entry.toString().equals(sent.toString())) {
                kept.put(entry);
            }
        }
        PrefUtil.putString(KEY, kept.toString());
    }
}
