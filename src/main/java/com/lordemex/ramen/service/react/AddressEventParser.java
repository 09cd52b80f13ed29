/*
 * Turns the address maps in a React event's data into proto objects. Both getters go through read,
 * which hands the named map, as a HashMap, to the JsonParser that the ServiceLocator supplies.
 */
package com.lordemex.ramen.service.react;

import com.facebook.react.bridge.ReadableMap;
import com.lordemex.ramen.data.api.proto.BillingAddress;
import com.lordemex.ramen.data.api.proto.DeliverAddress;
import com.lordemex.ramen.react.JsonParser;

import di.ServiceLocator;

/** Reads the addresses the address scene sent with OnAddressSelect (data.billingAddress, data.shippingAddress). */
public class AddressEventParser {

    public static BillingAddress getBillingAddress(ReactEvent event) {
        return read(event, "billingAddress", BillingAddress.class);
    }

    public static DeliverAddress getShippingAddress(ReactEvent event) {
        return read(event, "shippingAddress", DeliverAddress.class);
    }

    private static <T> T read(ReactEvent event, String key, Class<T> type) {
        ReadableMap data = event.getData();
        // A missing data map, a missing key or a null value all give null rather than an
        // exception, so callers must check the result.
        if (data == null || !data.hasKey(key) || data.getMap(key) == null) {
            return null;
        }
        return ServiceLocator.get(JsonParser.class).fromMap(data.getMap(key).toHashMap(), type);
    }
}
