/*
 * Runs a checkout screen whose state lives in an injected flux provider, built from the checkout
 * type and a generated checkout id taken from the launching Intent. The provider gives a store of
 * observable values and an action creator that receives user intents. onCreate subscribes
 * long-lived handlers into disposables, which are cleared in onDestroy. These cover errors,
 * completion, confirmation, Braintree device-data collection and the checkout button. onResume
 * subscribes the view bindings into resumeDisposables, which are cleared in onPause, and then
 * calls refreshIfNeeded. Data moves one way: taps and activity results call the action creator,
 * and store emissions update views or open dialogs and screens.
 */
package com.lordemex.ramen.checkout.v2

import com.lordemex.ramen.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.airbnb.epoxy.EpoxyRecyclerView
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.facebook.react.bridge.Arguments
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.checkout.FraudWarningView
import com.lordemex.ramen.checkout.OrderSummaryView
import com.lordemex.ramen.checkout.SelectPaymentActivity
import com.lordemex.ramen.checkout.v2.complete.CheckoutCompleteActivity
import com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionRequest
import com.lordemex.ramen.data.api.proto.ShippingCarrierOption
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.util.DialogUtils
import com.lordemex.ramen.web.WebActivity
import com.quadpay.quadpay.c_2
import com.quadpay.quadpay.e
import com.quadpay.quadpay.f_2
import com.quadpay.quadpay.h
import com.quadpay.quadpay.m_2
import gd.PriceDisplayModel
import gf.CipReviewInProgressDialog
import com.lordemex.ramen.util.PriceFormatter.formatPrice
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import nd.OrderSummaryEventListener
import nd.ShippingCarrierEditDialog
import nd.ShippingCarrierSelectListener
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import pd.BalanceInputDialog
import pd.CheckoutPresenter
import pd.CheckoutSummaryInputs
import pd.CheckoutV2ActionCreator
import pd.CheckoutV2FluxProvider
import pd.CheckoutV2Store
import pd.CouponSelectionContract
import pd.SingleCheckoutModel
import pd.paymentMethodName
import com.lordemex.ramen.view.ProgressDialogs
import viewext.clickStream
import se.ViewState
import sf.CheckoutTrackingParams
import timber.log.Timber
import config.ConfigRepository

/**
 * Implements ShippingCarrierSelectListener so that both the line-item rows and the carrier dialog
 * report a choice through onCarrierSelected. It also implements m_2, whose h2 and E overrides
 * appear further down.
 */
class CheckoutV2Activity : BaseActivity(), ShippingCarrierSelectListener, m_2 {

    companion object {
        /**
         * Intent extra keys. The model, the id and the checkout type are required: the model and
         * id are read with !!, and the type is read with a plain cast, so a missing extra throws.
         * The authentication type is optional because it is read with as?.
         */
        private const val KEY_SINGLE_CHECKOUT_MODEL = "SINGLE_CHECKOUT_MODEL"
        private const val KEY_CHECKOUT_TYPE = "CHECKOUT_TYPE"
        private const val KEY_CHECKOUT_ID = "CHECKOUT_ID"
        private const val KEY_AUTHENTICATION_TYPE = "AUTHENTICATION_TYPE"

        /**
         * These are used as fragment tags, not request codes; findFragmentByTag on them stops a
         * second copy of the same dialog from being shown.
         */
        private const val REQUEST_CARRIER_EDIT = "carrier_edit"
        private const val REQUEST_BALANCE_INPUT = "balance_input"

        /**
         * The id is the current epoch time in milliseconds as a decimal string, so 1234567890123
         * ms becomes "1234567890123"; two intents built in the same millisecond share an id.
         */
        private fun generateCheckoutId(): String = Calendar.getInstance().timeInMillis.toString()

        /**
         * Cart purchases carry no authentication type extra, so authenticationType resolves to
         * null for them.
         */
        fun createCartPurchaseIntent(context: Context, singleCheckoutModel: SingleCheckoutModel): Intent =
            Intent(context, CheckoutV2Activity::class.java)
                .putExtra(KEY_SINGLE_CHECKOUT_MODEL, singleCheckoutModel)
                .putExtra(KEY_CHECKOUT_TYPE, CheckoutActivity.CheckoutType.CART_PURCHASE)
                .putExtra(KEY_CHECKOUT_ID, generateCheckoutId())

        /**
         * Builds an AUTHENTICATION checkout and is the only builder that stores the authentication
         * type.
         */
        fun createAuthenticationIntent(
            context: Context,
            singleCheckoutModel: SingleCheckoutModel,
            authenticationType: AuthenticItemInfoSubmissionRequest.AuthenticationType
        ): Intent =
            Intent(context, CheckoutV2Activity::class.java)
                .putExtra(KEY_SINGLE_CHECKOUT_MODEL, singleCheckoutModel)
                .putExtra(KEY_CHECKOUT_TYPE, CheckoutActivity.CheckoutType.AUTHENTICATION)
                .putExtra(KEY_CHECKOUT_ID, generateCheckoutId())
                .putExtra(KEY_AUTHENTICATION_TYPE, authenticationType)

        /**
         * Wraps the bare params in a SingleCheckoutModel and delegates, so this path always yields
         * an AUTHENTICATION checkout.
         */
        fun createIntent(context: Context, checkoutParams: pd.CheckoutParams, authenticationType: AuthenticItemInfoSubmissionRequest.AuthenticationType): Intent =
            createAuthenticationIntent(context, SingleCheckoutModel(checkoutParams), authenticationType)
    }

