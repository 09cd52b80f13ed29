package com.zalmeza.android.fpjs_pro_internal;

/**
 * One section a MetaValue holds; nothing in the build reads a member of it.
 */
public interface MetaSection {
}
