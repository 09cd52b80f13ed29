/*
 * Holds one String and returns it from getValue, passing null to the superclass. Two static
 * counters shared across instances are updated modulo 128 in both methods, each step reading what
 * the previous one wrote.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ValueHolder extends Box {
    private final String value;
    private static int stateIndex = 1;
    private static int stateSlot = 0;

    public ValueHolder(String value) {
        super(null);
        this.value = value;
    }

    private String readValue() {
        int zero = 2 % 2;
        int slot = stateSlot;
        // (slot ^ 0x5b) + ((slot & 0x5b) << 1) equals slot + 91.
        int next = (slot ^ 0x5b) + ((slot & 0x5b) << 1);
        int index = next % 128;
        stateIndex = index;
        int parity = next % 2;
        String result = this.value;
        // This equals index + 113. For example, slot 0 gives index 91, then 204, so stateSlot
        // becomes 76.
        int last = (index & 0x71) + (index | 0x71);
        stateSlot = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        int zero = 2 % 2;
        int index = stateIndex;
        // (index & 0x25) + (index | 0x25) equals index + 37.
        int next = (index & 0x25) + (index | 0x25);
        stateSlot = next % 128;
        int parity = next % 2;
        String result = readValue();
        int last = stateSlot + 89;
        stateIndex = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return result;
    }
}
