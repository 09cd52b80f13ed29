package com.lordemex.ramen.sell.dynamicshipping

import timber.log.Timber

/** The dynamic shipping screen's events, logged: back tapped on each of its pages. */
object ShippingAnalytics {
    fun trackMethodSizeBackTapped(title: String, itemId: String?) = back("method and size", title, itemId)
    fun trackCarrierOptionsBackTapped(title: String, itemId: String?) = back("carrier options", title, itemId)
    fun trackTurnOffRecommendationBackTapped(title: String, itemId: String?) = back("turn off recommendation", title, itemId)
    private fun back(page: String, title: String, itemId: String?) = Timber.tag("shipping").i("%s back: %s (%s)", page, title, itemId)
}
