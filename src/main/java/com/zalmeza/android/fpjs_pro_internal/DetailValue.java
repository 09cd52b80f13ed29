package com.zalmeza.android.fpjs_pro_internal;

/**
 * Holds the given detail string; getValue returns it.
 */
public final class DetailValue extends Box {
    private final String detail;

    public DetailValue(String detail) {
        super(null);
        this.detail = detail;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        return detail;
    }
}
