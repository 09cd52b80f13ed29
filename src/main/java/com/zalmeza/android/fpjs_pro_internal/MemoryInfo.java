/*
 * Provides small numeric conversions plus a cached read of the runtime's maximum heap size, which
 * a shared call counter decides when to refresh.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MemoryInfo {
    public static int maxMemory;
    public static int callCount;

    public static final Integer toIntOrNull(long value) {
        // A long outside int range, such as 3000000000, yields null.
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            return (int) value;
        }
        return null;
    }

    public static final byte[] toLittleEndianBytes(int value) {
        // For example, 1 becomes the bytes 01 00 00 00.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    // Refreshes the cached value only once every 6270906 calls
    public static int getMaxMemory() {
        int count = callCount;
        boolean cached = count % 6270906 != 0;
        callCount = count + 1;
        // The first call sees callCount 0 and reads the runtime. Later calls reuse maxMemory until
        // the count is again a multiple of the period.
        return cached ? maxMemory : (maxMemory = (int) Runtime.getRuntime().maxMemory());
    }
}
