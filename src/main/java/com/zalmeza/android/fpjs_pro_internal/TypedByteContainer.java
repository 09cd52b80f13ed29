/*
 * Abstract ByteContainer whose type parameter only tags the bytes; it adds no members.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class TypedByteContainer<T> extends ByteContainer {
    public TypedByteContainer(byte[] data) {
        super(data);
    }
}
