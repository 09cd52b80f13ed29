package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

/**
 * Holds the given MetaSection list by reference; getValue returns that list, or null if built with null.
 */
public final class MetaValue extends Box {
    private final List<MetaSection> sections;

    public MetaValue(List<MetaSection> list) {
        super(null);
        sections = list;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        return sections;
    }
}
