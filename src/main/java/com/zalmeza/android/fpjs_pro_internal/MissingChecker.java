/*
 * Reports as 1 or 0 whether a ResultState list lacks the Idle instance, stepping the static seed
 * and lastResult modulo 128. With seed 1, a list without Idle gives 1 and a list containing Idle
 * gives 0.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public final class MissingChecker {
    private static int seed = 1;
    private static int lastResult;

    /**
     * updatedSeed equals seed + 115. From the initial seed 1 it is 116, which is even, so the list
     * goes straight to missingFlag and its flag is returned.
     */
    public static final int checkMissing(final List list) {
        final int step2 = 2 % 2;
        final int updatedSeed = seed + 115;
        lastResult = updatedSeed % 128;
        if (updatedSeed % 2 != 0) {
            missingFlag(list);
            throw null;
        }
        return missingFlag(list);
    }

    // Returns 1 when the list does not contain the idle state.
    private static final int missingFlag(final List<? extends ResultState> list) {
        final int step2 = 2 % 2;
        final int updatedSeed = seed;
        // (a & b) + (a | b) equals a + b, so this is seed + 83. From seed 1 it is 84, which is
        // even, so the else-if branch performs the Idle check.
        final int updatedStep = (updatedSeed & 83) + (updatedSeed | 83);
        lastResult = updatedStep % 128;
        if (updatedStep % 2 != 0) {
            final boolean idleState = list.contains(ResultState.Idle.INSTANCE);
            final int temp = 18;
            final int noise = temp / 0;
            if (!idleState) {
                return 1;
            }
        } else if (!list.contains(ResultState.Idle.INSTANCE)) {
            return 1;
        }
        final int seedSnapshot = seed;
        // (a ^ b) + ((a & b) << 1) equals a + b, so seedMixed is seed + 115, and its parity sets
        // the value returned when Idle is present. From seed 1 it is 116, which is even, giving 0.
        final int seedMixed = (seedSnapshot ^ 115) + ((seedSnapshot & 115) << 1);
        final int mixed = seedMixed % 128;
        lastResult = mixed;
        final int mod2 = seedMixed % 2;
        int temp6;
        if (mod2 != 0) {
            temp6 = 1;
        } else {
            temp6 = 0;
        }
        // 2(a | b) - (a ^ b) equals a + b, so next is mixed + 3. From 116 it is 119, which is odd,
        // so seed becomes 119 and temp6 is returned.
        final int next = ((mixed | 3) << 1) - (mixed ^ 3);
        seed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return temp6;
    }
}
