package com.zalmeza.android.fpjs_pro_internal;

/**
 * Gives ComponentFactory a TokenValue's token and a ValueHolder's value.
 */
public interface LabelPair {
    String readToken();

    String identifiedSourceGetter();
}
