/*
 * Persists the listing form's draft Bundle in its own private preferences file and rebuilds a
 * Bundle from it. save replaces the whole stored draft, while remove and clear drop one key or
 * everything. Int, boolean and long values keep their type through a save and load; every other
 * non-null value comes back as its toString text.
 */
package com.zalnodex.lordemex.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zalnodex.lordemex.ThisApplication;

/**
 * The listing form's draft: string, int and boolean values of a Bundle kept in preferences.
 */
public final class DraftStorage {

    private DraftStorage() {
    }

    private static SharedPreferences prefs() {
        return ThisApplication.getInstance().getSharedPreferences("exhibit_draft", Context.MODE_PRIVATE);
    }

    public static void save(Bundle bundle) {
        // clear() first makes the stored draft exactly the Bundle's keys, so a key missing from
        // the Bundle is deleted rather than left over from an older draft.
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value != null) {
                // For example, a Float 1.5 is saved, and later loaded, as the String "1.5"; null
                // values are skipped.
                editor.putString(key, value.toString());
            }
        }
        editor.commit();
    }

    public static Bundle load() {
        Bundle bundle = new Bundle();
        for (java.util.Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            Object value = e.getValue();
            if (value instanceof Integer) {
                bundle.putInt(e.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(e.getKey(), (Boolean) value);
            } else if (value instanceof Long) {
                bundle.putLong(e.getKey(), (Long) value);
            } else {
                bundle.putString(e.getKey(), String.valueOf(value));
            }
        }
        return bundle;
    }

    public static void remove(String key) {
        prefs().edit().remove(key).commit();
    }

    public static void clear() {
        prefs().edit().clear().commit();
    }
}
