/*
 * Wraps org.json so callers avoid checked exceptions. put turns a JSONException into
 * IllegalArgumentException, and the raw-resource readers turn I/O and parse failures into
 * IllegalStateException. The getters return null or a default for a null object or a missing key.
 * readRaw loads a res/raw file as UTF-8 text, loadRaw parses it into whatever value the file
 * holds, and the many read and load names forward to these. The list helpers copy JSONArray
 * elements into new ArrayLists and treat a null array as empty.
 */
package com.zalnodex.lordemex.helper;

import com.zalnodex.lordemex.ThisApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * JSONObject access without checked exceptions. A missing key or JSON null reads as null for
 * strings and as the default for numbers and booleans.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static JSONObject put(JSONObject json, String key, Object value) {
        try {
            // org.json rejects a non-finite double such as NaN, which surfaces here as
            // IllegalArgumentException; a null value removes the key.
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // Returns the same object so calls can be chained.
        return json;
    }

    public static JSONObject putValue(JSONObject json, String key, Object value) {
        return put(json, key, value);
    }

    public static JSONObject putJson(JSONObject json, String key, Object value) {
        return put(json, key, value);
    }

    public static Object remove(JSONObject json, String key) {
        // Returns the removed value, or null when the key was absent or json is null.
        return json == null ? null : json.remove(key);
    }

    /** A copy of the array without the element at index. */
    public static JSONArray remove(int index, JSONArray array) {
        // [a,b,c] with index 1 gives [a,c]; an out-of-range index copies every element.
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (i != index) {
                result.put(array.opt(i));
            }
        }
        return result;
    }

    public static String getString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so both give null; any other
        // value comes back as text, e.g. 5 as "5".
        return json == null || json.isNull(key) ? null : json.optString(key);
    }

    public static String optString(JSONObject json, String key) {
        String value = getString(json, key);
        return value == null ? "" : value;
    }

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JSONObject json, String key, int defValue) {
        // optInt also converts numeric strings and truncates doubles: "12" gives 12 and 3.9 gives
        // 3; anything else gives defValue.
        return json == null ? defValue : json.optInt(key, defValue);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static double getDouble(JSONObject json, String key) {
        return json == null ? 0d : json.optDouble(key, 0d);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return getBoolean(json, key, false);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defValue) {
        // optBoolean also accepts the strings "true" and "false" in any case.
        return json == null ? defValue : json.optBoolean(key, defValue);
    }

    public static long getTimestamp(JSONObject json, String key) {
        // Read as a plain long, 0 when absent; no unit conversion is done.
        return getLong(json, key);
    }

    /** The text of a raw resource (a JSON file under res/raw). */
    public static String readRaw(int rawId) {
        try (InputStream in = ThisApplication.getInstance().getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The chunks are collected as bytes and decoded once at the end, so a multi-byte UTF-8
            // character split across two reads stays intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A raw JSON file read as a JSONObject or JSONArray. */
    public static Object loadRaw(int rawId) {
        try {
            // nextValue returns the first JSON value in the text, object or array as the file
            // holds.
            return new JSONTokener(readRaw(rawId)).nextValue();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object readRawJson(int rawId) {
        return loadRaw(rawId);
    }

    public static Object readRawResource(int rawId) {
        return loadRaw(rawId);
    }

    public static JSONArray readRawArray(int rawId) {
        // The cast throws ClassCastException when the file holds an object rather than an array.
        return (JSONArray) loadRaw(rawId);
    }

    public static JSONArray loadJsonArray(int rawId) {
        return readRawArray(rawId);
    }

    public static JSONArray loadRawJsonArray(int rawId) {
        return readRawArray(rawId);
    }

    public static JSONArray loadConfigArray(int rawId) {
        return readRawArray(rawId);
    }

    /**
     * The cast is not checked for each element, so a wrong T fails only where the caller reads an
     * element.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(JSONArray array) {
        List<T> list = new ArrayList<T>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add((T) array.opt(i));
        }
        return list;
    }

    public static List<String> toStringList(JSONArray array) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // optString turns each element into text, so a number comes out as "5" rather than
            // failing.
            list.add(array.optString(i));
        }
        return list;
    }

    public static List<JSONObject> toJsonObjectList(JSONArray array) {
        // The elements are kept as they are; nothing checks that they are JSONObjects.
        return toList(array);
    }

    /** Each element made into a model through its constructor taking a JSONObject. */
    public static <T> List<T> toModelList(JSONArray array, Class<T> type) {
        List<T> list = new ArrayList<T>();
        try {
            // getConstructor finds only public constructors. A missing constructor, or one that
            // throws, becomes an IllegalStateException.
            Constructor<T> constructor = type.getConstructor(JSONObject.class);
            for (int i = 0; array != null && i < array.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to the constructor.
                list.add(constructor.newInstance(array.optJSONObject(i)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