    /**
     * Koin resolves this lazily, so the parameter lambda reads checkoutType and checkoutId from
     * the intent only on the first store or actionCreator access, which must come after the intent
     * is set.
     */
    private val fluxProvider: CheckoutV2FluxProvider by inject {
        parametersOf(checkoutType, checkoutId)
    }
    private val urlResolver: ConfigRepository by inject()
    /**
     * Decoded once on first use; throws if the launching intent lacks the model.
     */
    private val singleCheckoutModel by lazy {
        intent.getParcelableExtra<SingleCheckoutModel>(KEY_SINGLE_CHECKOUT_MODEL)!!
    }
    private val checkoutId by lazy { intent.getStringExtra(KEY_CHECKOUT_ID)!! }
    /**
     * Null for cart purchases; it is passed through as-is to updatePaymentMethod and
     * openFraudWarning.
     */
    private val authenticationType by lazy {
        intent.getSerializableExtra(KEY_AUTHENTICATION_TYPE) as? AuthenticItemInfoSubmissionRequest.AuthenticationType
    }
    /**
     * The plain cast throws if the extra is absent, and fluxProvider injection depends on this
     * value.
     */
    private val checkoutType by lazy { intent.getSerializableExtra(KEY_CHECKOUT_TYPE) as CheckoutActivity.CheckoutType }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED; the returned address goes straight to the action
     * creator.
     */
    private val addressLauncher = registerForActivityResult(DeliveryAddressContract(), activityResultRegistry) { address ->
        actionCreator.updateDeliveryAddress(address)
    }

    /**
     * A returned coupon is applied only when display items, the price model and the coupon options
     * are all present in the store; otherwise the result is dropped without notice.
     */
    private val couponLauncher = registerForActivityResult(CouponSelectionContract(), activityResultRegistry) { coupon ->
        val displayItems = store.checkoutDisplayItems.value ?: return@registerForActivityResult
        val priceDisplayModel = store.priceDisplayModel.value ?: return@registerForActivityResult
        val couponOptions = store.couponOptions.value ?: return@registerForActivityResult
        actionCreator.applyCoupon(couponOptions.item, coupon, displayItems, priceDisplayModel)
    }

