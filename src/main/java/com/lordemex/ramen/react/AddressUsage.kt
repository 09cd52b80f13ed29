package com.lordemex.ramen.react

/** What an address scene is opened for; the scene reads it from its "address_usage" argument. */
enum class AddressUsage(val value: String) {
    SHIPPING_FIRST_ADDRESS("shipping_first_address"),
    SHIPPING_ADDITIONAL_ADDRESS("shipping_additional_address"),
    BILLING_FIRST_ADDRESS("billing_first_address"),
    BILLING_ADDITIONAL_ADDRESS("billing_additional_address")
}
