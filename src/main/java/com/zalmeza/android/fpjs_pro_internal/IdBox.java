package com.zalmeza.android.fpjs_pro_internal;

/**
 * The device identifier, boxed: getValue returns the string it was built with.
 */
public final class IdBox extends Box {
    private final String identifier;

    public IdBox(String identifier) {
        super(null);
        this.identifier = identifier;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        return identifier;
    }
}
