package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.flux.StoreValue

/**
 * The seller reminder's part of Home's store (SellerReminderFragment reads it from HomeFlux's store):
 * an item the reminder took off sale, kept on sale (touched) or promoted, and a failure of one of them.
 */
open class SellerReminderStore {
    val itemDeactivated = StoreValue.event<Item>()
    val itemTouched = StoreValue.event<Item>()
    val itemPromoted = StoreValue.event<Item>()
    val showError = StoreValue.event<Throwable>()
}
