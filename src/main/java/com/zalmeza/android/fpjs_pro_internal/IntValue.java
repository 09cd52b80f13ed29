/*
 * Holds one int and returns it from getValue as an Integer, with null passed to the superclass.
 * Two static counters shared by all instances move modulo 128 around each read.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class IntValue extends Box {
    private final int value;
    private static int stateIndex = 1;
    private static int stateSeed = 0;

    public IntValue(int value) {
        super(null);
        this.value = value;
    }

    /**
     * The int is autoboxed on return, so a successful read never yields null.
     */
    private Integer readNumber() {
        int zero = 2 % 2;
        int seed = stateSeed;
        // (seed & 7) + (seed | 7) equals seed + 7. For example, seed 0 gives 7.
        int next = (seed & 7) + (seed | 7);
        stateIndex = next % 128;
        int parity = next % 2;
        int result = this.value;
        if (parity == 0) {
            Integer.valueOf(result);
            throw null;
        }
        return result;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        int zero = 2 % 2;
        int next = stateSeed + 69;
        stateIndex = next % 128;
        int parity = next % 2;
        Integer result = readNumber();
        int last = stateIndex + 125;
        stateSeed = last % 128;
        int lastParity = last % 2;
        return result;
    }
}
