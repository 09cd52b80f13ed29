package extension

import com.lordemex.ramen.data.api.proto.ItemDetail
import extensions.ItemPredicates

/** The item is only picked up by the local delivery partner: it isn't shipped. */
val ItemDetail.isFullPickup: Boolean
    get() = offerableShippingTypes == listOf(ItemDetail.ShippingType.SHIPPING_TYPE_LOCAL)

/** The item was once listed lower, so a lower price can be recommended to the buyer. */
val ItemDetail.isPriceRecommendationApplicable: Boolean
    get() = ItemPredicates.originalHasFlamePrice(this)

/** The item's price is reduced (the flame price). */
val ItemDetail.isInPriceReduction: Boolean
    get() = ItemPredicates.hasFlamePrice(this)
