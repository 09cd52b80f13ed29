package com.zalmeza.android.fpjs_pro_internal;

// int box
public final class IntBox {
    /**
     * Public mutable int holder; starts at zero and has no synchronization.
     */
    public int value;
}
