/*
 * Holds the checkout screen's state in Rx processors and runs its backend calls. Loading takes the
 * buyer's first payment method and first saved address, then open sends the item, checksum,
 * shipping class, coupon, address and applied balance to the checkout API. Its response feeds the
 * carrier, coupon state and tax, and through updatePrices the subtotal, shipping, discount,
 * balance and total streams the screen observes. updateStatus recomputes whether a payment method
 * and an address are present each time either changes. startPurchase routes to the missing screen
 * or a payment flow, and place sends the transaction, offer accept or offer, turning some API
 * error codes into notices.
 */
package com.lordemex.ramen.checkout

import androidx.lifecycle.MutableLiveData
import com.lordemex.dashi.data.api.AddressApi
import com.lordemex.dashi.data.api.BraintreeApi
import com.lordemex.dashi.data.api.OfferApi
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.dashi.data.api.TransactionApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.cart.QuadpayBannerDisplayModel
import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.BuyerAcceptRequest
import com.lordemex.ramen.data.api.proto.CheckoutItemsContent
import com.lordemex.ramen.data.api.proto.CheckoutLineItem
import com.lordemex.ramen.data.api.proto.CheckoutOpenRequest
import com.lordemex.ramen.data.api.proto.CheckoutOpenResponse
import com.lordemex.ramen.data.api.proto.Coupon
import com.lordemex.ramen.data.api.proto.CreateOfferRequest
import com.lordemex.ramen.data.api.proto.DeliverAddress
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPreference
import com.lordemex.ramen.data.api.proto.PaymentMethod
import com.lordemex.ramen.data.api.proto.SalesTax
import com.lordemex.ramen.data.api.proto.SalesTaxRequest
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.ShippingCarrierOption
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.data.api.proto.TransactionItem
import com.lordemex.ramen.data.api.proto.TransactionRequest
import com.lordemex.ramen.data.api.proto.UserSelf
import com.lordemex.ramen.data.api.proto.WarrantyPlan
import com.lordemex.ramen.flux.StoreValue
import gd.CardBillingDisplayModel
import gd.MerchantFeeDisplayModel
import gd.PriceDisplayModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import nd.PaymentNonce
import pd.DeliveryAddressDisplayModel
import quadpayevents.QuadpayEventProps
import timber.log.Timber
import java.util.Locale

/**
 * The single-item checkout screen's state and actions (purchase, offer, local delivery): prices the
 * item on the backend's checkout (shipping, tax, coupon, balance), keeps the buyer's payment method
 * and address (the first saved one), and places the order (`/v1/transaction`, or the buyer's accept of the chat's
 * offer it was opened for) or the offer (`/v1/offer`).
 * [T] is the screen's CheckoutActivity.CheckoutType (read here by name).
 */
