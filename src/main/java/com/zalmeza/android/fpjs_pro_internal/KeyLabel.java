/*
 * Pairs a key string with a label string.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface KeyLabel {
    String getKey();

    String getLabel();
}
