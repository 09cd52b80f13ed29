package com.zalmeza.android.fpjs_pro_internal;

public final class SeedExpander {
    static long[] expandSeed(int i, int i2) {
        long[] jArr = new long[4];
        // i fills the high 32 bits and i2 the low; both are zero-extended.
        jArr[0] = (((long) i2) & 4294967295L) | ((((long) i) & 4294967295L) << 32);
        for (int i3 = 1; i3 < 4; i3++) {
            jArr[i3] = (jArr[i3 - 1] ^ (jArr[i3 - 1] >> 30)) * 1812433253 + ((long) i3);
        }
        return jArr;
    }
}
