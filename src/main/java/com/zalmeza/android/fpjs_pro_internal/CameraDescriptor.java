package com.zalmeza.android.fpjs_pro_internal;

/**
 * One camera an ItemList holds; nothing in the tree reads a member of it.
 */
public interface CameraDescriptor {
}
