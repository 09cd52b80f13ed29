package com.zalmeza.android.fpjs_pro_internal;

import android.os.SystemClock;

/**
 * The seeds the obfuscated dispatchers mix in as noise: the uptime in milliseconds, cut to an int,
 * read again on every 8192nd call like the SDK's other cached seeds.
 */
public final class SignalSnapshot {
    private static int calls;
    private static int cached;

    public static int nextSeed() {
        if (calls++ % 8192 == 0) {
            cached = (int) SystemClock.elapsedRealtime();
        }
        return cached;
    }
}
