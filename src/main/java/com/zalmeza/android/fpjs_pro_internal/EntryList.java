/*
 * Wraps a list of KeyValue entries as a Box whose getValue returns that list, passing null to the
 * superclass. The two static counters are shared by every EntryList and are rewritten modulo 128
 * on each read.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public final class EntryList extends Box {
    private final List<KeyValue> entries;
    private static int stateIndex = 1;
    private static int stateSlot = 0;

    public EntryList(List<KeyValue> list) {
        super(null);
        entries = list;
    }

    /**
     * Returns the stored reference, and the constructor keeps the caller's list as given, so
     * changes made through either handle show up in both.
     */
    private List<KeyValue> readEntries() {
        int zero = 2 % 2;
        int index = stateIndex;
        int next = index + 105;
        stateSlot = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        List<KeyValue> result = entries;
        // (index ^ 0x47) + ((index & 0x47) << 1) equals index + 71. It uses the index read on
        // entry, so index 1 gives 72.
        int last = (index ^ 0x47) + ((index & 0x47) << 1);
        stateSlot = last % 128;
        int parity = last % 2;
        return result;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        int zero = 2 % 2;
        int next = stateSlot + 9;
        stateIndex = next % 128;
        int parity = next % 2;
        List<KeyValue> result = readEntries();
        int last = stateSlot + 101;
        stateIndex = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return result;
    }
}
