/*
 * Holds one String and returns it from getValue, passing null to the superclass. Static counters
 * shared by every instance are chained modulo 128 through both methods.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TextValue extends Box {
    private final String text;
    private static int stateIndex = 1;
    private static int stateSlot = 0;

    public TextValue(String text) {
        super(null);
        this.text = text;
    }

    private String readText() {
        int zero = 2 % 2;
        int index = stateIndex;
        // ((index | 0x57) << 1) - (index ^ 0x57) equals index + 87. For example, index 1 gives 88.
        int next = ((index | 0x57) << 1) - (index ^ 0x57);
        int slot = next % 128;
        stateSlot = slot;
        if (next % 2 != 0) {
            throw null;
        }
        String result = this.text;
        // The step adds 43 to the slot just computed, so stateIndex moves by 130 modulo 128
        // overall. For example, 1 becomes 88, then 131, which is stored as 3.
        slot += 43;
        stateIndex = slot % 128;
        if (slot % 2 == 0) {
            int trap = 11 / 0;
        }
        return result;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        int zero = 2 % 2;
        int next = stateIndex + 75;
        stateSlot = next % 128;
        int parity = next % 2;
        String result = readText();
        int last = stateIndex + 95;
        stateSlot = last % 128;
        int lastParity = last % 2;
        return result;
    }
}
