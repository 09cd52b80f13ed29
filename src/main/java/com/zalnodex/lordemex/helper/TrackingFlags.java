/*
 * Keeps one boolean per tracking id in its own private preferences file under "t" plus the id,
 * e.g. id 7 is stored as "t7". Unset ids read as false, and writes are committed synchronously.
 */
package com.zalnodex.lordemex.helper;

import android.content.Context;

/**
 * Which tracking ids have been sent, one preference flag each.
 */
public final class TrackingFlags {

    private TrackingFlags() {
    }

    public static boolean isTracked(Context context, int id) {
        return context.getSharedPreferences("tracking_flags", Context.MODE_PRIVATE).getBoolean("t" + id, false);
    }

    public static void setTracked(Context context, int id, boolean tracked) {
        context.getSharedPreferences("tracking_flags", Context.MODE_PRIVATE).edit().putBoolean("t" + id, tracked).commit();
    }
}
