/*
 * An order summary panel for checkout that shows subtotal, coupon, shipping, balance, tax, credit,
 * merchant fee, total, payment method, shipping address and a Quadpay banner. Display models are
 * pushed in through separate setters, and each updates only its own rows, so payment details,
 * shipping and payment method can be refreshed independently. Taps on balance, clear balance,
 * shipping, payment and the banner link are forwarded to an optional OrderSummaryEventListener,
 * which can be set or replaced at any time; with none set, taps are dropped.
 */
package com.lordemex.ramen.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lordemex.ramen.quadpay.QuadpayBannerView
import com.lordemex.ramen.view.PaymentView
import gd.CardBillingDisplayModel
import gd.MerchantFeeDisplayModel
import gd.OrderSummaryDisplayModel
import gd.PaymentDetailDisplayModel
import com.lordemex.ramen.util.PriceFormatter
import nd.OrderSummaryEventListener
import pd.ShippingDisplayModel
import com.lordemex.ramen.cart.QuadpayBannerDisplayModel
import viewstyle.applyClickFeedback
import com.lordemex.ramen.R

class OrderSummaryView(context: Context, attributeSet: AttributeSet) :
        LinearLayout(context, attributeSet) {
    /**
     * Each child view is found with findViewById on every access instead of being cached, so these
     * getters only work after inflation in init.
     */
    private val subtotal: TextView
        get() = findViewById(R.id.item_price_invoice)
    private val couponAmount: TextView
        get() = findViewById(R.id.coupon_discount)
    private val couponContainer: RelativeLayout
        get() = findViewById(R.id.coupon_container)
    private val balance: TextView
        get() = findViewById(R.id.balance)
    private val clearBalance: ImageView
        get() = findViewById(R.id.clear_balance)
    private val balanceContainer: RelativeLayout
        get() = findViewById(R.id.balance_container)
    private val addressName: TextView
        get() = findViewById(R.id.shipping_address_name)
    private val addressField: TextView
        get() = findViewById(R.id.shipping_address_full)
    private val shipContainer: View
        get() = findViewById(R.id.ship_container)
    private val shippingTotalContainer: View
        get() = findViewById(R.id.shipping_total_container)
    private val carrierContainer: RelativeLayout
        get() = findViewById(R.id.carrier_container)
    private val shippingFee: TextView
        get() = findViewById(R.id.shipping_fee)
    private val selectShipping: TextView
        get() = findViewById(R.id.select_shipping_address)
    private val taxContainer: RelativeLayout
        get() = findViewById(R.id.tax_container)
    private val taxAmount: TextView
        get() = findViewById(R.id.tax_amount)
    private val creditContainer: RelativeLayout
        get() = findViewById(R.id.credit_container)
    private val creditAmount: TextView
        get() = findViewById(R.id.credit)
    private val merchantFeeContainer: RelativeLayout
        get() = findViewById(R.id.merchant_fee_container)
    private val merchantFee: TextView
        get() = findViewById(R.id.merchant_fee)
    private val merchantFeeLabel: TextView
        get() = findViewById(R.id.merchant_fee_label)
    private val totalPay: TextView
        get() = findViewById(R.id.total_pay)
    private val paymentView: PaymentView
        get() = findViewById(R.id.select_payment)
    private val quadpayBanner: QuadpayBannerView
        get() = findViewById(R.id.quadpay_banner)
    /**
     * Read at tap time by the private handlers below; while it is null, taps do nothing.
     */
    private var eventListener: OrderSummaryEventListener? = null

    init {
        View.inflate(context, R.layout.view_order_summary, this)
        balance.setOnClickListener { onBalanceTapped() }
        balance.applyClickFeedback()
        clearBalance.setOnClickListener { onClearBalanceTapped() }
        shipContainer.setOnClickListener { onShipTapped() }
        shipContainer.applyClickFeedback()
        // The payment container is only needed to wire its tap, so it is looked up once as a
        // local.
        val paymentContainer = findViewById<View>(R.id.payment_container)
        paymentContainer.setOnClickListener { onSelectTapped() }
        paymentContainer.applyClickFeedback()
    }

    fun setCardBillingDisplayModel(displayModel: CardBillingDisplayModel) {
        // Every PaymentLogo value is passed as the set of logos the payment view may show.
        paymentView.setPaymentMethod(displayModel.paymentMethod, PaymentLogo.values().toList(), displayModel.billingAddress)
    }

    fun setEventListener(orderSummaryListener: OrderSummaryEventListener?) {
        eventListener = orderSummaryListener
    }

    fun setOrderSummaryDisplayModel(displayModel: OrderSummaryDisplayModel) {
        throw NullPointerException()
    }

    fun setPaymentDetailDisplayModel(displayModel: PaymentDetailDisplayModel) {
        subtotal.text = PriceFormatter.format(displayModel.subtotal())

        // The coupon row is hidden when there is no coupon, and its amount text is then left
        // unchanged.
        couponContainer.visibility = if (displayModel.hasCoupon()) View.VISIBLE else View.GONE
        if (displayModel.hasCoupon()) {
            // Deductions such as coupon, balance and credit are negated before formatting so they
            // read as negative amounts; a coupon discount of 5 is formatted as -5.
            couponAmount.text = PriceFormatter.format(-displayModel.couponDiscount())
        }

        shippingFee.text = displayModel.shippingFeeText(resources)

        // A single flag controls both the shipping total row and the shipping address row.
        shippingTotalContainer.visibility = if (displayModel.isShippingVisible()) View.VISIBLE else View.GONE
        shipContainer.visibility = if (displayModel.isShippingVisible()) View.VISIBLE else View.GONE

        // When balance is unavailable, the whole row is hidden and neither its text nor the clear
        // button is updated.
        balanceContainer.visibility = if(displayModel.isBalanceAvailable()) View.VISIBLE else View.GONE
        if (displayModel.isBalanceAvailable()) {
            // An applied balance shows its negated amount. Otherwise the row shows an apply prompt
            // and the clear button is hidden, so only an applied balance can be removed.
            balance.text = if (displayModel.isBalanceApplied()) PriceFormatter.format(-displayModel.balanceAmount())
            else resources.getString(R.string.apply_balance)
            clearBalance.visibility = if (displayModel.isBalanceApplied()) View.VISIBLE else View.GONE
        }


        // Until tax is calculated, a pending label is shown instead of an amount.
        taxAmount.text = if (displayModel.isTaxCalculated()) PriceFormatter.format(displayModel.taxAmount()) else this.resources.getText(R.string.tax_pending)

        // Row visibility depends on appliedCredit being non-zero, while the amount shown comes
        // from creditAmount.
        if (displayModel.appliedCredit() != 0) {
            creditContainer.visibility = View.VISIBLE
            creditAmount.text = PriceFormatter.format(-displayModel.creditAmount())
        } else {
            creditContainer.visibility = View.GONE
        }
        totalPay.text = PriceFormatter.format(displayModel.totalAmount())

        // Visibility and data are set separately. A null merchantFee leaves the previous label and
        // amount in place, whatever the visibility flag says.
        setMerchantFeeVisible(displayModel.isMerchantFeeVisible())

        displayModel.merchantFee()?.let {
            setMerchantFeeData(it)
        }
    }

    fun setMerchantFeeVisible(isVisible: Boolean) {
        merchantFeeContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setMerchantFeeData(merchantFeeData: MerchantFeeDisplayModel) {
        merchantFeeLabel.text = merchantFeeData.label()
        merchantFee.text = PriceFormatter.format(merchantFeeData.amount())
    }

    fun setShippingDisplayModel(displayModel: ShippingDisplayModel) {
        // Exactly one of the select-shipping prompt and the name/address pair is visible, chosen
        // by hasAddress. The name and address text are set even while hidden.
        selectShipping.visibility = if (!displayModel.hasAddress()) View.VISIBLE else View.GONE

        addressName.visibility = if (displayModel.hasAddress()) View.VISIBLE else View.GONE
        addressField.visibility = if (!displayModel.hasAddress()) View.GONE else View.VISIBLE
        addressName.text = displayModel.name()
        addressField.text = displayModel.fullAddress()
    }

    private fun onBalanceTapped() {
        eventListener?.onBalanceClicked()
    }

    private fun onClearBalanceTapped() {
        eventListener?.onRemoveBalanceClicked()
    }

    private fun onShipTapped() {
        eventListener?.onAddressClicked()
    }

    private fun onSelectTapped() {
        eventListener?.onPaymentMethodClicked()
    }

    /**
     * Banner visibility and title come from the model; a null title keeps the previous title.
     */
    fun setQuadpayBannerDisplayModel(displayModel: QuadpayBannerDisplayModel) {
        quadpayBanner.visibility = if (displayModel.visible) View.VISIBLE else View.GONE

        displayModel.title?.let {
            quadpayBanner.setTitle(it)
        }
        // The click handler is replaced on every call and reads messageKey from this model. A null
        // key makes the tap do nothing, and the listener is looked up at tap time.
        quadpayBanner.setOnClick {
            displayModel.messageKey?.let { eventListener?.onLinkClicked(it) }
        }
    }
}
