package com.zalnodex.lordemex.time;

/** The current time in milliseconds. */
public final class TimeProvider {

    private TimeProvider() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
