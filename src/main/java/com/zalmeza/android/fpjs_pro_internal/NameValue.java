/*
 * Holds one String and returns it from getValue, passing null to the superclass. Static counters
 * shared by every instance are rewritten modulo 128 on each read.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class NameValue extends Box {
    private final String value;
    private static int stateIndex = 1;
    private static int stateSlot = 0;

    public NameValue(String value) {
        super(null);
        this.value = value;
    }

    private String readName() {
        int zero = 2 % 2;
        int next = stateIndex + 101;
        stateSlot = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        int zero = 2 % 2;
        int index = stateIndex;
        // ((index | 0x47) << 1) - (index ^ 0x47) equals index + 71. From the initial stateIndex 1,
        // stateSlot becomes 72.
        int next = ((index | 0x47) << 1) - (index ^ 0x47);
        stateSlot = next % 128;
        if (next % 2 != 0) {
            readName();
            throw null;
        }
        return readName();
    }
}
