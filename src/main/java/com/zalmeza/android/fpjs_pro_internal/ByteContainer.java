/*
 * Wraps a byte array by reference; getData returns the same array the constructor received.
 */
package com.zalmeza.android.fpjs_pro_internal;

public class ByteContainer {
    private final byte[] data;

    public ByteContainer(byte[] data) {
        this.data = data;
    }

    public final byte[] getData() {
        return this.data;
    }
}
