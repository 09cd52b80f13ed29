/*
 * Reads the wall-clock time as a nullable Long, and a free-heap figure that a shared call counter
 * decides when to refresh.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class RuntimeStats {
    public static int callCount;
    public static int freeMemory;

    public static final Long getCurrentTimeMillis() {
        Outcome<Long, Throwable> value;
        try {
            value = new SuccessResult<>(Long.valueOf(System.currentTimeMillis()));
        } catch (Throwable th) {
            // Any Throwable from the clock becomes an ErrorResult instead of propagating to the
            // caller.
            value = new ErrorResult<>(th);
        }
        return SealedResultsKt.getOrNull(value);
    }

    // Refreshes the cached value only once every 6683150 calls
    public static int getFreeMemory() {
        int count = callCount;
        boolean cached = count % 6683150 != 0;
        callCount = count + 1;
        // A callCount of 0 refreshes the figure; counts 1 through 6683149 reuse it, and the next
        // refresh comes at 6683150.
        return cached ? freeMemory : (freeMemory = (int) Runtime.getRuntime().freeMemory());
    }
}
