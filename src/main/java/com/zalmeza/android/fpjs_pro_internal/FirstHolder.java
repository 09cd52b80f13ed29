package com.zalmeza.android.fpjs_pro_internal;

/**
 * What a ProviderFactory creates; nothing in the tree reads a member of it.
 */
public interface FirstHolder {
}
