/*
 * Keeps the on/off setting for the disk cache, which is on by default. It also empties the app's
 * cache directory recursively, leaving the directory itself in place.
 */
package com.zalnodex.lordemex.helper;

import com.zalnodex.lordemex.ThisApplication;

import java.io.File;

/**
 * The on-disk image cache: whether it is on (the default) and clearing it.
 */
public final class DeviceCache {

    private DeviceCache() {
    }

    public static boolean isEnabled() {
        return PrefUtil.getBoolean("pref_cache_enabled", true);
    }

    public static void setEnabled(boolean on) {
        PrefUtil.putBoolean("pref_cache_enabled", on);
    }

    public static void clear() {
        delete(ThisApplication.getInstance().getCacheDir());
    }

    private static void delete(File dir) {
        // listFiles gives null when the path is not a readable directory, which ends that branch
        // quietly.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory; failed deletions are ignored.
                if (f.isDirectory()) {
                    delete(f);
                }
                f.delete();
            }
        }
    }
}
