/*
 * Receives either a whole JSONObject or one value with its key; put takes the value first.
 */
package com.zalmeza.android.fpjs_pro_internal;

import org.json.JSONObject;

public interface JsonSink {
    void write(JSONObject json);

    void put(Object value, String key);
}
