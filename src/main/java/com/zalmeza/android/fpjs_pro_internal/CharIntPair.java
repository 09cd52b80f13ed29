package com.zalmeza.android.fpjs_pro_internal;

// simple char int pair
public final class CharIntPair {
    /**
     * Public mutable char and int; defaults are the zero char and 0.
     */
    public char character;
    public int count;
}
