package com.zalmeza.android.fpjs_pro_internal;

/**
 * One entry an EntrySource lists; nothing in the tree reads a member of it.
 */
public interface EntryRecord {
}
