/*
 * Holds one long and returns it from getValue as a Long, with null passed to the superclass. The
 * class-wide counters change modulo 128 around each read.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class LongValue extends Box {
    private final long value;
    private static int stateIndex = 1;
    private static int stateSlot = 0;

    public LongValue(long value) {
        super(null);
        this.value = value;
    }

    /**
     * The primitive is autoboxed to Long on return.
     */
    private Long readTimestamp() {
        int zero = 2 % 2;
        int next = stateIndex + 117;
        stateSlot = next % 128;
        if (next % 2 != 0) {
            Long result = value;
            int trap = 37 / 0;
            return result;
        }
        return value;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        int zero = 2 % 2;
        int slot = stateSlot;
        // (slot & 0x5f) + (slot | 0x5f) equals slot + 95. From the initial stateSlot 0, stateIndex
        // becomes 95.
        int next = (slot & 0x5f) + (slot | 0x5f);
        stateIndex = next % 128;
        if (next % 2 == 0) {
            readTimestamp();
            ((Object) null).hashCode();
            throw null;
        }
        Long result = readTimestamp();
        int current = stateSlot;
        // This equals current + 11, computed from the stateSlot written inside readTimestamp.
        int last = ((current | 0xb) << 1) - (current ^ 0xb);
        stateIndex = last % 128;
        int parity = last % 2;
        return result;
    }
}
