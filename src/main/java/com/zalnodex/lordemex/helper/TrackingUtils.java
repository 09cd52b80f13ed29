package com.zalnodex.lordemex.helper;

/**
 * Values sent to the ad-tracking SDK with an order.
 */
public final class TrackingUtils {

    private TrackingUtils() {
    }

    /** "buy_123" / "sell_123". */
    public static String buildOrderId(String kind, String id) {
        return kind + "_" + id;
    }

    /** The item name without the commas the order detail uses as separators. */
    public static String encode(String name) {
        return name == null ? "" : name.replace(",", " ");
    }

    public static String encodeName(String name) {
        return encode(name);
    }
}
