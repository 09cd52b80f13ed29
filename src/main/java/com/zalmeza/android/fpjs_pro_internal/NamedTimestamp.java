/*
 * Immutable pair of a name and a long timestamp. Both getters return their field, and along the
 * way they step the static seed and cachedHash counters modulo 128, each getter feeding the
 * other's next step.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class NamedTimestamp {
    private static int cachedHash;
    private static int seed = 1;
    private final String name;
    private final long timestamp;

    public NamedTimestamp(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public final String getName() {
        int zero = 2 % 2;
        int temp = cachedHash;
        int masked = (temp | 97);
        int inverted = (temp ^ 97);
        // (t | 97) << 1 minus (t ^ 97) equals t + 97. From cachedHash 0 this gives seed 97, then
        // cachedHash becomes (97 + 59) % 128 = 28. name is returned on every path.
        int step = (masked << 1) - inverted;
        int next = seed = step % 128;
        int parity = step % 2;
        String currentName = this.name;
        int after = next + 59;
        cachedHash = after % 128;
        int afterParity = after % 2;
        return currentName;
    }

    public final long getTimestamp() {
        int zero = 2 % 2;
        final int seedSnapshot = seed;
        // This equals seed + 11. From the initial seed 1 it is 12, which is even, so the timestamp
        // is read and seed becomes (12 + 37) % 128 = 49. After getName has set seed to 97, it is
        // 108 and seed ends at 17.
        final int remainder = (seedSnapshot ^ 11) + ((seedSnapshot & 11) << 1);
        int next = remainder % 128;
        cachedHash = next;
        if (remainder % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        long currentTimestamp = this.timestamp;
        next += 37;
        seed = next % 128;
        int parity = next % 2;
        return currentTimestamp;
    }
}