class CheckoutViewModel<T : Enum<*>>(
    private val itemId: String,
    @JvmField val checkoutType: T,
    private val checkoutApi: pd.CheckoutApi,
    private val paymentMethodApi: PaymentMethodApi,
    private val braintreeApi: BraintreeApi,
    private val transactionApi: TransactionApi,
    private val offerApi: OfferApi,
    private val addressApi: AddressApi
) {
    /**
     * VALID needs both a payment method and an address; updateStatus picks the value.
     */
    enum class PaymentAddressStatus { VALID, MISSING_PAYMENT, MISSING_ADDRESS, MISSING_PAYMENT_AND_ADDRESS }
    /**
     * NEW_ADDRESS when the buyer has no saved address or when startPurchase finds none set.
     */
    enum class AddressSelection { NEW_ADDRESS, SELECT_ADDRESS }
    enum class EntryState {
        EMPTY, VALID_ENTRY, INVALID_ENTRY;

        /** The most balance that can be used, for the INVALID_ENTRY message. */
        @JvmField var maxAmount: Int = 0
    }

    /**
     * COUPON_SELECTED when open sent a coupon, COUPON_APPLY when the item has coupons but none is
     * chosen, otherwise NO_COUPON_AVAILABLE.
     */
    data class CouponState(@JvmField val status: Status, @JvmField val coupon: Coupon?) {
        enum class Status { NO_COUPON_AVAILABLE, COUPON_APPLY, COUPON_SELECTED }
    }

    /** The merchant fee line of the order summary, when the payment method has one. */
    class MerchantFee(val fee: MerchantFeeDisplayModel?) {
        /**
         * observeMerchantFee builds a fee only for a method whose fee is above 0, so the line
         * shows only then.
         */
        val isVisible: Boolean get() = fee != null
    }

    /**
     * When set, place accepts this offer instead of posting a new transaction.
     */
    @JvmField var offerId: String? = null
    /**
     * When set, it replaces the listed price in updatePrices, getDisplayPrice and place.
     */
    @JvmField var offerPrice: Int? = null
    /**
     * Taken as the shipping fee instead of the carrier's quote for local checkout types.
     */
    @JvmField var localDeliveryPrice: Int = 0
    @JvmField var localDeliveryPreference: LocalDeliveryPreference? = null
    @JvmField var shippingUpdateRequested = false
    /**
     * Set once a transaction or an offer accept succeeds; creating an offer leaves it false.
     */
    @JvmField var isPurchaseCompleted = false
    /**
     * 0 means no class chosen: open then sends none, and the response's first carrier option is
     * kept.
     */
    private var shippingClassId = 0
    /**
     * The balance applied, in the same cents balanceEntryState converts to; it goes into open,
     * place and the total.
     */
    private var balanceAmount = 0
    private var offerBanShown = false
    private var hasAddresses = false

    /**
     * A coupon with id 0 counts as none in open and updatePrices.
     */
    @JvmField val selectedCoupon = MutableLiveData<Coupon>()
    /**
     * Behavior processors replay their latest value to each new subscriber, so the screen can
     * subscribe after data has loaded.
     */
    @JvmField val balanceText: BehaviorProcessor<CharSequence> = BehaviorProcessor.create()
    @JvmField val salesTax: BehaviorProcessor<SalesTax> = BehaviorProcessor.create()
    @JvmField val shippingFee: BehaviorProcessor<Int> = BehaviorProcessor.create()
    @JvmField val discount: BehaviorProcessor<Int> = BehaviorProcessor.create()
    @JvmField val subtotal: BehaviorProcessor<Int> = BehaviorProcessor.create()
    @JvmField val total: BehaviorProcessor<Int> = BehaviorProcessor.create()
    @JvmField val freeShipping: BehaviorProcessor<Boolean> = BehaviorProcessor.create()
    @JvmField val balanceApplied: BehaviorProcessor<Int> = BehaviorProcessor.create()
    @JvmField val priceLabelVisible: BehaviorProcessor<Boolean> = BehaviorProcessor.create()
    @JvmField val shippingCarrier: BehaviorProcessor<ShippingCarrierOption> = BehaviorProcessor.create()
    @JvmField val couponState: BehaviorProcessor<CouponState> = BehaviorProcessor.create()
    @JvmField val paymentAddressStatus: StoreValue<PaymentAddressStatus> = StoreValue.state()
    /**
     * Publish processors carry one-off events that a later subscriber does not receive.
     */
    @JvmField val openPaymentSelection: PublishProcessor<Boolean> = PublishProcessor.create()
    @JvmField val addressSelection: PublishProcessor<AddressSelection> = PublishProcessor.create()
    @JvmField val offerCreated: PublishProcessor<String> = PublishProcessor.create()
    /**
     * Item id and buyer id, as requestOrderStatus sends them.
     */
    @JvmField val orderStatus: PublishProcessor<kotlin.Pair<String, String>> = PublishProcessor.create()
    @JvmField val braintreePaymentRequest: PublishProcessor<PaymentNonce> = PublishProcessor.create()
    @JvmField val quadpayRequest: PublishProcessor<com.quadpay.quadpay.g_2> = PublishProcessor.create()
    @JvmField val pendingNotice: PublishProcessor<Boolean> = PublishProcessor.create()
    @JvmField val paymentVerificationRequired: PublishProcessor<Boolean> = PublishProcessor.create()

    private val openResponse = BehaviorProcessor.create<CheckoutOpenResponse>()
    private val priceDetail = BehaviorProcessor.create<PriceDisplayModel>()
    private val deliverAddress = BehaviorProcessor.create<DeliverAddress>()
    /**
     * Starts with no method and no note, so its maps always have a value and status reads as
     * missing payment; resetPaymentMethod returns to this.
     */
    private val paymentMethod = BehaviorProcessor.createDefault(SameDayDeliveryFragment(null, null))
    private val buyer = BehaviorProcessor.create<UserSelf>()
    private val restrictNotice = BehaviorProcessor.create<Boolean>()
    private val offerBan = PublishProcessor.create<Boolean>()

    /** The balance field's state: empty, within what can be used (the balance, at most the total), or over it. */
    @JvmField val balanceEntryState: Flowable<EntryState> = balanceText.map { text ->
        val cents = text.toString().toBigDecimalOrNull()?.movePointRight(2)?.toInt()
        // The cap is the smaller of the balance and the total. Example: balance 1500, total 1200:
        // "12.5" gives 1250 cents, over 1200, so INVALID_ENTRY with maxAmount 1200; "10" gives
        // 1000, VALID_ENTRY; text that is no number is EMPTY.
        val max = minOf(balance(), total.value ?: 0)
        when {
            cents == null -> EntryState.EMPTY
            cents > max -> EntryState.INVALID_ENTRY.also { it.maxAmount = max }
            else -> EntryState.VALID_ENTRY
        }
    }

    /**
     * Checkout types are told apart by their constants' names, so renaming a constant of T changes
     * these answers.
     */
    private fun type() = checkoutType.name
    fun isOffer() = type() in setOf("OFFER", "OFFER_LOCAL")
    fun isLocal() = type() in setOf("LOCAL", "OFFER_LOCAL", "OFFER_LOCAL_PURCHASE")
    fun isTrackingSuppressed() = type() == "CART_PURCHASE"
    /**
     * Tax counts as enabled once any delivery address is set.
     */
    fun isSalesTaxEnabled() = deliverAddress.value != null
    fun hasShownBanNotice() = offerBanShown
    /**
     * Sums currentTotal over every balance of the last open response; 0 before the first one.
     */
    private fun balance() = openResponse.value?.dataSet?.balances?.values?.sumOf { it.currentTotal } ?: 0
    /**
     * Only when there is a balance and none is applied yet.
     */
    fun canApplyBalance() = balance() > 0 && balanceAmount == 0

    fun setOfferPrice(price: Int) {
        offerPrice = price
        // An offer price also makes the price label visible.
        priceLabelVisible.onNext(true)
    }

    fun setShippingClassId(id: Int) {
        shippingClassId = id
    }

    /**
     * Only stores the amount; prices change at the next updatePrices or open.
     */
    fun setBalanceAmount(amount: Int) {
        balanceAmount = amount
    }

    fun clearBalance() {
        balanceAmount = 0
        // Clearing re-prices at once from the last response, without a backend call.
        updatePrices()
    }

    /** Applies as much of the balance as the total takes. */
    fun applyBalance(): Completable = Completable.fromAction {
        // The total already has the applied balance taken off, so adding it back gives the total
        // before balance. Example: balance 2000, total 800 with 500 applied: min(2000, 1300) =
        // 1300.
        balanceAmount = minOf(balance(), (total.value ?: 0) + balanceAmount)
        updatePrices()
    }

    /** The price the buyer pays for the item: the offer's, or the listed one. */
    fun getDisplayPrice(item: Item): Int? = offerPrice ?: item.price

    /**
     * Joins the non-empty parts with commas, second line first; an empty address2 is left out.
     */
    fun formatAddress(address: DeliverAddress): String =
        listOf(address.address2, address.address1, address.city, address.stateAbbreviation, address.zipCode1).filter { it.isNotEmpty() }.joinToString(", ")

    fun setDeliverAddress(address: DeliverAddress) {
        deliverAddress.onNext(address)
        updateStatus()
    }

    fun getPaymentOptions(): List<PaymentLogo> = PaymentLogo.values().toList()

    /** The payment screen's mode (a name of SelectPaymentActivity.CheckoutType): authenticated items can't be paid with PayPal. */
    fun getSelectPaymentMode(): String = if (observedDetail()?.authenticatedItem == true) "CHECKOUT_WITHOUT_PAYPAL" else "CHECKOUT"

    fun getSelectPaymentParams(item: Item) = QuadpayEventProps("checkout", type().lowercase(Locale.US), "payment_method", "row", "select", "tap", item.id)

    /**
     * This model's item in the last open response, or null before one.
     */
    private fun observedDetail(): ItemDetail? = openResponse.value?.dataSet?.itemDetails?.get(itemId)

    fun resetPaymentMethod() {
        paymentMethod.onNext(SameDayDeliveryFragment(null, null))
        updateStatus()
    }

    /**
     * Logged through track below, with the type and item id.
     */
    fun onFinish() = track("finish")

    /** The buyer's first payment method (by priority) and its billing address. */
    private fun loadPaymentMethod(): Completable = paymentMethodApi.getPaymentMethods().doOnSuccess { response ->
        val method = response.dataSet.paymentMethods.values.sortedBy { it.priority }.firstOrNull()
        // Takes the lowest priority value and its billing address by billingAddressId; with no
        // methods both are null and status reads as missing payment.
        paymentMethod.onNext(SameDayDeliveryFragment(method, method?.let { response.dataSet.billingAddresses[it.billingAddressId] }))
        updateStatus()
    }.ignoreElement()

    /** The buyer's payment method, and the first of their saved shipping addresses. */
    fun loadInitialData(itemId: String): Completable = loadPaymentMethod().andThen(addressApi.deliverList.doOnSuccess { response ->
        hasAddresses = response.addresses.isNotEmpty()
        // Only the first address is set, and setDeliverAddress updates the status too.
        response.addresses.firstOrNull()?.let(::setDeliverAddress)
    }.ignoreElement())

    /** The address page: the buyer's saved addresses to pick from, or a new one when they have none. */
    fun getAddressSelection(): AddressSelection = if (hasAddresses) AddressSelection.SELECT_ADDRESS else AddressSelection.NEW_ADDRESS

    /**
     * Prices the item on the backend: subtotal, shipping options, tax for the address, coupons, balance. A later
     * refresh (back from the payment screen, which makes the picked card the default) takes the payment method again.
     */
    fun loadCheckout(itemId: String, checksum: String, initial: Boolean): Completable =
        (if (initial) Completable.complete() else loadPaymentMethod()).andThen(open(itemId, checksum))

    /**
     * Re-prices by calling open with the last response's checksum, or an empty one before any
     * response.
     */
    fun updateShipping(itemId: String, checkoutId: String?, preference: LocalDeliveryPreference?): Completable = open(itemId, observedDetail()?.checksum ?: "")

    fun updateSalesTax(itemId: String, checkoutId: String?, carrier: ShippingCarrierOption?, preference: LocalDeliveryPreference?,
                       address: DeliverAddress, mode: SalesTaxRequest.AddressMode): Completable {
        // A chosen carrier sets the class, and the address is pushed before open so the request
        // carries both.
        carrier?.let { shippingClassId = it.shippingClass.id }
        deliverAddress.onNext(address)
        return open(itemId, observedDetail()?.checksum ?: "")
    }

    /**
     * defer builds the request at subscribe time, so it holds the coupon, address, class and
     * balance as they are then.
     */
    private fun open(itemId: String, checksum: String): Completable = Completable.defer {
        // A coupon with id 0 is sent as none and noCouponApplied is set.
        val coupon = selectedCoupon.value?.takeIf { it.id != 0L }
        val content = CheckoutItemsContent.Builder().items(listOf(CheckoutItemsContent.RequestItem.Builder().id(itemId).checksum(checksum)
            .shippingClassId(shippingClassId.takeIf { it != 0 }).appliedCoupon(coupon).noCouponApplied(coupon == null).build()))
            .deliverAddress(deliverAddress.value).appliedBalance(balanceAmount).build()
        checkoutApi.open(CheckoutOpenRequest.Builder().lineItem(CheckoutLineItem.Builder().type(CheckoutLineItem.Type.ITEMS)
            .checkoutItemsContent(content).build()).build()).doOnSuccess { response ->
            openResponse.onNext(response)
            salesTax.onNext(response.salesTax)
            // Only the first item group is read: the option with the chosen class is kept, else
            // the first one, and with no options the carrier stays as it was.
            val group = response.lineItemDetail.checkoutItemsDetails.itemGroups.firstOrNull()
            val options = group?.shippingCarrierOptions.orEmpty()
            (options.firstOrNull { it.shippingClass.id == shippingClassId } ?: options.firstOrNull())?.let { shippingCarrier.onNext(it) }
            val coupons = group?.checkoutItems?.firstOrNull()?.coupons.orEmpty()
            // The coupon state follows the coupon sent in this request, not the one set now.
            couponState.onNext(when {
                coupon != null -> CouponState(CouponState.Status.COUPON_SELECTED, coupon)
                coupons.isNotEmpty() -> CouponState(CouponState.Status.COUPON_APPLY, null)
                else -> CouponState(CouponState.Status.NO_COUPON_AVAILABLE, null)
            })
            // The notice is raised here and never cleared by this model.
            if (response.disclaimerText.isNotEmpty()) restrictNotice.onNext(true)
            // Runs last, so prices use the carrier just chosen.
            updatePrices()
        }.ignoreElement()
    }

    private fun updatePrices() {
        // Does nothing before the first open response.
        val response = openResponse.value ?: return
        val price = offerPrice ?: response.subtotalPrice
        // Local types always use localDeliveryPrice; a 0 fee also sets freeShipping.
        val shipping = if (isLocal()) localDeliveryPrice else shippingCarrier.value?.shippingQuote?.totalFee ?: 0
        val couponValue = selectedCoupon.value?.takeIf { it.id != 0L }?.returnValue ?: 0
        val tax = response.salesTax.amount
        subtotal.onNext(price)
        shippingFee.onNext(shipping)
        freeShipping.onNext(shipping == 0)
        discount.onNext(couponValue)
        balanceApplied.onNext(balanceAmount)
        // Example: price 5000, shipping 700, tax 400, coupon 500, balance 1000 gives 3600; the
        // result never drops below 0.
        total.onNext(maxOf(0, price + shipping + tax - couponValue - balanceAmount))
        // The summary gets the tax only when the SalesTax carries an id, otherwise null.
        priceDetail.onNext(PriceDisplayModel(1, price, shipping, tax.takeIf { response.salesTax.id.isNotEmpty() }, couponValue, balance(), balanceAmount, 0, null))
    }

    private fun updateStatus() {
        val hasPayment = paymentMethod.value?.paymentMethod != null
        val hasAddress = deliverAddress.value != null
        paymentAddressStatus.set(when {
            hasPayment && hasAddress -> PaymentAddressStatus.VALID
            hasAddress -> PaymentAddressStatus.MISSING_PAYMENT
            hasPayment -> PaymentAddressStatus.MISSING_ADDRESS
            else -> PaymentAddressStatus.MISSING_PAYMENT_AND_ADDRESS
        })
    }

    /**
     * The buyer confirmed: a missing address or card opens its screen; a pay-later method starts its
     * flow; any other method first collects Braintree's device data (the screen then calls [purchase]).
     */
    fun startPurchase(item: Item, checkoutId: String?): Completable = Completable.fromAction {
        val method = paymentMethod.value?.paymentMethod
        val address = deliverAddress.value
        // The address is checked before the payment method, so with both missing the address
        // screen opens first.
        when {
            address == null -> addressSelection.onNext(AddressSelection.NEW_ADDRESS)
            method == null -> openPaymentSelection.onNext(true)
            // A method counts as pay-later when its method string is the QUADPAY constant's name
            // in lower case.
            method.method == PaymentMethod.Method.QUADPAY.name.lowercase(Locale.US) ->
                quadpayRequest.onNext(com.quadpay.quadpay.g_2(total.value ?: 0, address.firstName, address.familyName, ""))
            else -> braintreePaymentRequest.onNext(PaymentNonce(method))
        }
    }

    fun fetchBraintreeToken(): Single<String> = braintreeApi.token.map { it.token }

    /** Places the order (or the offer) with the chosen method: the backend charges it. */
    fun purchase(item: Item, deviceData: String, nonce: PaymentNonce): Completable = place(item, deviceData, nonce.paymentMethod, "")

    /**
     * Builds the item from this model's id, the seller found in the last response and the current
     * subtotal; the card number goes as the nonce, with no device data.
     */
    fun handleQuadpayResult(card: com.quadpay.quadpay.e, cardholder: com.quadpay.quadpay.f_2, customer: com.quadpay.quadpay.h): Completable =
        place(Item.Builder().id(itemId).sellerId(openResponse.value?.dataSet?.items?.get(itemId)?.sellerId ?: "").price(subtotal.value ?: 0).build(),
            "", paymentMethod.value?.paymentMethod, card.number)

    private fun place(item: Item, deviceData: String, method: PaymentMethod?, nonce: String): Completable {
        // The price is offerPrice when set and the amount paid is the current total, as
        // updatePrices left it.
        val request = TransactionRequest.Builder()
            .item(TransactionItem.Builder().id(item.id).name(item.name).sellerId(item.sellerId).price(offerPrice ?: item.price).build())
            .deliverAddress(deliverAddress.value).paymentMethod(method).shippingClassId(shippingClassId).consumeBalance(balanceAmount)
            .paymentAmount(total.value ?: 0).coupon(selectedCoupon.value).nonce(nonce).salesTax(salesTax.value)
            .localDeliveryPreference(localDeliveryPreference).braintreeDeviceData(deviceData).build()
        // Offer types create an offer and report the seller id; the others accept offerId when
        // set, else post a transaction, and success records the buyer.
        val placed = if (isOffer()) offerApi.offer(CreateOfferRequest.Builder().transactionRequest(request).build()).doOnSuccess {
            offerCreated.onNext(item.sellerId)
        }.ignoreElement() else (offerId?.let { offerApi.acceptOffer(it, BuyerAcceptRequest.Builder().transactionRequest(request).build()) }
            ?: transactionApi.post(request)).doOnSuccess { response ->
            isPurchaseCompleted = true
            buyer.onNext(response.transaction.buyer)
        }.ignoreElement()
        // doOnError only raises notices and the error still reaches the caller; FORBIDDEN counts
        // as an offer ban only for offer types.
        return placed.doOnError { error ->
            when (ApiException.errorOf(error).code) {
                Error.Code.CARD_VERIFICATION_REQUIRED -> paymentVerificationRequired.onNext(true)
                Error.Code.CARD_VERIFICATION_IN_PROGRESS -> pendingNotice.onNext(true)
                Error.Code.FORBIDDEN -> if (isOffer()) { offerBanShown = true; offerBan.onNext(true) }
                else -> Unit
            }
        }
    }

    fun requestOrderStatus(itemId: String) {
        // Does nothing until a purchase has recorded the buyer.
        buyer.value?.let { orderStatus.onNext(itemId to it.id) }
    }

    fun observeDeliverAddress(): Flowable<DeliverAddress> = deliverAddress
    fun observeShippingDisplayModel(): Flowable<DeliveryAddressDisplayModel> = deliverAddress.map { DeliveryAddressDisplayModel(it, true) }
    fun observeCardBillingDisplayModel(): Flowable<CardBillingDisplayModel> = paymentMethod.map { CardBillingDisplayModel(it.paymentMethod, it.paymentNote) }
    fun observePaymentDetail(): Flowable<PriceDisplayModel> = priceDetail
    fun observePaymentMethod(): Flowable<SameDayDeliveryFragment> = paymentMethod
    fun observePaymentSelected(): Flowable<Boolean> = paymentMethod.map { it.paymentMethod != null }
    fun observePurchaseCompleted(): Flowable<UserSelf> = buyer
    /**
     * Skips a buyer with an empty id.
     */
    fun observeOrderStatusAvailable(): Flowable<UserSelf> = buyer.filter { it.id.isNotEmpty() }
    fun observeRestrictNotice(): Flowable<Boolean> = restrictNotice
    fun observeOfferBan(): Flowable<Boolean> = offerBan
    fun observeCarrierOptions(): Flowable<List<ShippingCarrierOption>> =
        openResponse.map { it.lineItemDetail.checkoutItemsDetails.itemGroups.firstOrNull()?.shippingCarrierOptions.orEmpty() }
    /**
     * Editable only when there is more than one option.
     */
    fun observeCarrierEditable(): Flowable<Boolean> = observeCarrierOptions().map { it.size > 1 }
    /**
     * Hidden for local types even when options exist.
     */
    fun observeCarrierVisible(): Flowable<Boolean> = observeCarrierOptions().map { it.isNotEmpty() && !isLocal() }
    fun observeEtaVisible(): Flowable<Boolean> = shippingCarrier.map { it.eta.isNotEmpty() }
    fun observeBalanceVisible(): Flowable<Boolean> = openResponse.map { balance() > 0 }
    fun observeInfoIconVisible(): Flowable<Boolean> = openResponse.map { it.disclaimerText.isNotEmpty() }
    fun observeAuthenticityVisible(itemId: String): Flowable<Boolean> = openResponse.map { it.dataSet.itemDetails[itemId]?.authenticatedItem == true }
    /**
     * Emits on each buyer, reading the warranty plans from the last open response.
     */
    fun observeWarrantyPromotionEnabled(): Flowable<Boolean> = buyer.map { observedDetail()?.warrantyPlans.orEmpty().isNotEmpty() }
    fun observeWarrantyPlans(): Flowable<List<WarrantyPlan>> = openResponse.map { observedDetail()?.warrantyPlans.orEmpty() }
    fun observeMerchantFee(): Flowable<MerchantFee> = paymentMethod.map { method ->
        MerchantFee(method.paymentMethod?.takeIf { it.fee > 0 }?.let { MerchantFeeDisplayModel(it.cardName, it.fee) })
    }
    /**
     * The banner shows only when its title text is non-empty, and the title is passed as null
     * otherwise.
     */
    fun observeQuadpayBanner(): Flowable<QuadpayBannerDisplayModel> = openResponse.map { response ->
        QuadpayBannerDisplayModel(response.banner.title.takeIf { response.banner.title.string.isNotEmpty() }, null, response.banner.title.string.isNotEmpty())
    }
    fun observePaymentButtonLabel(): Flowable<PaymentButtonLabel> = paymentMethod.map { PaymentButtonLabel(isOffer(), it.paymentMethod) }

    /**
     * Each event is logged with the checkout type's name and this model's item id.
     */
    private fun track(event: String) = Timber.tag("track").i("checkout/%s %s %s", event, type(), itemId)
    fun trackOfferView(item: Item, price: Int, checkoutId: String?, itemViewId: String?, homeViewId: String?) =
        Completable.fromAction { track("offer_view ${item.id} $price $checkoutId") }
    fun trackCheckoutView(item: Item, detail: ItemDetail, searchId: String?, searchType: TrackRequest.SearchType?, criteria: SearchCriteria?,
                          checkoutId: String?, itemViewId: String?, homeViewId: String?, trackingId: String?, tapCriteria: SearchCriteria?,
                          position: Int, fromSearch: Boolean, itemIds: List<String>?, preference: LocalDeliveryPreference?) =
        Completable.fromAction { track("view ${item.id} $checkoutId $searchId") }
    fun trackOrderSummaryLink(checkoutId: String?, item: Item) = track("order_summary_link ${item.id} $checkoutId")
    fun trackCipPurchaseReceived(checkoutId: String?, item: Item) = track("cip_purchase_received ${item.id} $checkoutId")
    fun trackQuadpayStarted(checkoutId: String?, item: Item) = track("quadpay_start ${item.id} $checkoutId")
}
