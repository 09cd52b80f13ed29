/*
 * Wraps an Android LruCache keyed by string, with each entry's weight taken from the given
 * SizeCalculator and the least recently used entries evicted once total weight exceeds maxSize.
 * put leaves an existing entry in place.
 */
package com.lordemex.dashi.data.memory;

import android.util.LruCache;

public class MemoryCache<T> {

    private LruCache<String, T> map;

    public interface SizeCalculator<K, V> {

        int weigh(K key, V value);

    }

    public MemoryCache(int maxSize, final SizeCalculator<String, T> sizeCalculator) {
        map = new LruCache<String, T>(maxSize) {

            @Override
            protected int sizeOf(String key, T value) {
                return sizeCalculator.weigh(key, value);
            }
        };
    }

    public T get(String key) {
        return map.get(key);
    }

    public void put(String key, T value) {
        // Holding the map's lock across the check and the store keeps two concurrent put calls for
        // one key from both storing.
        synchronized (map) {
            if (map.get(key) == null) {
                map.put(key, value);
            }
        }
    }

    public void clear() {
        map.evictAll();
    }

    public LruCache<String, T> getMap() {
        return map;
    }
}
