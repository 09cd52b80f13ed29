package com.zalnodex.lordemex.helper;

/** Booleans the API sends as text: "true" or "1". */
public final class BooleanUtil {

    private BooleanUtil() {
    }

    public static boolean toBoolean(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
