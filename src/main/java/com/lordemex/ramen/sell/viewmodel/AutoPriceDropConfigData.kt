package com.lordemex.ramen.sell.viewmodel

/** The auto price drop's terms: the first drop this many days after listing, by [dropRatio] percent, then every [dropIntervalDays] days. */
data class AutoPriceDropConfigData(
    val daysAfterListing: Int,
    val dropRatio: Int,
    val dropIntervalDays: Int
)
