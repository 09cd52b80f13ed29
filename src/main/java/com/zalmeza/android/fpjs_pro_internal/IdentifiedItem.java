package com.zalmeza.android.fpjs_pro_internal;

/**
 * Gives ComponentFactory the device's identifier (an IdBox), name (a NameValue) and number (an IntValue).
 */
public interface IdentifiedItem {
    String readIdentifier();

    String readName();

    int readNumber();
}
