/*
 * Exposes a primary string and a secondary string.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ValuePair {
    String getPrimary();

    String getSecondary();
}
