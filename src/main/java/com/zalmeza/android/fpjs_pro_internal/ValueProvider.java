package com.zalmeza.android.fpjs_pro_internal;

/**
 * Gives ComponentFactory a LabelValue's label.
 */
public interface ValueProvider {
    String readLabel();
}
