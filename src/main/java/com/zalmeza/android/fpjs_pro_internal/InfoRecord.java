package com.zalmeza.android.fpjs_pro_internal;

/**
 * What an InfoSource yields; nothing in the tree reads a member of it.
 */
public interface InfoRecord {
}
