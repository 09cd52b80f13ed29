/*
 * Contract for one byte-array step that returns either the output bytes or the failure as an
 * Outcome.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ByteProcessor {
    Outcome<byte[], Throwable> process(byte[] bytes);
}
