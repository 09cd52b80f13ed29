/*
 * Holds a single String label and returns it from getValue, passing null to the superclass. Static
 * counters shared by all instances advance modulo 128 in both methods.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class LabelValue extends Box {
    private final String label;
    private static int stateIndex = 1;
    private static int stateSlot = 0;

    public LabelValue(String label) {
        super(null);
        this.label = label;
    }

    private String readLabel() {
        int zero = 2 % 2;
        int index = stateIndex;
        // This bitwise form equals index + 41. For example, 1 gives 42.
        int next = (index ^ 0x29) + ((index & 0x29) << 1);
        stateSlot = next % 128;
        String result;
        if (next % 2 != 0) {
            result = this.label;
            int trap = 72 / 0;
        } else {
            result = this.label;
        }
        // This step builds on the index read on entry, not on the stateSlot just written, so
        // stateSlot ends as the original stateIndex + 67 modulo 128.
        index += 67;
        stateSlot = index % 128;
        if (index % 2 != 0) {
            int trap = 41 / 0;
        }
        return result;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        int zero = 2 % 2;
        int index = stateIndex;
        int next = (index & 0x31) + (index | 0x31);
        stateSlot = next % 128;
        int parity = next % 2;
        String result = readLabel();
        int slot = stateSlot;
        // (slot & 0x1d) + (slot | 0x1d) equals slot + 29.
        int last = (slot & 0x1d) + (slot | 0x1d);
        stateIndex = last % 128;
        int lastParity = last % 2;
        return result;
    }
}
