/*
 * Drives the checkout screen by posting every result into CheckoutV2Store, which the screen reads.
 * initialize seeds the items and the button, then loads payment methods and delivery addresses
 * side by side; the address load calls refresh. refresh sends an open request built from the
 * current items, carriers, coupons, address and applied balance, and rebuilds the rows and prices
 * from the reply. Placing an order first checks the address and payment method and fetches a
 * Braintree token. checkoutWithDeviceData then builds the execute request, and submitCheckout
 * sends it and marks the checkout completed.
 */
package pd

import com.lordemex.dashi.data.api.AddressApi
import com.lordemex.dashi.data.api.BraintreeApi
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionRequest
import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.CheckoutBanner
import com.lordemex.ramen.data.api.proto.CheckoutExecuteRequest
import com.lordemex.ramen.data.api.proto.CheckoutExecutionLineItem
import com.lordemex.ramen.data.api.proto.CheckoutItemsContent
import com.lordemex.ramen.data.api.proto.CheckoutLineItem
import com.lordemex.ramen.data.api.proto.CheckoutOpenRequest
import com.lordemex.ramen.data.api.proto.CheckoutOpenResponse
import com.lordemex.ramen.data.api.proto.Coupon
import com.lordemex.ramen.data.api.proto.DeliverAddress
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.PaymentMethod
import com.lordemex.ramen.data.api.proto.SalesTax
import com.lordemex.ramen.data.api.proto.ShippingCarrierOption
import com.lordemex.ramen.data.api.proto.CheckoutExecuteResponse
import gd.CardBillingDisplayModel
import gd.MerchantFeeDisplayModel
import gd.OrderSummaryDisplayModel
import gd.PriceDisplayModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import se.ViewState
import sf.CheckoutTrackingParams
import timber.log.Timber

/**
 * The checkout screen's actions: open the checkout on the backend (prices, tax, the buyer's card and
 * saved address, the first of theirs), change the address, card, coupon, carrier or balance, and place the order (Braintree's
 * device data first, then the backend's execute, which pays). Results go to [store].
 */
