package com.zalmeza.android.fpjs_pro_internal;

/**
 * The gesture exclusion value TextResolver reads; null when there is none.
 */
public interface GestureExclusionSource {
    String readExclusion();
}
