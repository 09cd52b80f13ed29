/*
 * Mutable set of two indices, an offset, a length, a remaining count and two chars.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class DecodeState {
    public int leftIndex;
    public int rightIndex;
    public int offset;
    public int length;
    public char leftChar;
    public int remaining;
    public char rightChar;
}
