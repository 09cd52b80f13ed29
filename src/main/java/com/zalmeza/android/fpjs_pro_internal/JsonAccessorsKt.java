/*
 * Reads a typed value from a JSONObject and returns null, instead of throwing, when the key is
 * missing or the value can't be read as that type.
 */
package com.zalmeza.android.fpjs_pro_internal;

import org.json.JSONObject;

public final class JsonAccessorsKt {

    public static final String getStringOrNull(JSONObject json, String key) {
        Object value;
        try {
            Object value2 = json.get(key);
            // A present value that is not a string, such as a number, yields null here rather than
            // its text.
            if (!(value2 instanceof String)) {
                value2 = null;
            }
            value = value2;
        } catch (Throwable th) {
            value = null;
        }
        return (String) value;
    }

    public static final Boolean getBooleanOrNull(JSONObject json, String key) {
        Object value;
        try {
            // org.json's getBoolean also accepts the strings "true" and "false" in any case.
            value = json.getBoolean(key);
        } catch (Throwable th) {
            value = null;
        }
        return (Boolean) value;
    }

    public static final Integer getIntOrNull(JSONObject json, String key) {
        Object value;
        try {
            // getInt coerces numbers and numeric strings, so 3.9 or "3.9" yields 3.
            value = json.getInt(key);
        } catch (Throwable th) {
            value = null;
        }
        return (Integer) value;
    }

    public static final Long getLongOrNull(JSONObject json, String key) {
        Object value;
        try {
            value = json.getLong(key);
        } catch (Throwable th) {
            value = null;
        }
        return (Long) value;
    }
}
