package gd

import android.content.res.Resources
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.PaymentMethod
import com.lordemex.ramen.util.PriceFormatter

/**
 * The checkout's price lines, each in cents: the items, shipping, tax, coupon and balance, and the
 * total the buyer pays (the order summary's payment detail and the total under the checkout button).
 */
data class PriceDisplayModel(
    val itemCount: Int,
    val subtotal: Int,
    val shippingFee: Int,
    val tax: Int?,
    val couponDiscount: Int,
    val balance: Int,
    val appliedBalance: Int,
    val credit: Int,
    val paymentFee: MerchantFeeDisplayModel?
) {
    val totalPrice: Int get() = maxOf(0, subtotal + shippingFee + (tax ?: 0) - couponDiscount - appliedBalance - credit + (paymentFee?.amount ?: 0))
    val itemCountText: String get() = if (itemCount == 1) "1 item" else "$itemCount items"

    fun subtotal() = subtotal
    fun hasCoupon() = couponDiscount > 0
    fun couponDiscount() = couponDiscount
    fun shippingFeeText(resources: Resources): CharSequence =
        if (shippingFee == 0) resources.getString(R.string.free_shipping) else PriceFormatter.format(shippingFee)
    fun isShippingVisible() = true
    fun isBalanceAvailable() = balance > 0
    fun isBalanceApplied() = appliedBalance > 0
    fun balanceAmount() = appliedBalance
    fun isTaxCalculated() = tax != null
    fun taxAmount() = tax ?: 0
    fun appliedCredit() = credit
    fun creditAmount() = credit
    fun totalAmount() = totalPrice
    fun isMerchantFeeVisible() = paymentFee != null
    fun merchantFee() = paymentFee
}

/** The order summary's payment detail is the checkout's price lines. */
typealias PaymentDetailDisplayModel = PriceDisplayModel

/** A fee the payment method adds (pay-later), with its label. */
data class MerchantFeeDisplayModel(val label: String, val amount: Int) {
    fun label() = label
    fun amount() = amount
}

/** The chosen payment method and the card's billing address. */
data class CardBillingDisplayModel(val paymentMethod: PaymentMethod?, val billingAddress: BillingAddress?)

/** The order summary's lines for the items being bought. */
data class OrderSummaryDisplayModel(val itemNames: List<String>, val totalPrice: Int)
