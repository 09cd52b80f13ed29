package extensions

import com.lordemex.ramen.data.api.proto.ItemDetail

/** Whether an item's price is shown as a deal (the flame price: shipping included, discounted). */
object ItemPredicates {
    /** The discounted price, shipping included, is below the undiscounted one. */
    fun hasFlamePrice(itemDetail: ItemDetail): Boolean =
        itemDetail.discountedShippingIncludedPrice in 1 until itemDetail.shippingIncludedPrice

    /** The item was once listed lower than its price, shipping included, is now. */
    fun originalHasFlamePrice(itemDetail: ItemDetail): Boolean =
        itemDetail.historicalLowestPrice in 1 until itemDetail.shippingIncludedPrice
}
