package com.zalmeza.android.fpjs_pro_internal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MemoryInfo {
    public static int maxMemory;
    public static int callCount;

    public static final Integer toIntOrNull(long j) {
        // Out-of-range values give null rather than being truncated.
        if (j >= -2147483648L && j <= 2147483647L) {
            return (int) j;
        }
        return null;
    }

    public static final byte[] toLittleEndianBytes(int i) {
        // For example, 1 becomes bytes 01 00 00 00.
        byte[] array = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array();
        return array;
    }

    // Refreshes the cached value only once every 6270906 calls
    public static int getMaxMemory() {
        int i = callCount;
        // With callCount starting at 0, the first call always reads the runtime.
        boolean z = i % 6270906 != 0;
        callCount = i + 1;
        return z ? maxMemory : (maxMemory = (int) Runtime.getRuntime().maxMemory());
    }
}
