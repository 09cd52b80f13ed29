package pd

import android.os.Parcel
import android.os.Parcelable
import checkoutmodel.CartSearchContext
import com.lordemex.ramen.data.api.proto.CheckoutExecuteRequest
import com.lordemex.ramen.data.api.proto.Coupon
import com.lordemex.ramen.data.api.proto.DeliverAddress
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.PaymentMethod
import com.lordemex.ramen.data.api.proto.ShippingCarrierOption
import gd.CardBillingDisplayModel
import gd.PriceDisplayModel
import java.io.Serializable

/** One item to check out. */
data class CheckoutItem(val itemId: String) : Serializable

/** What a checkout is opened for: its items and the search they were found from. */
data class CheckoutParams(val items: List<CheckoutItem>, val searchContext: CartSearchContext? = null) : Serializable

/** The checkout screen's start: one checkout of one or more items (the cart's, or an authentication's). */
class SingleCheckoutModel(val checkoutParams: CheckoutParams) : Parcelable {
    val items: List<CheckoutItem> get() = checkoutParams.items

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(checkoutParams)

    companion object CREATOR : Parcelable.Creator<SingleCheckoutModel> {
        override fun createFromParcel(source: Parcel) = SingleCheckoutModel(source.readSerializable() as CheckoutParams)
        override fun newArray(size: Int) = arrayOfNulls<SingleCheckoutModel>(size)
    }
}

/** A coupon applied to an item. */
data class AppliedCoupon(val coupon: Coupon)

/** One line of the checkout: the item, its applied coupon, and its carrier options. */
data class CheckoutDisplayItem(
    val item: Item,
    val checksum: String,
    val coupons: List<Coupon>,
    val appliedCoupon: AppliedCoupon?,
    val carrierOptions: List<ShippingCarrierOption>,
    val selectedCarrier: ShippingCarrierOption?
)

/** The shipping address, and whether the buyer has any to pick from. */
data class DeliveryAddressDisplayModel(val address: DeliverAddress?, val hasAddresses: Boolean) {
    fun hasAddress() = address != null
    fun name() = address?.let { "${it.firstName} ${it.familyName}" } ?: ""
    fun fullAddress() = address?.let { listOf(it.address1, it.address2, it.city, it.stateAbbreviation, it.zipCode1).filter(String::isNotEmpty).joinToString(", ") } ?: ""
}

/** The order summary's shipping rows show the delivery address. */
typealias ShippingDisplayModel = DeliveryAddressDisplayModel

/** The checkout button's label. */
data class CheckoutButtonCta(val textResId: Int)

/** The coupons an item can take, as the coupon screen's props. */
data class CouponOptions(val item: Item, val coupons: List<Map<String, Any?>>)

/** The balance input: what the buyer has, what was typed, and whether it can be applied. */
data class BalanceState(val balance: Int, val input: Int?, val isValid: Boolean)

/** An open carrier choice for an item. */
data class CarrierSelection(val item: Item, val selectedOption: ShippingCarrierOption, val options: List<ShippingCarrierOption>)

/** A checkout request waiting for Braintree's device data. */
data class BraintreeExecution(val authorization: String, val request: CheckoutExecuteRequest)

/** What the order summary is built from. */
data class CheckoutSummaryInputs(
    val checkoutItems: List<CheckoutItem>,
    val cardBillingDisplayModel: CardBillingDisplayModel,
    val priceDisplayModel: PriceDisplayModel,
    val deliveryAddress: DeliveryAddressDisplayModel
)

/** A payment method's name as the buyer reads it. */
fun paymentMethodName(paymentMethod: PaymentMethod): String = when (paymentMethod.type) {
    PaymentMethod.Method.CARD -> paymentMethod.cardName.ifEmpty { "card" }
    PaymentMethod.Method.BRAINTREE_PAYPAL -> "PayPal"
    else -> paymentMethod.type.name.lowercase().replace('_', ' ')
}

/** The checkout screen's state in one: the disclaimer ticked, the card and its billing address, the prices, the address. */
data class CheckoutUiState(
    val isDisclaimerChecked: Boolean,
    val cardBilling: CardBillingDisplayModel,
    val paymentDetailDisplayModel: PriceDisplayModel,
    val shippingDisplayModel: DeliveryAddressDisplayModel
)

/** The checkout's presenter of the older screen form: its action creator. */
typealias CheckoutPresenter = CheckoutV2ActionCreator

/** One row of the older checkout list: its item, as shown, with the carrier picked and the coupon to apply (its id). */
data class CheckoutItemModel(
    val item: Item?,
    val title: String,
    val subtitle: String,
    val thumbnailUrl: String,
    val price: Int,
    val originalPrice: Int,
    val stock: Int,
    val shippingSelection: ShippingSelection?,
    val couponCode: String?
)

/** A row's carrier and the rate it was quoted under. */
data class ShippingSelection(val carrierOption: ShippingCarrierOption?, val rateId: String)

/** The older list's row is the completion screen's item row. */
typealias CheckoutItemEpoxyModel = itemview.CheckoutItemEpoxyModel
