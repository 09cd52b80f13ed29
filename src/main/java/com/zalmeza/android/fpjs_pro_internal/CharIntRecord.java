package com.zalmeza.android.fpjs_pro_internal;

// two char fields and two int fields
public final class CharIntRecord {
    /**
     * Public mutable fields; chars default to the zero char, ints to 0.
     */
    public char firstChar;
    public int firstInt;
    public char secondChar;
    public int secondInt;
}
