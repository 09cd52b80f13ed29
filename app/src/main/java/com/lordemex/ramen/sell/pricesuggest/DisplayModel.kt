package com.lordemex.ramen.sell.pricesuggest

import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter

/**
 * The price suggestion screen's state (prices in cents): the suggested range and the price picked. The scale
 * runs one range below the suggestion to one above it; the message tells a price below, within or above it.
 */
data class DisplayModel(val predictedValueMin: Int, val predictedValueMax: Int, val currentPrice: Int) {
    private val range get() = predictedValueMax - predictedValueMin

    /** A suggested range to show on the scale. */
    fun isSmartPricing(): Boolean = predictedValueMax > predictedValueMin

    fun minPrice(): Int = maxOf(predictedValueMin - range, 0)

    fun maxPrice(): Int = predictedValueMax + range

    val isEnabled: Boolean get() = currentPrice > 0

    fun tintColor(): Int = if (isEnabled) R.color.save_button_enabled else R.color.save_button_disabled

    private fun zone(low: Int, good: Int, high: Int): Int =
        if (currentPrice < predictedValueMin) low else if (currentPrice <= predictedValueMax) good else high

    fun messageColorRes(): Int = zone(R.color.price_suggest_low, R.color.price_suggest_good, R.color.price_suggest_high)

    fun messageTitleRes(): Int = zone(R.string.price_suggest_low_title, R.string.price_suggest_good_title, R.string.price_suggest_high_title)

    fun messageDescriptionRes(): Int =
        zone(R.string.price_suggest_low_description, R.string.price_suggest_good_description, R.string.price_suggest_high_description)

    private fun text(cents: Int) = PriceFormatter.format(cents / 100)

    fun priceText(): String = text(currentPrice)

    fun lowestPriceText(): String = text(minPrice())

    fun lowestSuggestText(): String = text(predictedValueMin)

    fun highestSuggestText(): String = text(predictedValueMax)

    fun highestPriceText(): String = text(maxPrice())
}
