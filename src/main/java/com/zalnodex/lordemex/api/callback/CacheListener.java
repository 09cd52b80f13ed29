package com.zalnodex.lordemex.api.callback;

/**
 * Told when the cached answers of a request code change: new rows (changed), the same rows
 * refreshed (updated) or rows dropped (removed), or its request failed. param is the request's
 * parameters.
 */
public interface CacheListener {

    /** A listener that tells no new rows from refreshed ones takes both as an update. */
    default void onCacheChanged(int code, Object param) {
        onCacheUpdated(code, param);
    }

    default void onCacheUpdated(int code, Object param) {
    }

    default void onCacheRemoved(int code, Object param) {
    }

    /** The request for the code failed; the cached rows stay. */
    default void onCacheError(int code, Object param) {
    }
}
