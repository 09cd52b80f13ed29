/*
 * Reads and writes typed values in one private preferences file named "lordemex", reached through
 * the application instance. Every setter builds a fresh editor and commits it at once, so the
 * value is on disk when the call returns and the calling thread waits for that write. Getters fall
 * back to "", false, 0 or 0L for an unset key. Several methods are plain aliases that forward to
 * the same getter or setter.
 */
package com.zalnodex.lordemex.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnodex.lordemex.ThisApplication;

/**
 * The app's default preferences.
 */
public final class PrefUtil {

    private PrefUtil() {
    }

    public static SharedPreferences getPreferences() {
        return ThisApplication.getInstance().getSharedPreferences("lordemex", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit() {
        return getPreferences().edit();
    }

    public static SharedPreferences.Editor getEditor() {
        return edit();
    }

    /** The stored string, or "" (callers parse it as they read it, as SearchKeys does). */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        // commit, not apply, makes the write synchronous; its boolean success result is ignored
        // here and in the other setters.
        edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public static boolean isFlagSet(String key) {
        return getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).commit();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        edit().putInt(key, value).commit();
    }

    public static long getLong(String key) {
        return getPreferences().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        edit().putLong(key, value).commit();
    }

    public static void remove(String key) {
        edit().remove(key).commit();
    }
}