    /**
     * Handed to OrderSummaryView in onCreate; each callback turns a summary tap into navigation
     * plus a tracking call.
     */
    private val orderSummaryEventListener = object : OrderSummaryEventListener {
        override fun onLinkClicked(url: String) {
            // The link key is resolved to a full URL through ConfigRepository before opening; the
            // tap is tracked only if tracking params can be built, which needs at least one
            // display item.
            startActivity(WebActivity.createIntent(this@CheckoutV2Activity, urlResolver.getUrl(url)))
            createTrackingParams()?.let { trackingParams -> actionCreator.trackLinkTap(trackingParams) }
        }

        override fun onRemoveBalanceClicked() {
            removeBalance()
        }

        override fun onBalanceClicked() {
            showBalanceInputDialog()
            actionCreator.trackBalanceTap()
        }

        override fun onAddressClicked() {
            val deliveryAddress = store.deliveryAddress.value ?: return
            // A user with saved addresses gets the selection page, and one without gets the
            // new-address form.
            val addressPageType = if (deliveryAddress.hasAddresses) {
                DeliveryAddressContract.PageType.SELECT_ADDRESS
            } else {
                DeliveryAddressContract.PageType.NEW_ADDRESS
            }
            addressLauncher.launch(addressPageType)
            actionCreator.trackAddressTap()
        }

        override fun onPaymentMethodClicked() {
            // The when is exhaustive over the checkout types: cart purchase maps to CHECKOUT,
            // authentication maps to CHECKOUT_WITHOUT_PAYPAL, and every other type passes null as
            // the selector.
            val paymentTypeSelector = when (checkoutType) {
                CheckoutActivity.CheckoutType.CART_PURCHASE -> SelectPaymentActivity.CheckoutType.CHECKOUT
                CheckoutActivity.CheckoutType.AUTHENTICATION -> SelectPaymentActivity.CheckoutType.CHECKOUT_WITHOUT_PAYPAL
                CheckoutActivity.CheckoutType.PURCHASE,
                CheckoutActivity.CheckoutType.OFFER,
                CheckoutActivity.CheckoutType.OFFER_LOCAL,
                CheckoutActivity.CheckoutType.OFFER_PURCHASE,
                CheckoutActivity.CheckoutType.OFFER_LOCAL_PURCHASE,
                CheckoutActivity.CheckoutType.LOCAL -> null
            }
            // Started without a result callback; the chosen payment method is not read back here.
            startActivity(
                SelectPaymentActivity.createIntent(
                    this@CheckoutV2Activity,
                    paymentTypeSelector,
                    null,
                    false,
                    checkoutId,
                    singleCheckoutModel.items.map { it.itemId },
                    createTrackingParams()
                )
            )
            actionCreator.trackPaymentMethodTap()
        }
    }
    /**
     * disposables lives from onCreate to onDestroy, while resumeDisposables is emptied on each
     * pause so that resubscribing in onResume does not pile up subscriptions.
     */
    private val disposables = CompositeDisposable()
    private val resumeDisposables = CompositeDisposable()
    /**
     * Each getter calls findViewById on every access, so these views are usable only after
     * setContentView in onCreate.
     */
    private val back get() = findViewById<View>(R.id.back)
    private val checkoutButton get() = findViewById<Button>(R.id.checkout_button)
    private val disclaimerCheckbox get() = findViewById<CheckBox>(R.id.disclaimer_checkbox)
    private val fraudWarningView get() = findViewById<FraudWarningView>(R.id.fraud_warning_view)
    private val lineItems get() = findViewById<EpoxyRecyclerView>(R.id.line_items)
    private val orderSummary get() = findViewById<OrderSummaryView>(R.id.order_summary)
    private val quadpayError get() = findViewById<TextView>(R.id.quadpay_error)
    private val totalNumberOfItems get() = findViewById<TextView>(R.id.total_number_of_items)
    private val totalPrice get() = findViewById<TextView>(R.id.total_price)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_v2)

        orderSummary.setEventListener(orderSummaryEventListener)

        // The screen closes with RESULT_CANCELED and the back tap is tracked with the current
        // display items, which may still be null.
        back.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
            actionCreator.trackBackTap(store.checkoutDisplayItems.value)
        }

        // Any store error shows a dialog whose dismissal finishes the activity.
        store.error
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = { error ->
                DialogUtils.showErrorDialog(this, error) { finish() }
            })
            .addTo(disposables)
        // Every new billing model resends the payment method to the action creator, passing an
        // empty list if display items are not loaded yet and the balance only if a price model
        // exists.
        store.cardBillingDisplayModel
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { cardBillingDisplayModel ->
                val displayItems = store.checkoutDisplayItems.value ?: emptyList()
                actionCreator.updatePaymentMethod(
                    singleCheckoutModel,
                    cardBillingDisplayModel.billingAddress,
                    authenticationType,
                    displayItems,
                    cardBillingDisplayModel.paymentMethod,
                    store.cardBillingDisplayModel.value,
                    store.priceDisplayModel.value?.appliedBalance
                )
            })
            .addTo(disposables)
        // Completion returns RESULT_OK, with the message added to this activity's own intent,
        // which then serves as the result data.
        store.openLuxComplete
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = { message ->
                setResult(Activity.RESULT_OK, intent.putExtra("CHECKOUT_COMPLETE_MESSAGE", message))
                finish()
            })
            .addTo(disposables)
        store.showConfirmPurchase
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                showConfirmPurchaseDialog()
            })
            .addTo(disposables)

        // checkedChanges emits the checkbox's current state on subscribe, so the action creator
        // learns the initial value at once and then each toggle.
        disclaimerCheckbox.checkedChanges()
            .subscribeBy(onError = Timber::e, onNext = actionCreator::setDisclaimerChecked)
            .addTo(disposables)
        // Tracking runs in doOnNext, before the guards below, so a tap is tracked even when
        // checkout is then skipped. The checkout call itself needs a price model, checksum, sales
        // tax, line item, display items and delivery address. Payment method and open response may
        // be null, and the payment fee falls back to 0.
        checkoutButton
            .clickStream()
            .doOnNext {
                val displayItems = store.checkoutDisplayItems.value ?: return@doOnNext
                actionCreator.trackCheckoutTap(displayItems, singleCheckoutModel)
            }
            .subscribeBy(onError = Timber::e, onNext = {
                val paymentMethod = store.paymentMethod.value
                val priceDisplayModel = store.priceDisplayModel.value ?: return@subscribeBy
                val checksum = store.checksum.value ?: return@subscribeBy
                val salesTax = store.salesTax.value ?: return@subscribeBy
                val totalPrice = priceDisplayModel.totalPrice
                val appliedBalance = priceDisplayModel.appliedBalance
                val lineItem = store.lineItem.value ?: return@subscribeBy
                val openResponse = store.checkoutOpenResponse.value
                val displayItems = store.checkoutDisplayItems.value ?: return@subscribeBy
                val deliveryAddress = store.deliveryAddress.value ?: return@subscribeBy
                val address = deliveryAddress.address
                val paymentFee = store.priceDisplayModel.value?.paymentFee?.amount ?: 0
                val quadpayFeeId = openResponse?.lineItemDetail?.checkoutItemsDetails?.quadpayFee?.uniqueId
                actionCreator.checkout(
                    paymentMethod,
                    checksum,
                    salesTax,
                    address,
                    totalPrice,
                    lineItem,
                    openResponse,
                    displayItems,
                    appliedBalance,
                    paymentFee,
                    quadpayFeeId
                )
            })
            .addTo(disposables)

        // Device data is collected through Braintree before the checkout request is sent
        store.braintreeToken.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = { token ->
                val priceDisplayModel = store.priceDisplayModel.value ?: return@subscribeBy
                val checksum = store.checksum.value ?: return@subscribeBy
                val salesTax = store.salesTax.value ?: return@subscribeBy
                val paymentMethod = store.paymentMethod.value
                val totalPrice = priceDisplayModel.totalPrice
                val appliedBalance = priceDisplayModel.appliedBalance
                val lineItem = store.lineItem.value ?: return@subscribeBy
                val openResponse = store.checkoutOpenResponse.value
                val displayItems = store.checkoutDisplayItems.value ?: return@subscribeBy
                val deliveryAddress = store.deliveryAddress.value ?: return@subscribeBy
                val address = deliveryAddress.address
                val paymentFee = store.priceDisplayModel.value?.paymentFee?.amount ?: 0

                val braintreeFragment = BraintreeFragment.newInstance(this, token)
                braintreeFragment.addListener(BraintreeErrorListener { error -> DialogUtils.showError(this, error) })
                DataCollector.collectDeviceData(braintreeFragment, "YOUR_KOUNT_MERCHANT_ID") { deviceData ->
                    actionCreator.checkoutWithDeviceData(
                        checksum,
                        salesTax,
                        paymentMethod,
                        address,
                        totalPrice,
                        lineItem,
                        deviceData,
                        openResponse,
                        displayItems,
                        appliedBalance,
                        paymentFee,
                        singleCheckoutModel.checkoutParams
                    )
                }
            })
            .addTo(disposables)

        // Unlike the token handler, this has no observeOn, so the BraintreeFragment is created on
        // whichever thread the store emits on; errors from Braintree are shown as dialogs.
        store.braintreeExecution
            .observable
            .subscribeBy(onError = Timber::e, onNext = { execution ->
                val braintreeFragment = BraintreeFragment.newInstance(this, execution.authorization)
                braintreeFragment.addListener(BraintreeErrorListener { error ->
                    DialogUtils.showError(this, error)
                })

                DataCollector.collectDeviceData(braintreeFragment, "YOUR_KOUNT_MERCHANT_ID") { deviceData ->
                    val request = execution.request
                    // Device data is dropped, and execution does not happen, if no payment method
                    // is set when collection finishes.
                    val paymentMethod = store.paymentMethod.value ?: return@collectDeviceData
                    actionCreator.executeCheckout(
                        request,
                        deviceData,
                        paymentMethod,
                        singleCheckoutModel.checkoutParams,
                        store.checkoutOpenResponse.value
                    )
                }
            })
            .addTo(disposables)

        // The alert names the rejected payment method through paymentMethodName.
        store
            .paymentMethodNotAvailable
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.payment_method_not_available, paymentMethodName(it)))
                    .setNeutralButton(R.string.ok, null)
                    .show()
            })
            .addTo(disposables)

        // Shown when the user picks an option that is already in use; the OK button only closes
        // the dialog.
        store.showAlreadySelected
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.already_selected))
                    .setPositiveButton(R.string.ok, null)
                    .show()
            })
            .addTo(disposables)

        // The emitted state gives the preselected option and the choices; onCarrierSelected later
        // reads the item from this same store value.
        store.openCarrierSelection
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = { state ->
                showCarrierEditDialog(state.selectedOption, state.options)
            })
            .addTo(disposables)

        // GONE rather than INVISIBLE, so the error text takes no layout space while hidden.
        store.isQuadPayErrorVisible
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                quadpayError.visibility = if (it) View.VISIBLE else View.GONE
            })
            .addTo(disposables)

        // firstElement means only the first removal notice for this activity instance is shown,
        // and later emissions are ignored.
        store.showQuadpayRemoval
            .observable
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onSuccess = {
                AlertDialog.Builder(this@CheckoutV2Activity)
                    .setCancelable(true)
                    .setMessage(R.string.quadpay_removed)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            })
            .addTo(disposables)

        // Shown as a short toast rather than a dialog, so it does not block the flow.
        store.showQuadpayUniqueIdError
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                Toast.makeText(this, R.string.quadpay_unique_id_error, Toast.LENGTH_SHORT).show()
            })
            .addTo(disposables)

        // Initialization runs only on a fresh start; a recreated activity with saved state skips
        // it.
        if (savedInstanceState == null) {
            actionCreator.initialize(singleCheckoutModel.checkoutParams)
        }
    }

    /**
     * Everything subscribed here is disposed in onPause, so views are updated only while the
     * screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        store.priceDisplayModel
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = orderSummary::setPaymentDetailDisplayModel)
            .addTo(resumeDisposables)

        store.deliveryAddress
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = orderSummary::setShippingDisplayModel)
            .addTo(resumeDisposables)

        store.cardBillingDisplayModel
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = orderSummary::setCardBillingDisplayModel)
            .addTo(resumeDisposables)

        // combineLatest waits until both streams have emitted once, then fires on a change to
        // either; it has no observeOn.
        Flowables.combineLatest(store.cardBillingDisplayModel.observable, store.checkoutBanner.observable)
            .subscribeBy(onError = Timber::e, onNext = { (cardBillingDisplayModel, checkoutBanner) ->
                actionCreator.updateCheckoutBanner(cardBillingDisplayModel.paymentMethod, checkoutBanner)
            })
            .addTo(resumeDisposables)

        // Reports every payment method change to the action creator, alongside the onCreate
        // subscription on the same stream.
        store.cardBillingDisplayModel
            .observable
            .subscribeBy(onError = Timber::e, onNext = {
                actionCreator.onPaymentMethodChanged(it.paymentMethod)
            })
            .addTo(resumeDisposables)

        // The store supplies a string resource id, resolved here into the button label.
        store.checkoutButtonCtaText
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                checkoutButton.text = getString(it.textResId)
            })
            .addTo(resumeDisposables)

        store.orderSummaryDisplayModel
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = orderSummary::setOrderSummaryDisplayModel)
            .addTo(resumeDisposables)

        // Epoxy rebuilds all row models on each emission. Using the item id as the model id lets
        // unchanged rows be kept across rebuilds, and each row reports carrier choices back to
        // this activity.
        store.checkoutDisplayItems
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = { displayItems ->
                lineItems.withModels {
                    // Rows follow the order of the emitted list.
                    displayItems.forEach { displayItem ->
                        checkoutLineItemView {
                            id(displayItem.item.id)
                            displayItem(displayItem)
                            carrierSelectListener(this@CheckoutV2Activity)
                        }
                    }
                }
            })
            .addTo(resumeDisposables)

        // Each coupon is turned into a native map and then a Bundle through React Native
        // Arguments; mapNotNull drops any null results before the list is launched in the
        // "checkout" coupon screen.
        store.signalOpenCouponOptions
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { couponOptions ->
                val coupons = couponOptions.coupons.mapNotNull {
                    Arguments.toBundle(Arguments.makeNativeMap(it))
                }
                val args = Bundle().apply {
                    putString("type", "checkout")
                    putString("item_id", couponOptions.item.id)
                    putSerializable("coupons", ArrayList(coupons))
                }
                couponLauncher.launch(args)
            })
            .addTo(resumeDisposables)

        // The checkbox starts hidden and is revealed by the first disclaimer text; nothing here
        // hides it again.
        store.disclaimerText
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                val checkbox = disclaimerCheckbox
                checkbox.visibility = View.VISIBLE
                checkbox.text = it
            })
            .addTo(resumeDisposables)

        // The store alone decides whether the checkout button is enabled.
        store.checkoutButtonEnabled
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = { value ->
                checkoutButton.isEnabled = value
            })
            .addTo(resumeDisposables)

        // A second subscription to the price model that drives the bottom bar through updateTotal.
        store.priceDisplayModel
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = ::updateTotal)
            .addTo(resumeDisposables)

        // The progress dialog shows only for Loading and is dismissed for every other state,
        // including Failure.
        store.viewState
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (it == ViewState.Loading) {
                    ProgressDialogs.show(this, R.string.loading, false)
                } else {
                    ProgressDialogs.dismiss(this)
                }
            })
            .addTo(resumeDisposables)

        // Only Failure has a visible effect here; the when lists every other state explicitly so
        // that a new ViewState forces this branch to be updated.
        store.viewState
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                when (it) {
                    is ViewState.Failure ->
                        DialogUtils.showFailure(
                            this,
                            it.error
                        )
                    ViewState.Initial,
                    ViewState.Loaded,
                    ViewState.Empty,
                    ViewState.Loading -> Unit
                }
            })
            .addTo(resumeDisposables)

        // This is subscribed again on each resume, so firstElement limits tracking to once per
        // resume, not once per activity.
        store.checkoutDisplayItems
            .observable
            .firstElement()
            .subscribeBy(onError = Timber::e, onSuccess = {
                actionCreator.trackCheckoutViewed(it, singleCheckoutModel)
            })
            .addTo(resumeDisposables)

        // Emits only after all four streams have a value, and then on any change, recomputing the
        // order summary from the newest of each.
        Flowables.combineLatest(
            store.checkoutItems.observable,
            store.cardBillingDisplayModel.observable,
            store.priceDisplayModel.observable,
            store.deliveryAddress.observable
        ) { checkoutItems, cardBillingDisplayModel, priceDisplayModel, deliveryAddress ->
            CheckoutSummaryInputs(checkoutItems, cardBillingDisplayModel, priceDisplayModel, deliveryAddress)
        }
            .subscribeBy(onError = Timber::e, onNext = {
                actionCreator.updateOrderSummary(
                    it.checkoutItems,
                    it.cardBillingDisplayModel.paymentMethod,
                    it.deliveryAddress.address,
                    it.priceDisplayModel.totalPrice
                )
            })
            .addTo(resumeDisposables)

        // Balance validation results reach the balance dialog only while it is showing; otherwise
        // they are dropped.
        store.balanceState
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = { balanceState ->
                val dialog = supportFragmentManager.findFragmentByTag(REQUEST_BALANCE_INPUT) as? BalanceInputDialog
                    ?: return@subscribeBy
                dialog.updateBalanceState(balanceState)
            })
            .addTo(resumeDisposables)

        // zip pairs the nth open response with the nth execution details, so completion waits for
        // both; each pair opens the completion screen and closes this one.
        Flowables.zip(store.checkoutOpenResponse.observable, store.checkoutExecutionItemsDetails.observable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                startActivity(
                    CheckoutCompleteActivity.createIntent(
                        it.first.dataSet,
                        it.second,
                        this
                    )
                )
                finish()
            })
            .addTo(resumeDisposables)

        // Uses the same dialog and tag as showCipInReviewModal below.
        store.cipReviewInProgress
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                CipReviewInProgressDialog().show(supportFragmentManager, "CIP_REVIEW_IN_PROGRESS")
            })
            .addTo(resumeDisposables)

        // Opens the React Native scene registered as "Kyc" for identity verification.
        store.launchCipVerification
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                startActivity(ReactActivity.createSceneIntent(this, "Kyc", null))
            })
            .addTo(resumeDisposables)

        // Same dialog and tag as the cipReviewInProgress handler.
        store.showCipInReviewModal
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                CipReviewInProgressDialog().show(supportFragmentManager, "CIP_REVIEW_IN_PROGRESS")
            })
            .addTo(resumeDisposables)

        // The click listener is set before the view is made visible, and it passes the
        // possibly-null authentication type along.
        store.showFraudWarning
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                val warningView = fraudWarningView
                warningView.setOnActionClickListener {
                    // The type is read when the user taps, not when the warning appears.
                    actionCreator.openFraudWarning(authenticationType)
                }
                warningView.visibility = View.VISIBLE
            })
            .addTo(resumeDisposables)

        // The emitted pair is destructured into a URL and the headers sent with it.
        store.openUrl
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = { (url, headers) ->
                startActivity(WebActivity.createParamsIntent(this, url, headers))
            })
            .addTo(resumeDisposables)

        // No observeOn: the request goes back to the action creator on the emitting thread.
        store.executeRequest
            .observable
            .subscribeBy(onError = Timber::e, onNext = {
                actionCreator.submitCheckout(it)
            })
            .addTo(resumeDisposables)

        // Tracking is sent first, and only when tracking params exist; the configured builder and
        // the emitted value are then passed to c_2 together with this activity.
        store.startQuadPayFlow
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e, onNext = {
                createTrackingParams()?.let { trackingParams -> actionCreator.trackQuadpayStart(trackingParams) }
                c_2.b(
                    c_2.a_2.a_3("YOUR_QUADPAY_CLIENT_ID")
                        .e(c_2.c_3.PRODUCTION)
                        .f(c_2.d_2.US)
                        .d()
                )
                c_2.c(this, it)
            })
            .addTo(resumeDisposables)

        // Called after the subscriptions above so that the new subscribers receive whatever the
        // refresh produces.
        refreshIfNeeded()
    }

    /**
     * Drops only the resume-scoped subscriptions; the onCreate ones stay active while paused.
     */
    override fun onPause() {
        super.onPause()
        resumeDisposables.clear()
    }

    /**
     * Clears the subscriptions made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * c_2.a gets the result first; when it returns true the result counts as handled and super is
     * skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (c_2.a(this, requestCode, resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Screen name reported to BaseActivity.
     */
    override val name get() = "CheckoutV2"

    /**
     * Returns null when there are no display items. Otherwise it uses only the first display item,
     * whose applied coupon gives a list of at most one id. Price fields and the address id stay
     * null when those store values are missing.
     */
    private fun createTrackingParams(): CheckoutTrackingParams? {
        val item = store.checkoutDisplayItems.value?.firstOrNull()?.item ?: return null
        val coupon = store.checkoutDisplayItems.value?.firstOrNull()?.appliedCoupon?.coupon
        val address = store.deliveryAddress.value?.address
        val priceDisplayModel = store.priceDisplayModel.value

        val trackingParams = CheckoutTrackingParams(
            item.id,
            item.price,
            priceDisplayModel?.shippingFee,
            priceDisplayModel?.tax,
            coupon?.let { listOf(it.id) } ?: emptyList(),
            priceDisplayModel?.totalPrice,
            address?.id
        )

        return trackingParams
    }

    /**
     * Tracks success if possible, clears the loading flag and then submits the card at once. The
     * completion callback is posted to the content view's queue, so submitQuadpayCard runs before
     * onQuadpayCheckoutCompleted.
     */
    override fun h2(card: e, cardholder: f_2, customer: h) {
        val trackingParams = createTrackingParams()
        trackingParams?.let {
            actionCreator.trackQuadpaySuccess(it)
        }
        actionCreator.setQuadpayLoading(false)
        findViewById<ViewGroup>(android.R.id.content).post {
            actionCreator.onQuadpayCheckoutCompleted()
        }
        actionCreator.submitQuadpayCard(card, cardholder, customer)
    }

    /**
     * The result is set after super handles back, and the tap is tracked with the current display
     * items.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
        actionCreator.trackBackTap(store.checkoutDisplayItems.value)
    }

    /**
     * A carrier choice is ignored unless a selection state and display items are both present; the
     * item comes from the selection state, not from the option.
     */
    override fun onCarrierSelected(carrierOption: ShippingCarrierOption) {
        val carrierSelection = store.openCarrierSelection.value ?: return
        val item = carrierSelection.item
        val checkoutItems = store.checkoutDisplayItems.value ?: return
        actionCreator.updateShippingCarrier(item, carrierOption, checkoutItems)
    }

    /**
     * The message argument is not shown; the user sees a fixed error toast, and tracking happens
     * only if params can be built.
     */
    override fun E(message: String) {
        val trackingParams = createTrackingParams()
        trackingParams?.let {
            actionCreator.trackQuadpayError(it)
        }
        Toast.makeText(this, R.string.quadpay_checkout_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only the purchase button acts, by dismissing and then confirming; cancel just closes the
     * dialog.
     */
    private fun showConfirmPurchaseDialog() {
        val confirmDialog = AlertDialog.Builder(this)
            .setTitle(R.string.confirm_purchase_title)
            .setMessage(R.string.confirm_purchase_message)
            .setPositiveButton(R.string.purchase) { dialog, _ ->
                dialog.dismiss()
                actionCreator.confirmPurchase()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
        confirmDialog.show()
    }

    /**
     * Shows the model's ready-made item count text and formats its total price.
     */
    private fun updateTotal(priceDisplayModel: PriceDisplayModel) {
        totalNumberOfItems.text = priceDisplayModel.itemCountText
        totalPrice.text = formatPrice(priceDisplayModel.totalPrice)
    }

    /**
     * Read through fluxProvider on every access, so the first call anywhere triggers injection.
     */
    private val actionCreator: CheckoutV2ActionCreator get() = fluxProvider.actionCreator

    /**
     * A null completion flag counts as not completed, so a refresh runs until the store says
     * otherwise; the item count comes from the intent's model.
     */
    private fun refreshIfNeeded() {
        if (store.isCompleted.value != true) {
            actionCreator.refresh(checkoutType, singleCheckoutModel.items.size)
        }
    }

    /**
     * Applies the amount against the current price model. The dialog is closed and a refresh runs
     * only if the balance dialog is found, because a missing dialog returns before
     * refreshIfNeeded.
     */
    private fun applyBalance(amount: CharSequence) {
        val priceDisplayModel = store.priceDisplayModel.value ?: return
        actionCreator.applyBalance(amount, priceDisplayModel)
        val dialog = supportFragmentManager.findFragmentByTag(REQUEST_BALANCE_INPUT) as? BalanceInputDialog ?: return
        dialog.dialog?.cancel()
        refreshIfNeeded()
    }

    /**
     * Without a price model nothing is removed and no refresh runs.
     */
    private fun removeBalance() {
        val priceDisplayModel = store.priceDisplayModel.value ?: return
        actionCreator.removeBalance(priceDisplayModel)
        refreshIfNeeded()
    }

    /**
     * Passes each keystroke's amount on for validation; results come back through balanceState to
     * the open dialog.
     */
    private fun onBalanceInputChanged(amount: CharSequence) {
        val priceDisplayModel = store.priceDisplayModel.value ?: return
        actionCreator.onBalanceInputChanged(amount, priceDisplayModel)
    }

    /**
     * Shows a dialog only when none is already present under the tag and a price model exists to
     * seed the balance; its three callbacks route back to the methods above.
     */
    private fun showBalanceInputDialog() {
        if (supportFragmentManager.findFragmentByTag(REQUEST_BALANCE_INPUT) == null) {
            val priceDisplayModel = store.priceDisplayModel.value ?: return
            val dialog = BalanceInputDialog.newInstance(priceDisplayModel.balance)
            dialog.setOnApplyListener(::applyBalance)
            dialog.setOnRemoveListener(::removeBalance)
            dialog.setOnInputChangedListener(::onBalanceInputChanged)
            dialog.show(supportFragmentManager, REQUEST_BALANCE_INPUT)
        }
    }

    /**
     * A second request while the carrier dialog is open is ignored, so the first selection stays
     * on screen.
     */
    private fun showCarrierEditDialog(selected: ShippingCarrierOption, options: List<ShippingCarrierOption>) {
        val fragment = supportFragmentManager.findFragmentByTag(REQUEST_CARRIER_EDIT)
        if (fragment == null) {
            ShippingCarrierEditDialog
                .newInstance(selected, options)
                .withListener(this)
                .show(supportFragmentManager, REQUEST_CARRIER_EDIT)
        }
    }

    /**
     * Like actionCreator, read through fluxProvider on each access.
     */
    internal val store: CheckoutV2Store get() = fluxProvider.store

    /**
     * Public entry that applies a balance amount, through the same path as the dialog's apply
     * button.
     */
    fun onBalanceButtonClicked(amount: CharSequence) = applyBalance(amount)

    /**
     * Public entry for balance input changes, forwarding to onBalanceInputChanged.
     */
    fun updateBalanceState(amount: CharSequence) = onBalanceInputChanged(amount)

    /**
     * Public entry that updates the bottom total from a price model.
     */
    fun setTotal(priceDisplayModel: PriceDisplayModel) = updateTotal(priceDisplayModel)

    /** The older checkout list's names: its presenter is the action creator; refreshing it prices the checkout again. */
    val presenter: CheckoutPresenter get() = actionCreator

    /**
     * Same rule as refreshIfNeeded: nothing happens once the store marks the checkout completed.
     */
    fun refreshCheckout() = refreshIfNeeded()
}
