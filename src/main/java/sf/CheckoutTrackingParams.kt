package sf

import java.io.Serializable

/** What the checkout's tracking events carry: the first item, the price lines and the address. */
data class CheckoutTrackingParams(
    val itemId: String,
    val itemPrice: Int,
    val shippingFee: Int?,
    val tax: Int?,
    val couponIds: List<Long>,
    val totalPrice: Int?,
    val addressId: Long?
) : Serializable
