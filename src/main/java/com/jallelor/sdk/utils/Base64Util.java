package com.jallelor.sdk.utils;

import android.util.Base64;

/** Base64 through the platform's android.util.Base64, without line breaks. */
public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
