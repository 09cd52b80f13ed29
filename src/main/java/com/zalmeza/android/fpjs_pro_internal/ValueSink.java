/*
 * Single-method consumer; BlockingValueHolder implements it to receive its one value.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ValueSink<T> {
    void accept(T value);
}
