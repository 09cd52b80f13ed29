/*
 * Supplies a single string through getValue.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ValueSource {
    String getValue();
}
