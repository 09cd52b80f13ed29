package pricesuggest

import java.io.Serializable

/**
 * The smart pricing settings a listing opens with (prices in cents, as the price suggestion and the smart
 * pricing screens read them): the item's price ([priceValue], also [itemPrice] and the highest floor
 * [maxFloorPrice], so a price the suggestion changes moves them all), the price above which the price suggestion
 * offers smart pricing ([maxPrice]), whether smart pricing is on, the floor price's lowest and the price it may not
 * pass ([referencePrice]), the share of the item's price recommended as floor ([recommendationParameter]) and the
 * auto price drop's lowest price already set.
 */
data class SmartPricingDisplayModel(
    val priceValue: Int,
    val maxPrice: Int,
    val isSmartPricingEnabled: Boolean,
    val minFloorPrice: Int,
    val referencePrice: Int,
    val recommendationParameter: Double,
    val minPriceForAutoPriceDrop: Int
) : Serializable {
    val itemPrice: Int get() = priceValue
    val maxFloorPrice: Int get() = priceValue
}
