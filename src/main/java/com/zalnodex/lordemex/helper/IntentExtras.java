package com.zalnodex.lordemex.helper;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Intent extras to and from JSON (screens opened from a server answer or a push message).
 */
public final class IntentExtras {

    private IntentExtras() {
    }

    /** Puts each value of extra into the intent: numbers, booleans and strings keep their type. */
    public static void apply(Intent intent, JSONObject extra) {
        for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = extra.opt(key);
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value != null && value != JSONObject.NULL) {
                intent.putExtra(key, value.toString());
            }
        }
    }

    /** The saved search the intent carries as JSON text in "save_list", or an empty one. */
    public static JSONObject getSaveList(Intent intent) {
        String json = intent.getStringExtra("save_list");
        try {
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
