package com.zalmeza.android.fpjs_pro_internal;

// wrapper for an int
public final class IntWrapper {
    /**
     * Public mutable int holder; starts at zero, no synchronization.
     */
    public int value;
}
