/*
 * Holds a pair of float matrices, each a list of rows of Float, exposed through two getters. Both
 * getters also advance shared static counters modulo 128.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public final class FloatMatrices {
    private final List<List<Float>> first;
    private final List<List<Float>> second;

    public FloatMatrices(List<? extends List<Float>> list, List<? extends List<Float>> list2) {
        // The raw cast only widens the wildcard type, and the caller's list objects are stored
        // directly.
        this.first = (List<List<Float>>) (List) list;
        this.second = (List<List<Float>>) (List) list2;
    }

    public final List<List<Float>> getSecond() {
        int state = stateCounter;
        int next = state + 31;
        tally = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        List<List<Float>> list = second;
        state += 125;
        tally = state % 128;
        return list;
    }

    public final List<List<Float>> getFirst() {
        int state = stateCounter;
        int next = state + 51;
        tally = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        List<List<Float>> list = first;
        state += 57;
        tally = state % 128;
        if (state % 2 != 0) {
            int trap = 36 / 0;
        }
        return list;
    }

    /**
     * Static, so every instance and both getters share these counters.
     */
    private static int stateCounter = 1;

    private static int tally;
}
