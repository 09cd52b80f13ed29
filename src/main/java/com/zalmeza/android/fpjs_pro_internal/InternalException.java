/*
 * Runtime exception type that also holds a static uptime cache, which getUptime fills and reads.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.os.SystemClock;

public final class InternalException extends RuntimeException {
    
    public static int tickCounter;
    
    public static int cachedUptime;

    // Returns the cached uptime in milliseconds, refreshed once every 6562001 calls.
    public static int getUptime() {
        int counter = InternalException.tickCounter;
        int modded = counter % 6562001;
        InternalException.tickCounter = counter + 1;
        if (modded != 0) {
            return InternalException.cachedUptime;
        }
        // The first call, with tickCounter at 0, takes a reading; uptimeMillis is a long, and the
        // int cast makes the value wrap negative after about 24.8 days of uptime.
        return (InternalException.cachedUptime = (int) SystemClock.uptimeMillis());
    }
}
