package nd

import com.lordemex.ramen.data.api.proto.ShippingCarrierOption

/** Taps on the checkout's order summary. */
interface OrderSummaryEventListener {
    fun onLinkClicked(url: String)
    fun onRemoveBalanceClicked() = onBalanceCleared()
    fun onBalanceClicked() = onBalanceEditClicked()
    fun onAddressClicked() {}
    fun onPaymentMethodClicked() {}

    /** The single-item checkout (CheckoutActivity) names the balance taps so, and adds its own two. */
    fun onBalanceCleared() {}
    fun onBalanceEditClicked() {}
    fun onApplyBalanceClicked() {}
    fun onPaymentResetClicked() {}
}

/** The retry listener of the older checkout form is the checkout's RefreshListener. */
typealias RefreshListener = checkoutevents.RefreshListener

/** The carrier the buyer picked for an item. */
interface ShippingCarrierSelectListener {
    fun onCarrierSelected(carrierOption: ShippingCarrierOption)
}
