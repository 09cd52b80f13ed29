/*
 * Wraps a list of CameraDescriptor objects as a Box whose getValue returns the stored list,
 * passing null to the superclass. The static counters stateIndex and stateSlot are shared across
 * all instances and are rewritten modulo 128 before and after each read.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public final class ItemList extends Box {
    private final List<CameraDescriptor> items;
    private static int stateIndex = 1;
    private static int stateSlot = 0;

    public ItemList(List<CameraDescriptor> list) {
        super(null);
        items = list;
    }

    private List<CameraDescriptor> readItems() {
        int zero = 2 % 2;
        int next = stateSlot + 109;
        int index = next % 128;
        // The local index keeps the new value for the second update below.
        stateIndex = index;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        List<CameraDescriptor> result = items;
        // ((index | 0x43) << 1) - (index ^ 0x43) equals index + 67. With stateSlot 0, index is
        // 109, the sum is 176 and stateSlot becomes 48.
        int last = ((index | 0x43) << 1) - (index ^ 0x43);
        stateSlot = last % 128;
        if (last % 2 != 0) {
            int trap = 65 / 0;
        }
        return result;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        int zero = 2 % 2;
        int next = stateSlot + 25;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            readItems();
            ((Object) null).hashCode();
            throw null;
        }
        // The same list reference is returned, not a copy.
        List<CameraDescriptor> result = readItems();
        int last = stateIndex + 125;
        stateSlot = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return result;
    }
}