class CheckoutV2ActionCreator(
    private val store: CheckoutV2Store,
    private val checkoutApi: CheckoutApi,
    private val braintreeApi: BraintreeApi,
    private val paymentMethodApi: PaymentMethodApi,
    private val addressApi: AddressApi,
    private val checkoutId: String
) {
    /**
     * This holds every request started through load; clear disposes them, so results that arrive
     * after that are dropped.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only submitOrder sets this. A refusal in checkout clears it, and a successful execute runs
     * it once and then clears it.
     */
    private var onOrderSent: (() -> Unit)? = null

    /**
     * Logs under the tag "track" with the checkout id, for example "checkout/balance
     * <checkoutId>".
     */
    private fun track(event: String) = Timber.tag("track").i("checkout/$event $checkoutId")

    /**
     * Every backend call goes through here. The view state becomes Loading, then either Failure
     * with the error, or Loaded after onSuccess has run. Calls can overlap, so with two in flight
     * the first to finish sets Loaded while the other is still running.
     */
    private fun <T : Any> load(single: Single<T>, onSuccess: (T) -> Unit) {
        store.viewState.post(ViewState.Loading)
        single.subscribeBy(
            onError = { store.viewState.post(ViewState.Failure(it)) },
            onSuccess = { onSuccess(it); store.viewState.post(ViewState.Loaded) }
        ).addTo(disposables)
    }

    /**
     * The payment method shown is the one with the lowest priority value. Its billing address is
     * looked up by id, and is null when missing. Pricing waits for the address list, so the first
     * open request already carries the first saved address.
     */
    fun initialize(checkoutParams: CheckoutParams) {
        store.checkoutItems.post(checkoutParams.items)
        store.isDisclaimerChecked.post(false)
        store.checkoutButtonCtaText.post(CheckoutButtonCta(R.string.purchase))
        load(paymentMethodApi.getPaymentMethods()) { response ->
            val method = response.dataSet.paymentMethods.values.sortedBy { it.priority }.firstOrNull()
            store.cardBillingDisplayModel.post(CardBillingDisplayModel(method, method?.let { response.dataSet.billingAddresses[it.billingAddressId] }))
        }
        load(addressApi.deliverList) { response ->
            store.deliveryAddress.post(DeliveryAddressDisplayModel(response.addresses.firstOrNull(), response.addresses.isNotEmpty()))
            refresh()
        }
    }

    /** Prices the checkout again unless it was placed. */
    fun refresh(checkoutType: Enum<*>? = null, itemCount: Int = store.checkoutItems.value.orEmpty().size) {
        // A placed checkout is never reopened, so edits made after completion do not reprice it.
        // The default itemCount is the number of items stored when refresh is called.
        if (store.isCompleted.value == true) return
        // There is nothing to price before initialize has posted the items.
        val items = store.checkoutItems.value ?: return
        // The applied balance is sent so that the reply prices the order with it; it is 0 when no
        // price model exists yet.
        val request = CheckoutOpenRequest.Builder().lineItem(lineItem(items, store.checkoutDisplayItems.value, store.deliveryAddress.value?.address,
            store.priceDisplayModel.value?.appliedBalance ?: 0)).build()
        load(checkoutApi.open(request)) { open(it, itemCount) }
    }

    /**
     * Builds one ITEMS line, with a request item per checkout item. The checksum, carrier class
     * and coupon come from the matching row. An item without a row, as on the first open, sends
     * nulls and noCouponApplied false, while a row with no coupon sends noCouponApplied true, so
     * these two cases differ in the request.
     */
    private fun lineItem(items: List<CheckoutItem>, displayItems: List<CheckoutDisplayItem>?, address: DeliverAddress?, appliedBalance: Int) =
        CheckoutLineItem.Builder().type(CheckoutLineItem.Type.ITEMS).checkoutItemsContent(
            CheckoutItemsContent.Builder().items(items.map { item ->
                val shown = displayItems?.firstOrNull { it.item.id == item.itemId }
                CheckoutItemsContent.RequestItem.Builder().id(item.itemId).checksum(shown?.checksum)
                    .shippingClassId(shown?.selectedCarrier?.shippingClass?.id)
                    .appliedCoupon(shown?.appliedCoupon?.coupon).noCouponApplied(shown != null && shown.appliedCoupon == null).build()
            }).deliverAddress(address).appliedBalance(appliedBalance).build()
        ).build()

    /**
     * Rebuilds the rows from the reply, keeping each item's earlier coupon and carrier. A new item
     * gets its group's first carrier option, or null if the group has none. An item id missing
     * from dataSet.items is dropped.
     */
    private fun open(response: CheckoutOpenResponse, itemCount: Int) {
        store.checkoutOpenResponse.post(response)
        store.lineItem.post(response.lineItemDetail.lineItem)
        store.salesTax.post(response.salesTax)
        val details = response.lineItemDetail.checkoutItemsDetails
        val previous = store.checkoutDisplayItems.value.orEmpty()
        val displayItems = details.itemGroups.flatMap { group ->
            group.checkoutItems.mapNotNull { checkoutItem ->
                val item = response.dataSet.items[checkoutItem.itemId] ?: return@mapNotNull null
                val before = previous.firstOrNull { it.item.id == item.id }
                CheckoutDisplayItem(item, response.dataSet.itemDetails[item.id]?.checksum ?: "", checkoutItem.coupons, before?.appliedCoupon,
                    group.shippingCarrierOptions, before?.selectedCarrier ?: group.shippingCarrierOptions.firstOrNull())
            }
        }
        store.checkoutDisplayItems.post(displayItems)
        // The rows' checksums are joined with commas in row order, for example "a1,b2". An item
        // with no details adds an empty entry.
        store.checksum.post(displayItems.joinToString(",") { it.checksum })
        // The discount is the sum of returnValue over the applied coupons: coupons of 300 and 200
        // give 500.
        val couponDiscount = displayItems.sumOf { it.appliedCoupon?.coupon?.returnValue ?: 0 }
        // The applied balance is taken from the previous price model, which is 0 on the first
        // open, because the reply's balances give only what the buyer holds.
        val before = store.priceDisplayModel.value
        // The fee appears only when its amount is positive and the stored method is QUADPAY;
        // otherwise paymentFee is null.
        val fee = details.quadpayFee.takeIf { it.amount > 0 && store.paymentMethod.value?.type == PaymentMethod.Method.QUADPAY }
        store.priceDisplayModel.post(PriceDisplayModel(
            itemCount = itemCount,
            subtotal = response.subtotalPrice,
            shippingFee = displayItems.sumOf { it.selectedCarrier?.shippingQuote?.totalFee ?: 0 },
            tax = response.salesTax.amount.takeIf { response.salesTax.id.isNotEmpty() },
            couponDiscount = couponDiscount,
            balance = response.dataSet.balances.values.sumOf { it.currentTotal },
            appliedBalance = before?.appliedBalance ?: 0,
            credit = response.credit.currentTotal,
            paymentFee = fee?.let { MerchantFeeDisplayModel(it.name, it.amount) }
        ))
        // Empty disclaimer text leaves any earlier text in place, so once a disclaimer is set the
        // checkbox stays required.
        if (response.disclaimerText.isNotEmpty()) store.disclaimerText.post(response.disclaimerText)
        store.checkoutBanner.post(response.banner)
        // The button is recomputed here because the rows and the disclaimer may have just changed.
        updateButton()
    }

    fun updateDeliveryAddress(address: DeliverAddress?) {
        // A null address leaves the current one in place. A chosen address also means the buyer
        // has addresses.
        address ?: return
        store.deliveryAddress.post(DeliveryAddressDisplayModel(address, true))
    }

    fun updatePaymentMethod(
        model: SingleCheckoutModel, billingAddress: BillingAddress?, authenticationType: AuthenticItemInfoSubmissionRequest.AuthenticationType?,
        displayItems: List<CheckoutDisplayItem>, paymentMethod: PaymentMethod?, current: CardBillingDisplayModel?, appliedBalance: Int?
    ) {
        paymentMethod ?: return
        // PayPal is refused for an authentication checkout: the screen gets the method on
        // paymentMethodNotAvailable, and the stored method stays as it was.
        if (authenticationType != null && paymentMethod.type == PaymentMethod.Method.BRAINTREE_PAYPAL) {
            store.paymentMethodNotAvailable.post(paymentMethod)
            return
        }
        store.paymentMethod.post(paymentMethod)
        updateButton()
    }

    fun onPaymentMethodChanged(paymentMethod: PaymentMethod?) {
        store.isQuadPayErrorVisible.post(false)
        // Leaving QUADPAY while its fee is in the price signals showQuadpayRemoval. Every change
        // also hides the QuadPay error.
        if (paymentMethod?.type != PaymentMethod.Method.QUADPAY && store.priceDisplayModel.value?.paymentFee != null) store.showQuadpayRemoval.post(Unit)
    }

    fun applyCoupon(item: Item, coupon: Coupon?, displayItems: List<CheckoutDisplayItem>, price: PriceDisplayModel) {
        coupon ?: return
        // Picking the coupon that is already applied to this item only signals
        // showAlreadySelected.
        if (displayItems.any { it.item.id == item.id && it.appliedCoupon?.coupon?.id == coupon.id }) {
            store.showAlreadySelected.post(Unit)
            return
        }
        // Only this item's row changes. The discount is summed again over all rows, and the other
        // price fields stay as passed in; no open request is sent.
        val updated = displayItems.map { if (it.item.id == item.id) it.copy(appliedCoupon = AppliedCoupon(coupon)) else it }
        store.checkoutDisplayItems.post(updated)
        store.priceDisplayModel.post(price.copy(couponDiscount = updated.sumOf { it.appliedCoupon?.coupon?.returnValue ?: 0 }))
    }

    /** Opens the coupon choice for an item. */
    fun openCouponOptions(displayItem: CheckoutDisplayItem) {
        // Coupon ids go into the props map as Double, so an id of 42 becomes 42.0.
        val options = CouponOptions(displayItem.item, displayItem.coupons.map { mapOf("id" to it.id.toDouble(), "name" to it.name, "discount" to it.discount) })
        store.couponOptions.post(options)
        // The same options go to couponOptions and to the signal that opens the choice.
        store.signalOpenCouponOptions.post(options)
    }

    fun updateShippingCarrier(item: Item, option: ShippingCarrierOption, displayItems: List<CheckoutDisplayItem>) {
        // This changes the row only. selectShippingOption is the path that also reprices the
        // checkout.
        store.checkoutDisplayItems.post(displayItems.map { if (it.item.id == item.id) it.copy(selectedCarrier = option) else it })
    }

    fun openCarrierSelection(displayItem: CheckoutDisplayItem) {
        // A row with no selected carrier opens nothing; open sets the group's first option
        // whenever the group has one.
        val selected = displayItem.selectedCarrier ?: return
        store.openCarrierSelection.post(CarrierSelection(displayItem.item, selected, displayItem.carrierOptions))
    }

    fun setDisclaimerChecked(checked: Boolean) {
        store.isDisclaimerChecked.post(checked)
        updateButton()
    }

    private fun updateButton() {
        // The button is enabled when there is no disclaimer or it is ticked, and at least one row
        // exists.
        val disclaimerOk = store.disclaimerText.value == null || store.isDisclaimerChecked.value == true
        store.checkoutButtonEnabled.post(disclaimerOk && store.checkoutDisplayItems.value.orEmpty().isNotEmpty())
    }

    fun onBalanceInputChanged(amount: CharSequence, price: PriceDisplayModel) {
        val value = amount.toString().toIntOrNull()
        // Valid amounts run from 1 to min(balance, totalPrice + appliedBalance). With a balance of
        // 500, a total of 300 and 100 already applied, 1 to 400 is allowed. Empty or non-numeric
        // input is invalid.
        store.balanceState.post(BalanceState(price.balance, value, value != null && value in 1..minOf(price.balance, price.totalPrice + price.appliedBalance)))
    }

    fun applyBalance(amount: CharSequence, price: PriceDisplayModel) {
        val value = amount.toString().toIntOrNull() ?: return
        // The same range is checked again, so an out-of-range apply changes nothing. The new
        // amount replaces the old one rather than adding to it, and refresh sends it in its next
        // request.
        if (value !in 1..minOf(price.balance, price.totalPrice + price.appliedBalance)) return
        store.priceDisplayModel.post(price.copy(appliedBalance = value))
    }

    fun removeBalance(price: PriceDisplayModel) = store.priceDisplayModel.post(price.copy(appliedBalance = 0))

    fun updateCheckoutBanner(paymentMethod: PaymentMethod?, banner: CheckoutBanner) = Unit

    /**
     * The summary is built from the rows' item names and the given total.
     */
    fun updateOrderSummary(checkoutItems: List<CheckoutItem>, paymentMethod: PaymentMethod?, address: DeliverAddress?, totalPrice: Int) {
        val names = store.checkoutDisplayItems.value.orEmpty().map { it.item.name }
        store.orderSummaryDisplayModel.post(OrderSummaryDisplayModel(names, totalPrice))
    }

    /**
     * Places the order: a missing address or payment method is refused with its message; a card
     * payment first gets a Braintree token so that the screen can collect the device data.
     */
    fun checkout(
        paymentMethod: PaymentMethod?, checksum: String, salesTax: SalesTax, address: DeliverAddress?, totalPrice: Int, lineItem: CheckoutLineItem,
        openResponse: CheckoutOpenResponse?, displayItems: List<CheckoutDisplayItem>, appliedBalance: Int, paymentFee: Int, quadpayFeeId: String?
    ) {
        // A null address, or one with id 0, counts as missing. Each refusal clears onOrderSent, so
        // the callback of a refused submitOrder never runs.
        if (address == null || address.id == 0L) { onOrderSent = null; return store.error.post(CheckoutException(R.string.checkout_address_missing)) }
        // A total of 0 needs no payment method.
        if (paymentMethod == null && totalPrice > 0) { onOrderSent = null; return store.error.post(CheckoutException(R.string.checkout_payment_missing)) }
        // QUADPAY skips the Braintree token; the screen is given a start value built from the
        // total and the address's first and family names.
        if (paymentMethod?.type == PaymentMethod.Method.QUADPAY) {
            store.startQuadPayFlow.post(com.quadpay.quadpay.g_2(totalPrice, address.firstName, address.familyName, ""))
            return
        }
        // The order is not sent here. The token goes to the store, checkoutWithDeviceData builds
        // the execute request, and submitCheckout sends it.
        load(braintreeApi.getToken()) { store.braintreeToken.post(it.token) }
    }

    /**
     * The request is built from the store's items, rows and address, not from the caller's, with
     * the given balance and fee. All of the stored credit is consumed.
     */
    private fun request(paymentMethod: PaymentMethod?, salesTax: SalesTax, totalPrice: Int, appliedBalance: Int, paymentFee: Int, deviceData: String) =
        CheckoutExecuteRequest.Builder()
            .executionLineItem(CheckoutExecutionLineItem.Builder().lineItem(lineItem(store.checkoutItems.value.orEmpty(), store.checkoutDisplayItems.value,
                store.deliveryAddress.value?.address, appliedBalance)).build())
            .paymentMethod(paymentMethod).paymentAmount(totalPrice).salesTax(salesTax).consumeBalance(appliedBalance)
            .consumeCredit(store.priceDisplayModel.value?.credit ?: 0).quadpayFee(paymentFee).braintreeDeviceData(deviceData).build()

    /**
     * This only posts the request to executeRequest; nothing is sent yet.
     */
    fun checkoutWithDeviceData(
        checksum: String, salesTax: SalesTax, paymentMethod: PaymentMethod?, address: DeliverAddress?, totalPrice: Int, lineItem: CheckoutLineItem,
        deviceData: String, openResponse: CheckoutOpenResponse?, displayItems: List<CheckoutDisplayItem>, appliedBalance: Int, paymentFee: Int,
        checkoutParams: CheckoutParams
    ) = store.executeRequest.post(request(paymentMethod, salesTax, totalPrice, appliedBalance, paymentFee, deviceData))

    /**
     * The device data and payment method passed in replace those in the posted request before it
     * is sent.
     */
    fun executeCheckout(request: CheckoutExecuteRequest, deviceData: String, paymentMethod: PaymentMethod, checkoutParams: CheckoutParams, openResponse: CheckoutOpenResponse?) =
        submitCheckout(request.newBuilder().braintreeDeviceData(deviceData).paymentMethod(paymentMethod).build())

    /** Sends the order; the backend pays with the card and answers which items were bought. */
    fun submitCheckout(request: CheckoutExecuteRequest) = load(checkoutApi.execute(request)) { response: CheckoutExecuteResponse ->
        store.isCompleted.post(true)
        // Setting isCompleted stops refresh from reopening the checkout; the execution details go
        // to the store for the completion screen.
        store.checkoutExecutionItemsDetails.post(response.executionLineItemDetail.checkoutExecutionItemsDetails)
        // Runs the submitOrder callback at most once, since the field is cleared before the call.
        onOrderSent?.also { onOrderSent = null }?.invoke()
    }

    /**
     * Returns the posted execute request, or Unit when none has been posted.
     */
    fun confirmPurchase() = store.executeRequest.value ?: Unit

    fun setQuadpayLoading(loading: Boolean) = store.isQuadpayLoading.post(loading)

    fun onQuadpayCheckoutCompleted() = store.isQuadPayErrorVisible.post(false)

    /** The pay-later provider's virtual card pays the order. */
    fun submitQuadpayCard(card: com.quadpay.quadpay.e, cardholder: com.quadpay.quadpay.f_2, customer: com.quadpay.quadpay.h) {
        // A price and a tax from an earlier open are needed; without either, nothing is sent.
        val price = store.priceDisplayModel.value ?: return
        val salesTax = store.salesTax.value ?: return
        // The request takes the stored method, total, applied balance and fee, with empty device
        // data.
        submitCheckout(request(store.paymentMethod.value, salesTax, price.totalPrice, price.appliedBalance, price.paymentFee?.amount ?: 0, "")
            .newBuilder().nonce(card.number).build())
    }

    /**
     * Posts the fraud help path with empty parameters, whatever the authentication type.
     */
    fun openFraudWarning(authenticationType: AuthenticItemInfoSubmissionRequest.AuthenticationType?) =
        store.openUrl.post("/help/fraud" to hashMapOf())

    /**
     * A null list is logged as "back null".
     */
    fun trackBackTap(displayItems: List<CheckoutDisplayItem>?) = track("back ${displayItems?.size}")
    fun trackCheckoutTap(displayItems: List<CheckoutDisplayItem>, model: SingleCheckoutModel) = track("checkout_tap ${displayItems.size}")
    fun trackCheckoutViewed(displayItems: List<CheckoutDisplayItem>, model: SingleCheckoutModel) = track("view ${displayItems.size}")
    fun trackLinkTap(params: CheckoutTrackingParams) = track("link $params")
    fun trackBalanceTap() = track("balance")
    fun trackAddressTap() = track("address")
    fun trackPaymentMethodTap() = track("payment_method")
    fun trackQuadpayStart(params: CheckoutTrackingParams) = track("quadpay_start $params")
    fun trackQuadpaySuccess(params: CheckoutTrackingParams) = track("quadpay_success $params")
    fun trackQuadpayError(params: CheckoutTrackingParams) = track("quadpay_error $params")

    /**
     * clear disposes the running requests but leaves the CompositeDisposable usable, so later load
     * calls still run.
     */
    fun clear() = disposables.clear()

    /** The older list's coupon: the one with this code (its id) applied to the item that offers it. */
    fun applyCoupon(code: String?) {
        // Both the rows and the price must exist; otherwise the code is ignored.
        val displayItems = store.checkoutDisplayItems.value ?: return
        val price = store.priceDisplayModel.value ?: return
        // Codes are compared with each coupon id as a string, for example "42". The first row that
        // offers the code wins, and a code no row offers does nothing.
        val line = displayItems.firstOrNull { line -> line.coupons.any { it.id.toString() == code } } ?: return
        applyCoupon(line.item, line.coupons.first { it.id.toString() == code }, displayItems, price)
    }

    /** The older list's rows: they become the checkout's items, [item]'s row showing it as it is now. */
    fun updateItemList(item: Item, items: List<CheckoutItemModel>) {
        // Rows are matched by item id. Rows with no item stay in the list, but are left out of
        // checkoutItems.
        val rows = items.map { if (it.item?.id == item.id) it.copy(item = item) else it }
        store.items.post(rows)
        store.checkoutItems.post(rows.mapNotNull { it.item }.map { CheckoutItem(it.id) })
    }

    /** The older list's carrier pick: the item ships with [option] (quoted under [rateId]), and the checkout is priced again. */
    fun selectShippingOption(item: Item, option: ShippingCarrierOption, rateId: String) {
        // The row takes the new carrier, then refresh reprices the checkout.
        updateShippingCarrier(item, option, store.checkoutDisplayItems.value.orEmpty())
        track("shipping_option ${item.id} $rateId")
        refresh()
    }

    /** The older list's order: placed at [total] as the checkout button places it; [onCompleted] runs once it is sent. */
    fun submitOrder(delivery: Item, onCompleted: (() -> Unit)?, items: List<CheckoutItemModel>, total: Int) {
        // A price, a tax and a line item from an earlier open are needed; otherwise nothing
        // happens and onCompleted is not kept.
        val price = store.priceDisplayModel.value ?: return
        val salesTax = store.salesTax.value ?: return
        val lineItem = store.lineItem.value ?: return
        track("submit ${delivery.id} ${items.size}")
        // Kept so that submitCheckout can run it after a successful execute; a refusal in checkout
        // clears it.
        onOrderSent = onCompleted
        checkout(store.paymentMethod.value, store.checksum.value.orEmpty(), salesTax, store.deliveryAddress.value?.address, total, lineItem,
            store.checkoutOpenResponse.value, store.checkoutDisplayItems.value.orEmpty(), price.appliedBalance, price.paymentFee?.amount ?: 0, null)
    }

    /**
     * Only logs the event.
     */
    fun onOrderSubmitted() = track("order_submitted")
}

/** A checkout the app refuses before sending it, with the message the buyer reads. */
class CheckoutException(val messageResId: Int) : RuntimeException()
