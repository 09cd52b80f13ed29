package com.zalmeza.android.fpjs_pro_internal;

/**
 * Gives ComponentFactory a TextValue's text and a DetailValue's detail.
 */
public interface NamedPair {
    String readText();

    String readDetail();
}
