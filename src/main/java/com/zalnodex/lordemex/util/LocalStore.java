/*
 * Buffers string values in memory under their preference keys and writes them all in one
 * preferences commit on flush. Reads see buffered values before stored ones. The single shared
 * instance is synchronized, so put, get and flush do not interleave.
 */
package com.zalnodex.lordemex.util;

import com.zalnodex.lordemex.helper.PrefUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Small values kept in memory and written to preferences together on flush.
 */
public final class LocalStore {

    private static final LocalStore INSTANCE = new LocalStore();
    private final Map<String, String> pending = new HashMap<String, String>();

    private LocalStore() {
    }

    public static LocalStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, String value) {
        pending.put(key, value);
    }

    public synchronized String get(String key) {
        // containsKey is used so that a buffered null is returned as null rather than falling
        // through to the stored value.
        return pending.containsKey(key) ? pending.get(key) : PrefUtil.getString(key);
    }

    public synchronized void flush() {
        if (pending.isEmpty()) {
            return;
        }
        android.content.SharedPreferences.Editor editor = PrefUtil.edit();
        for (Map.Entry<String, String> e : pending.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        // commit writes synchronously on the calling thread. The buffer is cleared afterwards
        // whatever commit returns.
        editor.commit();
        pending.clear();
    }
}
