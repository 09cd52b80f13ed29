/*
 * Always returns the empty string, stepping the static sequence and phase counters modulo 128 on
 * each call.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class EmptyValueProvider {

    private static int sequence = 1;

    private static int phase;

    public static final String getEmptyString() {
        int zero = 2 % 2;
        int step = sequence + 109;
        int next = phase = step % 128;
        int parity = step % 2;
        int after = next + 39;
        sequence = after % 128;
        // From the initial sequence 1, step is 110 and after is 149. That sets sequence to 21, and
        // since 149 is odd, "" comes back.
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return "";
    }
}
