package com.lordemex.ramen.react

import java.io.Serializable

/** The shipping the order status page hands the dynamic shipping screen: whether the seller already has a preference, and the item's price. */
data class OrderStatusShippingData(val hasPreference: Boolean, val itemPrice: Int = 0) : Serializable
