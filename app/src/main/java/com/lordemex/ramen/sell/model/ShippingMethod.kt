package com.lordemex.ramen.sell.model

/** How a listing ships: not chosen yet, the marketplace's prepaid label, or shipped on the seller's own (SOYO). */
enum class ShippingMethod {
    NO_METHOD,
    LORDEMEX_LABEL,
    SOYO
}
