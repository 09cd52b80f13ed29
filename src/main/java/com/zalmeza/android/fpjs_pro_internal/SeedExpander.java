package com.zalmeza.android.fpjs_pro_internal;

public final class SeedExpander {
    static long[] expandSeed(int high, int low) {
        long[] state = new long[4];
        // high fills the high 32 bits and low the low; both are zero-extended.
        state[0] = (((long) low) & 4294967295L) | ((((long) high) & 4294967295L) << 32);
        for (int index = 1; index < 4; index++) {
            state[index] = (state[index - 1] ^ (state[index - 1] >> 30)) * 1812433253 + ((long) index);
        }
        return state;
    }
}
