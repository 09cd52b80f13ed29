package com.zalnodex.lordemex.api.callback;

import android.database.Cursor;

import com.zalnodex.lordemex.cache.CacheDatabase;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's caches: objects in memory (images by URL), and the list answers kept in CacheDatabase
 * for the request codes the list screens read from it (timeline 268 and 257, liked items 259, a
 * user's items 260, news 261, comments 264, point history 267, search 271, sales history 272, the
 * tabs of listed 258 and bought 265 items and of ratings 266), with
 * the listeners told when those change.
 */
public final class CacheManager {

    public static final List<Integer> CACHED_CODES = Arrays.asList(257, 258, 259, 260, 261, 264, 265, 266, 267, 268, 271, 272);
    private static final List<String> PAGING = Arrays.asList("limit", "max_pager_id", "min_pager_id", "page");
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<Object, Object> memory = Collections.synchronizedMap(new HashMap<Object, Object>());
    private final Map<Integer, List<CacheListener>> listeners = new HashMap<Integer, List<CacheListener>>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Object key) {
        return (T) memory.get(key);
    }

    public void put(Object key, Object value) {
        memory.put(key, value);
    }

    public void clear() {
        memory.clear();
    }

    public synchronized void register(int code, CacheListener listener) {
        List<CacheListener> list = listeners.get(code);
        if (list == null) {
            list = new ArrayList<CacheListener>();
            listeners.put(code, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(int code, CacheListener listener) {
        List<CacheListener> list = listeners.get(code);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void addListener(int code, CacheListener listener) {
        register(code, listener);
    }

    public void removeListener(int code, CacheListener listener) {
        unregister(code, listener);
    }

    private synchronized List<CacheListener> listenersOf(int code) {
        List<CacheListener> list = listeners.get(code);
        return list == null ? new ArrayList<CacheListener>() : new ArrayList<CacheListener>(list);
    }

    public Entry getEntry(int code) {
        return new Entry(code);
    }

    public Entry getCache(int code) {
        return getEntry(code);
    }

    /**
     * Keeps an answer's "data" for a cached code (replacing the rows of that filter unless it is a
     * next page) and tells the listeners.
     */
    public void store(int code, JSONObject params, Object data, boolean nextPage) {
        if (!CACHED_CODES.contains(code) || data == null) {
            return;
        }
        String filter = filterOf(params);
        if (nextPage) {
            CacheDatabase.append(code, filter, data);
        } else {
            CacheDatabase.replace(code, filter, data);
        }
        for (CacheListener listener : listenersOf(code)) {
            listener.onCacheChanged(code, params);
        }
    }

    /** Tells the listeners of a cached code that its request failed. */
    public void notifyError(int code, JSONObject params) {
        for (CacheListener listener : listenersOf(code)) {
            listener.onCacheError(code, params);
        }
    }

    /** The parameters without paging, keys in order, as the rows' filter. */
    static String filterOf(JSONObject params) {
        TreeMap<String, Object> sorted = new TreeMap<String, Object>();
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!PAGING.contains(key)) {
                    sorted.put(key, String.valueOf(params.opt(key)));
                }
            }
        }
        return new JSONObject(sorted).toString();
    }

    /** The cached rows of one request code. */
    public static final class Entry {
        private final int code;

        Entry(int code) {
            this.code = code;
        }

        /**
         * Rows stored for these parameters, else for the latest request that had them among
         * others (a list read by fewer keys than it was asked with); all rows of the code when
         * params is null.
         */
        public Cursor query(JSONObject params) {
            if (params == null) {
                return CacheDatabase.query(code, null);
            }
            String filter = filterOf(params);
            List<String> stored = CacheDatabase.filters(code);
            if (!stored.contains(filter)) {
                for (String candidate : stored) {
                    if (includes(candidate, filter)) {
                        filter = candidate;
                        break;
                    }
                }
            }
            return CacheDatabase.query(code, filter);
        }

        private static boolean includes(String stored, String wanted) {
            try {
                JSONObject all = new JSONObject(stored);
                JSONObject some = new JSONObject(wanted);
                for (Iterator<String> keys = some.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!some.getString(key).equals(all.optString(key, null))) {
                        return false;
                    }
                }
                return true;
            } catch (org.json.JSONException e) {
                return false;
            }
        }

        public Cursor queryCursor(JSONObject params) {
            return query(params);
        }
    }
}
