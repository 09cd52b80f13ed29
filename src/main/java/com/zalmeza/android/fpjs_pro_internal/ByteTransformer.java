/*
 * Contract for a byte-array transform that returns either the result bytes or the failure as an
 * Outcome.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ByteTransformer {
    Outcome<byte[], Throwable> transform(byte[] bytes);
}
