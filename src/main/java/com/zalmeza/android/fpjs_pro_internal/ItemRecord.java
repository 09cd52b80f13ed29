package com.zalmeza.android.fpjs_pro_internal;

/**
 * One item an ItemSource lists; nothing in the tree reads a member of it.
 */
public interface ItemRecord {
}
