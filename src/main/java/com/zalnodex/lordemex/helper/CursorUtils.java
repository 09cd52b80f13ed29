package com.zalnodex.lordemex.helper;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of the cache database (columns _id, json) as JSON.
 */
public final class CursorUtils {

    private CursorUtils() {
    }

    /** The current row's JSON, or an empty object when it is missing or not JSON. */
    public static JSONObject toJson(Cursor cursor) {
        try {
            String json = cursor.getString(cursor.getColumnIndexOrThrow("json"));
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject toJsonObject(Cursor cursor) {
        return toJson(cursor);
    }
}
