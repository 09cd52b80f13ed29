/*
 * Pairs a prefix and a suffix, exposing the suffix, and separately keeps one process-wide random
 * int that is redrawn only when a call counter hits a multiple of 6636502.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Random;

public final class SessionIdentity {
    private final String prefix;
    private final String suffix;
    /**
     * Both fields are public and static, so any code can read or overwrite the cached value and
     * the count.
     */
    public static int randomCache;
    public static int callCount;
    private static int stateIndex = 1;
    private static int stateSlot = 0;

    public SessionIdentity(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public final String getSuffix() {
        int zero = 2 % 2;
        int index = stateIndex;
        // (index & 0x4f) + (index | 0x4f) equals index + 79.
        int next = (index & 0x4f) + (index | 0x4f);
        stateSlot = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return suffix;
    }

    // Returns the cached random value, drawing a new one every 6636502 calls.
    public static int getNextRandomId() {
        int count = callCount;
        // The remainder is taken before the increment, so the very first call (count 0) draws a
        // value. Calls with count 1 through 6636501 return the cache. The counter is
        // unsynchronized and wraps to negative past Integer.MAX_VALUE, where the remainders are
        // negative and non-zero.
        int remainder = count % 6636502;
        callCount = count + 1;
        if (remainder != 0) {
            return randomCache;
        }
        return randomCache = new Random().nextInt();
    }
}
