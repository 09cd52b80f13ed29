/*
 * Reads three strings from three injected sources: a name from DeviceStringSource, a value from
 * AndroidIdReader and a value from GestureExclusionSource. getName and getExclusion replace a null
 * read with an empty string. getAndroidId returns what its reader gives, null included. Two static
 * counters shared by every instance are updated modulo 128 before and after each read, with later
 * steps reading values that earlier steps wrote.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TextResolver {
    private final DeviceStringSource nameSource;
    private final AndroidIdReader androidIdSource;
    private final GestureExclusionSource exclusionSource;
    private static int stateIndex = 1;
    private static int stateSeed = 0;

    public TextResolver(DeviceStringSource deviceStringSource, AndroidIdReader androidIdReader, GestureExclusionSource gestureExclusionSource) {
        nameSource = deviceStringSource;
        androidIdSource = androidIdReader;
        exclusionSource = gestureExclusionSource;
    }

    // Falls back to an empty string when the source has no value.
    public final String getName() {
        int zero = 2 % 2;
        int current = stateSeed;
        // (current ^ 0x23) + ((current & 0x23) << 1) equals current + 35.
        int next = (current ^ 0x23) + ((current & 0x23) << 1);
        stateIndex = next % 128;
        if (next % 2 == 0) {
            nameSource.readName();
            ((Object) null).hashCode();
            throw null;
        }
        // The source is read once and the result is tested before returning.
        String name = nameSource.readName();
        // Only null is replaced. An empty or blank string from the source passes through
        // unchanged.
        if (name == null) {
            int seed = stateSeed;
            // This bitwise form equals seed + 111.
            int step = ((seed | 0x6f) << 1) - (seed ^ 0x6f);
            stateIndex = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            name = "";
        }
        int index = stateIndex;
        // This equals index + 97, taken from whichever stateIndex the branch above left.
        int last = (index & 0x61) + (index | 0x61);
        stateSeed = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return name;
    }

    public final String getAndroidId() {
        int zero = 2 % 2;
        int next = stateSeed + 83;
        stateIndex = next % 128;
        int parity = next % 2;
        // No null check here, so a null from the reader reaches the caller.
        String androidId = androidIdSource.readAndroidId();
        int index = stateIndex;
        int last = (index & 0x27) + (index | 0x27);
        stateSeed = last % 128;
        if (last % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return androidId;
    }

    // Falls back to an empty string when the source has no value.
    public final String getExclusion() {
        int zero = 2 % 2;
        int index = stateIndex;
        // This equals index + 17.
        int next = (index ^ 0x11) + ((index & 0x11) << 1);
        stateSeed = next % 128;
        int parity = next % 2;
        // The source is read before the parity and null checks, so it is queried whatever the
        // counter holds.
        String exclusion = exclusionSource.readExclusion();
        // A non-null value breaks out of this block and skips the fallback below. Only null
        // reaches the assignment of "".
        resolve: {
            if (parity != 0) {
                int trap = 54 / 0;
                if (exclusion != null) {
                    break resolve;
                }
            } else if (exclusion != null) {
                break resolve;
            }
            int seed = stateSeed;
            // (seed & 0x45) + (seed | 0x45) equals seed + 69.
            int step = (seed & 0x45) + (seed | 0x45);
            int stepIndex = step % 128;
            stateIndex = stepIndex;
            if (step % 2 == 0) {
                int trap = 21 / 0;
            }
            // This equals stepIndex + 79, chained on the value just stored.
            int after = ((stepIndex | 0x4f) << 1) - (stepIndex ^ 0x4f);
            stateSeed = after % 128;
            int afterParity = after % 2;
            exclusion = "";
        }
        int current = stateIndex;
        // This equals current + 91, applied on both the null and non-null paths.
        int last = (current ^ 0x5b) + ((current & 0x5b) << 1);
        stateSeed = last % 128;
        if (last % 2 != 0) {
            int trap = 2 / 0;
        }
        return exclusion;
    }
}
