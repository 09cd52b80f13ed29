package com.lordemex.ramen.react;

import java.util.Locale;

/** What an address scene is opened for ("address_usage" in its data): the shipping or billing address, first or another one. */
public enum AddressUsage {
    SHIPPING_FIRST_ADDRESS, SHIPPING_ADDITIONAL_ADDRESS, BILLING_FIRST_ADDRESS, BILLING_ADDITIONAL_ADDRESS;

    public String getValue() {
        return name().toLowerCase(Locale.US);
    }
}
