/*
 * Checked exception, so callers must catch or declare it; its message is fixed.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ByteArrayAllocationException extends Exception {
    public ByteArrayAllocationException() {
        super("JNI byte array allocation failed");
    }
}
