package nd

import com.lordemex.ramen.data.api.proto.ShippingCarrierOption

/** Taps on the checkout's order summary. */
interface OrderSummaryEventListener {
    fun onLinkClicked(url: String)
    fun onRemoveBalanceClicked()
    fun onBalanceClicked()
    fun onAddressClicked()
    fun onPaymentMethodClicked()
}

/** The carrier the buyer picked for an item. */
interface ShippingCarrierSelectListener {
    fun onCarrierSelected(carrierOption: ShippingCarrierOption)
}
