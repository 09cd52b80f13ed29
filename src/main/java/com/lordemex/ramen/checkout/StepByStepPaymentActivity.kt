/*
 * Runs a step-by-step checkout for one item. A shared flux store from
 * StepByStepPaymentFluxProvider holds the current step, and the activity shows one fragment per
 * step. Braintree nonce, cancel and error callbacks are passed back to the store as actions. Store
 * streams are subscribed in onResume and cleared in onPause, so rendering, dialogs, the loading
 * indicator, analytics and the PayPal request run only while the activity is in the foreground.
 * When the step becomes Checkout, the intent extras are handed to CheckoutActivity and this
 * activity finishes. The step-by-step component is reset on a fresh onCreate and in finish.
 */
package com.lordemex.ramen.checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.AppComponent
import com.lordemex.ramen.ActivityModule
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.search.SearchTrackingParams
import com.lordemex.ramen.util.ActivityDialogs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import javax.inject.Inject

class StepByStepPaymentActivity : BaseActivity(),
        PaymentMethodNonceCreatedListener,
        BraintreeCancelListener,
        BraintreeErrorListener,
        StepByStepPaymentFluxProvider.Holder {

    @BindView(R.id.action_bar_content) lateinit var actionBarContent: StepByStepPaymentActionBarContentView
    @Inject lateinit var stepByStepFluxProvider: StepByStepPaymentFluxProvider

    private val disposables = CompositeDisposable()

    private val analytics get() = localListingService

    /**
     * Read lazily from the launching intent; if the "item" extra is missing, the non-null cast
     * throws on first access.
     */
    private val item: Item by lazy {
        intent.getSerializableExtra("item") as Item
    }

    /**
     * When launched through newIntent this is the millisecond timestamp from generateCheckoutId.
     * Every analytics call and the CheckoutActivity hand-off carry it.
     */
    private val checkoutId by lazy {
        intent.getStringExtra("checkoutId")
    }

    override val name: String
        get() = "StepByStepPaymentActivity"

    /**
     * A null nonce is ignored; otherwise only its nonce string reaches the store.
     */
    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce?) {
        paymentMethodNonce?.let {
            stepByStepFluxProvider.action.submitNonce(paymentMethodNonce.nonce)
        }
    }

    /**
     * Turns loading off first so the indicator driven by store.loading is dismissed before the
     * error is reported.
     */
    override fun onError(error: Exception) {
        stepByStepFluxProvider.action.setLoading(false)
        ErrorReporter.report(error)
    }

    override fun onCancel(requestCode: Int) {
        stepByStepFluxProvider.action.setLoading(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resets only on first creation, so an activity recreated from saved state keeps the
        // existing store and its current step.
        if (savedInstanceState == null) {
            AppComponent.get().resetStepByStepPaymentComponent()
        }

        setContentView(R.layout.activity_step_by_step_payment)

        ButterKnife.bind(this)
        // Injection must happen before any click or store subscription touches
        // stepByStepFluxProvider. The nextClicked lambda reads it only when it runs.
        AppComponent.get().plus(ActivityModule.create(this)).inject(this)

        actionBarContent.setItemInfo(item)
        actionBarContent.nextClicked = {
            stepByStepFluxProvider.action.next()
        }

        // Logs buyFlowStart once per flow, not again on recreation. The two nulls fill positional
        // arguments of buyFlowStart.
        if (savedInstanceState == null) {
            val item = intent.extras.get("item") as Item
            val itemDetail = intent.extras.get("itemDetail") as ItemDetail
            val searchId = intent.extras.get("searchid") as? String
            val byOfferSearchType = intent.extras.get("searchType") as? TrackRequest.SearchType
            val searchCriteria = intent.extras.get("searchCriteria") as? SearchCriteria
            analytics.buyFlowStart(item, itemDetail, searchId, null, null, byOfferSearchType, searchCriteria, checkoutId)
        }
    }

    override fun onResume() {
        super.onResume()

        // Subscribe to the flux store and update UI when state changes
        val stateObservable = store.step.observe()
                .observeOn(AndroidSchedulers.mainThread())
        // Each step emission both swaps the fragment and sets whether Next is enabled.
        disposables += stateObservable.subscribeBy(onNext = {
            renderStep(it)
            updateActionBar(it)
        })

        disposables += store.error.createErrorObservable()
                .subscribeBy(onNext = { ActivityDialogs.showError(this, it) })

        // The emitted value is ignored; any emission shows the invalid-address toast.
        disposables += store.deliverAddress.asFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { _ ->
                    showToastFor(getString(R.string.invalid_address_input_error_message))
                })

        // Subscribed with no handlers; the stream is consumed only for what LoadingTransformer
        // does with the loading_process message.
        disposables += store.loading.observe()
                .compose(LoadingTransformer<Boolean>(this).withMessage(R.string.loading_process))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()

        // Maps each StepByStepEvent to its analytics call, tagged with checkoutId. This is a when
        // statement, so an event not listed is dropped silently.
        disposables += store.logAction.asFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    when (event) {
                        StepByStepEvent.RegAddressCancelTap -> analytics.trackRegAddressCancelTap(checkoutId)
                        StepByStepEvent.RegAddressNextTap -> analytics.trackRegAddressNextTap(checkoutId)
                        StepByStepEvent.RegAddressComp -> analytics.trackRegAddressComp(checkoutId)
                        StepByStepEvent.RegCardView -> analytics.trackRegCardView(checkoutId)
                        StepByStepEvent.RegCardCancelTap -> analytics.trackRegCardCancelTap(checkoutId)
                        StepByStepEvent.RegCardPayPalTap -> analytics.trackRegCardPayPalTap(checkoutId)
                        StepByStepEvent.RegCardPayPaySuccess -> analytics.trackRegCardPayPaySuccess(checkoutId)
                        StepByStepEvent.RegCardNextTap -> analytics.trackRegCardNextTap(checkoutId)
                        StepByStepEvent.RegCardAddressAddTap -> analytics.trackRegCardAddressAddTap(checkoutId)
                        StepByStepEvent.RegCardComp -> analytics.trackRegCardComp(checkoutId)
                        StepByStepEvent.RegAddressView -> analytics.trackRegAddressView(checkoutId)
                    }
                }

        // Each token creates a BraintreeFragment tied to this activity. The results arrive through
        // the Braintree listener methods this activity implements.
        disposables += store.connectWeb.asFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { token ->
                    com.braintreepayments.api.PayPal.requestBillingAgreement(BraintreeFragment.newInstance(this, token), com.braintreepayments.api.models.PayPalRequest())
                })

        disposables += actionBarContent.backClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    handleBack()
                })
    }

    override fun onPause() {
        super.onPause()
        // clear, not dispose, so the same CompositeDisposable can take new subscriptions on the
        // next onResume.
        disposables.clear()
    }

    /**
     * Replaces the default back behaviour, so the system never pops the fragment back stack
     * directly. The store decides in handleBack.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun finish() {
        AppComponent.get().resetStepByStepPaymentComponent()
        super.finish()
    }

    /**
     * Satisfies StepByStepPaymentFluxProvider.Holder. The value is only set after the injection in
     * onCreate.
     */
    override fun getFluxProvider(): StepByStepPaymentFluxProvider = stepByStepFluxProvider

    private val store: StepByStepStore get() = stepByStepFluxProvider.store

    private fun renderStep(step: StepByStepState) {
        // Checkout is not rendered as a fragment here. The flow leaves for CheckoutActivity, and
        // finish resets the component.
        if (step == StepByStepState.Checkout) {
            val item = intent.extras.get("item") as Item
            val itemDetail = intent.extras.get("itemDetail") as ItemDetail
            val searchId = intent.extras.get("searchid") as? String
            val searchTrackingParams = intent.extras.get("searchTrackingParams") as? SearchTrackingParams
            val searchType = intent.extras.get("searchType") as? TrackRequest.SearchType
            val searchCriteria = intent.extras.get("searchCriteria") as? SearchCriteria

            // The three trailing nulls fill createSearchIntent parameters this flow has no values
            // for. The fromStepByStep flag and checkoutId tell CheckoutActivity where it came
            // from.
            val intent = CheckoutActivity.createSearchIntent(
                    this,
                    item,
                    itemDetail,
                    searchId,
                    searchTrackingParams,
                    searchType,
                    searchCriteria, null, null, null
            ).apply {
                putExtra("fromStepByStep", true)
                putExtra("checkoutId", checkoutId)
            }

            startActivity(intent)
            finish()
            return
        }

        // Any other state returns early and leaves the current fragment in place.
        val fragment: Fragment = when (step) {
            StepByStepState.EnterAddress -> StepByStepPaymentEnterAddressFragment()
            StepByStepState.VerifyAddress -> StepByStepPaymentVerifyAddressFragment()
            StepByStepState.EnterPaymentInfo -> StepByStepPaymentEnterPaymentFragment()
            else -> return
        }

        // Reuse a fragment already registered under the same tag
        val fragmentSimpleName = fragment.javaClass.simpleName
        val transaction = supportFragmentManager.beginTransaction()
        // The tag is the fragment's simple class name, so a fragment already on the back stack is
        // reused instead of the new one. Each render still adds a back-stack entry.
        val existing = supportFragmentManager.findFragmentByTag(fragmentSimpleName)
        transaction.replace(R.id.content, existing ?: fragment, fragmentSimpleName)
                .addToBackStack(fragmentSimpleName)
                .commit()
    }

    private fun updateActionBar(step: StepByStepState) {
        // Next is enabled only for EnterAddress and EnterPaymentInfo. For example, on
        // VerifyAddress it is disabled.
        val show = step == StepByStepState.EnterAddress || step == StepByStepState.EnterPaymentInfo
        actionBarContent.setNextEnabled(show)
    }

    private fun showToastFor(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun handleBack() {
        // A cancel-tap event is sent through backFrom only on the two entry steps. Other steps
        // skip it.
        when (store.step.currentState) {
            StepByStepState.EnterAddress -> StepByStepEvent.RegAddressCancelTap
            StepByStepState.EnterPaymentInfo -> StepByStepEvent.RegCardCancelTap
            else -> null
        }?.apply {
            stepByStepFluxProvider.action.backFrom(this)
        }

        // A null current state or a step with no previous() ends the activity. Otherwise
        // action.back moves the store, and the step subscription re-renders the earlier fragment.
        if (store.step.currentState?.previous() == null) {
            finish()
        } else {
            stepByStepFluxProvider.action.back()
        }
    }

    companion object IntentFactory {
        fun newIntent(context: Context,
                      item: Item,
                      itemDetail: ItemDetail,
                      searchId: String?,
                      searchTrackingParams: SearchTrackingParams?,
                      searchType: TrackRequest.SearchType?,
                      searchCriteria: SearchCriteria?): Intent {
            // These keys must match the ones read in onCreate and renderStep, including the
            // lower-case "searchid".
            return Intent(context, StepByStepPaymentActivity::class.java).apply {
                putExtra("item", item)
                putExtra("itemDetail", itemDetail)
                putExtra("searchid", searchId)
                putExtra("searchTrackingParams", searchTrackingParams)
                putExtra("searchType", searchType)
                putExtra("searchCriteria", searchCriteria)
                putExtra("checkoutId", generateCheckoutId())
            }
        }

        /**
         * Current epoch time in milliseconds as a decimal string, so two intents built in the same
         * millisecond get the same id.
         */
        private fun generateCheckoutId(): String {
            val calendar = Calendar.getInstance()
            return calendar.getTimeInMillis().toString()
        }
    }
}
