/*
 * Keeps the server's master data as one JSONObject in memory, loaded lazily from preferences or
 * the shipped raw file, and replaces it when a refresh fetch succeeds. The getters read through
 * config(), while refresh stores the fetched "data" in memory and in preferences together with its
 * fetch time, which needsRefresh compares against the 24-hour age.
 */
package com.zalnodex.lordemex.cache;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.time.TimeProvider;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's master data (categories, sizes, shipping, banks, "Config" values) under their
 * names. It starts from the copy shipped in res/raw/config.json or the last one fetched, and
 * refresh fetches it again (request 1) at most once a day unless forced.
 */
public final class ConfigLoader {

    public static final int REQUEST_CONFIG = 1;
    /**
     * 24 hours in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long MAX_AGE = 24 * 3600 * 1000L;
    private static JSONObject config;

    private ConfigLoader() {
    }

    private static synchronized JSONObject config() {
        if (config == null) {
            String stored = PrefUtil.getString("config_cache");
            try {
                // The last fetched copy is preferred over the shipped one; any failure to read or
                // parse leaves an empty object, so get returns null and getArray an empty array.
                config = !stored.isEmpty() ? new JSONObject(stored)
                        : new JSONObject(JsonUtil.readRaw(R.raw.config));
            } catch (Exception e) {
                config = new JSONObject();
            }
        }
        return config;
    }

    public static JSONObject get(String name) {
        return config().optJSONObject(name);
    }

    public static JSONObject getObject(String name) {
        return get(name);
    }

    public static JSONObject getConfig(String name) {
        return get(name);
    }

    public static JSONArray getArray(String name) {
        JSONArray array = config().optJSONArray(name);
        // Never null, so callers can loop over it without a check.
        return array != null ? array : new JSONArray();
    }

    public static JSONArray getJsonArray(String name) {
        return getArray(name);
    }

    public static JSONArray loadJsonArray(String name) {
        return getArray(name);
    }

    /** Points a new user gets for an invitation code, from "Config". */
    public static int getDefaultIvPoint() {
        return JsonUtil.getInt(get("Config"), "IV_POINT", 0);
    }

    public static boolean needsRefresh() {
        return TimeProvider.now() - PrefUtil.getLong("config_fetched_at") > MAX_AGE;
    }

    public static void refresh(boolean force) {
        if (force || needsRefresh()) {
            // A GET with no parameters, so the URL is just the base URL followed by /1.
            ApiClient.get(REQUEST_CONFIG, null, new ApiCallback() {
                public void onApiResponse(ApiResponse response) {
                    JSONObject data = response.getJson().optJSONObject("data");
                    // An answer whose "data" is not an object changes nothing, so the fetch time
                    // stays old and the next refresh call tries again.
                    if (data != null) {
                        // Uses the same lock as config() and clearMemory, so they see the new
                        // object.
                        synchronized (ConfigLoader.class) {
                            config = data;
                        }
                        PrefUtil.putString("config_cache", data.toString());
                        PrefUtil.putLong("config_fetched_at", TimeProvider.now());
                    }
                }

                // Failures are ignored here; the current config stays, and ApiClient still shows
                // its dialog or toast.
                public void onApiError(ApiError error) {
                }
            });
        }
    }

    public static void update() {
        refresh(false);
    }

    public static synchronized void clearMemory() {
        // The next read loads again from preferences, or from the raw file if nothing is stored.
        config = null;
    }
}
