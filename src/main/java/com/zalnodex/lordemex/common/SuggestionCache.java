/*
 * A process-wide singleton mapping typed text to its suggestion list. Both put and get synchronize
 * on the instance, so all threads share one consistent map.
 */
package com.zalnodex.lordemex.common;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keyword suggestions by the text typed, the last 50 kept in memory. */
public final class SuggestionCache {

    private static final SuggestionCache INSTANCE = new SuggestionCache();
    /**
     * The access-order map (third argument true) moves each read entry to the end. When a 51st key
     * is added, removeEldestEntry drops the least recently used one.
     */
    private final Map<String, List<String>> cache = new LinkedHashMap<String, List<String>>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, List<String>> eldest) {
            return size() > 50;
        }
    };

    private SuggestionCache() {
    }

    public static SuggestionCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, List<String> suggestions) {
        if (key != null) {
            cache.put(key, suggestions);
        }
    }

    public synchronized List<String> get(String key) {
        return cache.get(key);
    }
}
