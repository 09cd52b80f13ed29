package com.zalmeza.android.fpjs_pro_internal;

// simple int pair
public final class IntPair {
    /**
     * Both fields are public and mutable; unset fields read as zero.
     */
    public int first;
    public int second;
}
