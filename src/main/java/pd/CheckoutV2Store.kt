/*
 * Holds the checkout screen's state as reactive properties: actions post values, and the screen
 * subscribes to each property's observable. States replay their latest value to new subscribers
 * and expose it through value. Signals reach only the subscribers present when a value is posted.
 * The only derived property is total, which follows priceDisplayModel from construction on.
 */
package pd

import com.lordemex.ramen.data.api.proto.CheckoutBanner
import com.lordemex.ramen.data.api.proto.CheckoutExecuteRequest
import com.lordemex.ramen.data.api.proto.CheckoutExecutionItemsDetails
import com.lordemex.ramen.data.api.proto.CheckoutLineItem
import com.lordemex.ramen.data.api.proto.CheckoutOpenResponse
import com.lordemex.ramen.data.api.proto.PaymentMethod
import com.lordemex.ramen.data.api.proto.SalesTax
import gd.CardBillingDisplayModel
import gd.OrderSummaryDisplayModel
import gd.PriceDisplayModel
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import se.ViewState

/** The checkout screen's state: each [Property] keeps its last value; each signal keeps none. */
class CheckoutV2Store {
    class Property<T : Any>(private val processor: FlowableProcessor<T>) {
        /**
         * onBackpressureLatest lets a subscriber that falls behind skip to the newest value
         * instead of failing with a backpressure error.
         */
        val observable: Flowable<T> get() = processor.onBackpressureLatest()
        /**
         * Only a BehaviorProcessor can report a current value, so this is null for signals and for
         * states with nothing posted yet.
         */
        val value: T? get() = (processor as? BehaviorProcessor<T>)?.value
        fun post(value: T) = processor.onNext(value)
    }

    /**
     * With no default, subscribers get nothing until the first post.
     */
    private fun <T : Any> state() = Property<T>(BehaviorProcessor.create())
    /**
     * A value posted while nothing subscribes is dropped.
     */
    private fun <T : Any> signal() = Property<T>(PublishProcessor.create())

    /**
     * Unlike the other states, this one starts at Initial, so the screen always has a state to
     * render.
     */
    val viewState = Property<ViewState>(BehaviorProcessor.createDefault(ViewState.Initial))
    /**
     * As a signal, an error is delivered once and is not replayed to a screen that subscribes
     * later.
     */
    val error = signal<Throwable>()
    val isCompleted = state<Boolean>()

    val checkoutOpenResponse = state<CheckoutOpenResponse>()
    val lineItem = state<CheckoutLineItem>()
    val checksum = state<String>()
    val salesTax = state<SalesTax>()
    val checkoutItems = state<List<CheckoutItem>>()
    val checkoutDisplayItems = state<List<CheckoutDisplayItem>>()
    val priceDisplayModel = state<PriceDisplayModel>()
    val orderSummaryDisplayModel = state<OrderSummaryDisplayModel>()
    val deliveryAddress = state<DeliveryAddressDisplayModel>()
    val cardBillingDisplayModel = state<CardBillingDisplayModel>()
    val paymentMethod = state<PaymentMethod>()
    val checkoutBanner = state<CheckoutBanner>()
    val checkoutButtonCtaText = state<CheckoutButtonCta>()
    val checkoutButtonEnabled = state<Boolean>()
    val disclaimerText = state<CharSequence>()
    val isDisclaimerChecked = state<Boolean>()
    val couponOptions = state<CouponOptions>()
    val balanceState = state<BalanceState>()
    val openCarrierSelection = state<CarrierSelection>()
    val isQuadPayErrorVisible = state<Boolean>()
    val isQuadpayLoading = state<Boolean>()
    val checkoutExecutionItemsDetails = state<CheckoutExecutionItemsDetails>()
    val items = state<List<CheckoutItemModel>>()
    /**
     * Mirrors priceDisplayModel's totalPrice: posting a price model whose totalPrice is 1200 posts
     * 1200 here.
     */
    val total = state<Int>().also { total -> priceDisplayModel.observable.subscribe { total.post(it.totalPrice) } }

    val braintreeToken = signal<String>()
    val braintreeExecution = signal<BraintreeExecution>()
    val executeRequest = signal<CheckoutExecuteRequest>()
    val signalOpenCouponOptions = signal<CouponOptions>()
    val showConfirmPurchase = signal<Unit>()
    val showAlreadySelected = signal<Unit>()
    val paymentMethodNotAvailable = signal<PaymentMethod>()
    val showQuadpayRemoval = signal<Unit>()
    val showQuadpayUniqueIdError = signal<Unit>()
    val startQuadPayFlow = signal<com.quadpay.quadpay.g_2>()
    val openLuxComplete = signal<String>()
    val cipReviewInProgress = signal<Unit>()
    val launchCipVerification = signal<Unit>()
    val showCipInReviewModal = signal<Unit>()
    val showFraudWarning = signal<Unit>()
    val openUrl = signal<Pair<String, HashMap<String, String>>>()
}
