package delivery

import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner

/** A way the item can come: by a local delivery [partner], or shipped ([isShippingOption]). */
data class DeliveryOption(
    val partner: LocalDeliveryPartner,
    val localDelivery: Boolean,
    val isShippingOption: Boolean,
    val attribution: String?
)

/** Asking the seller to deliver the item locally. */
data class LocalOptInRequest(val sellerId: String, val itemId: String)
