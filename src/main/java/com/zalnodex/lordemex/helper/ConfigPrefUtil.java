package com.zalnodex.lordemex.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnodex.lordemex.ThisApplication;

/**
 * Values from the server's config (terms version, invitation points), kept apart from the user's
 * preferences.
 */
public final class ConfigPrefUtil {

    private ConfigPrefUtil() {
    }

    private static SharedPreferences prefs() {
        return ThisApplication.getInstance().getSharedPreferences("lordemex_config", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    /**
     * True when the value differs from the one seen at the previous call for this key; the current
     * value is then recorded as seen.
     */
    public static boolean hasChanged(String key) {
        SharedPreferences prefs = prefs();
        int current = prefs.getInt(key, 0);
        boolean changed = prefs.getInt(key + "_seen", 0) != current;
        prefs.edit().putInt(key + "_seen", current).commit();
        return changed;
    }
}
