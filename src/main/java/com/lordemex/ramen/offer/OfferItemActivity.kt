/*
 * Hosts the offer-price screen for one item, letting the user either type a price or pick one of
 * three preset rates, and hands the chosen price back to the caller as an activity result. Item
 * data is read on demand from the launching intent's extras. Clicks from the two price views
 * become calls on the presenter's interactor, whose view-state streams then drive keyboard and
 * view updates, delivery dialogs, sign-up and the final result. Every subscription lives in one
 * CompositeDisposable that is disposed in onDestroy, and onCreate binds the streams before the
 * first submit so that no view-state emission arrives unobserved.
 */
package com.lordemex.ramen.offer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import androidx.fragment.app.Fragment
import io.reactivex.schedulers.Schedulers
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.detail.OfferPriceView
import com.lordemex.ramen.detail.PresetOfferRangeRequestView
import com.lordemex.ramen.local.DeliveryOptionsArgs
import com.lordemex.ramen.local.DeliveryOptionsFragment
import com.lordemex.ramen.local.SameDayDeliveryFragment
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.util.ActivityLifecycle
import com.lordemex.ramen.view.ActivityUtils
import com.lordemex.ramen.web.WebActivity
import com.lordemex.ramen.util.orFalse
import config.ConfigRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import extensions.ItemPredicates
import io.reactivex.disposables.CompositeDisposable
import offerflux.DeliveryChoice
import offerflux.OfferPresenter
import offerflux.PinnedNotificationItem
import org.koin.android.ext.android.inject
import pricing.PriceLabel
import java.util.concurrent.TimeUnit

class OfferItemActivity : BaseActivity(),
    DeliveryOptionsFragment.Listener, SameDayDeliveryFragment.Listener {

    /**
     * The first value is the request code for the sign-up screen; the other two are passed to
     * setResult as result codes, so the caller tells a plain offer from a local-delivery result by
     * comparing against them.
     */
    companion object {
        @JvmField
        val signUpRequestCode = BaseActivity.nextRequestCode()
        @JvmField
        val resultOfferPrice = BaseActivity.nextRequestCode()
        @JvmField
        val resultLocalDelivery = BaseActivity.nextRequestCode()

        /**
         * Builds the launch intent under the extra keys that the private getters below read back.
         * The default offerPriceInCent of 0 makes resubmitOffer take the preset path, while a
         * positive value submits that price straight away.
         */
        fun createIntent(
            item: Item,
            itemDetail: ItemDetail,
            searchId: String?,
            searchCriteria: SearchCriteria?,
            context: Context,
            localDeliveryPartners: List<LocalDeliveryPartner> = emptyList(),
            offerPriceInCent: Int = 0
        ): Intent {
            val intent = Intent(context, OfferItemActivity::class.java)
            intent.putExtra("item", item)
            intent.putExtra("itemDetail", itemDetail)
            intent.putExtra("searchId", searchId)
            intent.putExtra("searchCriteria", searchCriteria)
            // Stored as a typed array and read back through intent.extras with an array cast, so
            // both sides must keep the same array form.
            intent.putExtra("localDeliveryPartners", localDeliveryPartners.toTypedArray())
            intent.putExtra("offerPriceInCent", offerPriceInCent)
            return intent
        }
    }

    override val name: String = "offerItem"

    private val presenter: OfferPresenter by inject()

    private val configRepository: ConfigRepository by inject()

    private val disposables = CompositeDisposable()

    private val experimentService: ExperimentService by inject()

    override fun shouldSetupActionBar(): Boolean = true

    /**
     * bindStreams reads the lateinit views offerPriceView and presetOfferRangeRequestView, so they
     * must already be assigned here, or an UninitializedPropertyAccessException is thrown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_item)
        ButterKnife.bind(this)

        bindStreams()

        // Runs after bindStreams, so any view-state the interactor emits in response already has a
        // subscriber.
        resubmitOffer()
    }

    override fun onPause() {
        super.onPause()
        hidePriceKeyboard()
    }

    override fun onResume() {
        super.onResume()

        // fromAction clears the typed price synchronously on the subscribing main thread.
        // Completion then hops through io and back to the main thread, so showOffer runs in a
        // later main-thread pass rather than inline.
        if (offerPriceView.visibility == View.VISIBLE) {
            disposables.add(
                Completable.fromAction { showPriceView() }
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { refreshPriceView() }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * finishActivity sets RESULT_CANCELED with the item extras before super finishes the activity,
     * so the caller still gets the item back.
     */
    override fun onBackPressed() {
        finishActivity()
        super.onBackPressed()
    }

    /**
     * Reattaches this activity as the listener for every fragment of these types as it attaches,
     * including dialogs the fragment manager recreates, so their callbacks keep reaching this
     * screen.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment) {
            is DeliveryOptionsFragment -> fragment.setListener(this)
            is SameDayDeliveryFragment -> fragment.setListener(this)
        }
    }

    /**
     * If sign-up is cancelled, the screen closes with RESULT_CANCELED. Any other result code
     * replays the initial submit through resubmitOffer, so the flow resumes where sign-up
     * interrupted it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == com.lordemex.ramen.offer.OfferItemActivity.signUpRequestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finishActivity()
            } else {
                resubmitOffer()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * These getters read the intent on every access, so each call deserializes the extra again,
     * and a missing or mistyped extra yields null.
     */
    private val searchCriteria: SearchCriteria?
        get() = intent.getSerializableExtra("searchCriteria") as? SearchCriteria

    private val searchId: String?
        get() = intent.getStringExtra("searchId")

    private val item: Item?
        get() = intent.getSerializableExtra("item") as? Item

    private val itemDetail: ItemDetail?
        get() = intent.getSerializableExtra("itemDetail") as? ItemDetail

    private val localDeliveryPartners: List<LocalDeliveryPartner>
        get() {
            @Suppress("UNCHECKED_CAST")
            val partners = intent.extras?.get("localDeliveryPartners") as? Array<LocalDeliveryPartner>
            return partners?.asList() ?: emptyList()
        }

    private val offerPriceInCent: Int
        get() = intent.getIntExtra("offerPriceInCent", 0)

    /**
     * Both views are lateinit and are used from onCreate onward; presetOfferRangeView is only an
     * alias for the second one.
     */
    lateinit var offerPriceView: OfferPriceView
    lateinit var presetOfferRangeRequestView: PresetOfferRangeRequestView
    private val presetOfferRangeView: PresetOfferRangeRequestView
        get() = presetOfferRangeRequestView

    /**
     * Null only when the item extra is missing; otherwise the presenter's preset rates are turned
     * into labels against item.price.
     */
    private val presetOfferRange: Triple<PriceLabel, PriceLabel, PriceLabel>?
        get() {
            val item = item ?: return null
            return buildPresetOfferRange(presenter.interactor().presetOfferRates(), item.price)
        }

    private fun buildPresetOfferRange(
        offers: List<Double>,
        price: Int
    ): Triple<PriceLabel, PriceLabel, PriceLabel> {
        // Maps every rate to a label but keeps only the first three; a list with fewer than three
        // rates throws IndexOutOfBoundsException from get, and any rate past the third is dropped.
        return offers.map { PriceLabel.create(it, price, resources) }.run {
            Triple(
                get(0), get(1), get(2)
            )
        }
    }

    /**
     * Does nothing while the typed-price view is hidden, so it is harmless to call from onPause
     * and before showing a dialog.
     */
    private fun hidePriceKeyboard() {
        // close keyboard if opened
        if (offerPriceView.visibility == View.VISIBLE) {
            val editText = offerPriceView.priceEditText
            hideKeyboard(editText)
        }
    }

    /**
     * Only logs the price-input analytics event; if any of item, itemDetail, searchId or
     * searchCriteria is missing, nothing is logged. Because searchId and searchCriteria are
     * nullable in createIntent, that case can occur.
     */
    private fun startOfferFlow(offerPriceInCent: Int) {
        val item = item ?: return
        val itemDetail = itemDetail ?: return
        val searchId = searchId ?: return
        val searchCriteria = searchCriteria ?: return

        OfferAnalytics.logOfferPriceInput(
            item,
            itemDetail,
            offerPriceInCent,
            searchId,
            searchCriteria,
            itemDetail.isPresetOfferAvailable.orFalse()
        )
    }

    /**
     * Logs the preset submit with the list price, the offered cents, the item id, the search id
     * and the seller id; with no item or searchId it logs nothing.
     */
    private fun trackOfferSubmit(offerPriceInCent: Int) {
        val item = item ?: return
        val searchId = searchId ?: return

        OfferAnalytics.logPresetOfferSubmit(item.price, offerPriceInCent, item.id, searchId, item.sellerId)
    }

    /**
     * Logs that the offer screen was viewed, with the same four required extras as startOfferFlow.
     */
    private fun showPresetOffer() {
        val item = item ?: return
        val itemDetail = itemDetail ?: return
        val searchId = searchId ?: return
        val searchCriteria = searchCriteria ?: return

        OfferAnalytics.logPresetOfferView(
            item,
            itemDetail,
            searchId,
            searchCriteria,
            itemDetail.isPresetOfferAvailable.orFalse()
        )
    }

    /**
     * Used for a price that arrived with the intent; it also passes along the local delivery
     * partners.
     */
    private fun submitOffer(offerPriceInCent: Int) {
        val interactor = presenter.interactor()
        val item = item ?: return
        val itemDetail = itemDetail ?: return
        interactor.applyOffer(offerPriceInCent, item, itemDetail, localDeliveryPartners)
    }

    /**
     * Clears the typed price; the safe call skips the clear when the field has no text.
     */
    private fun showPriceView() {
        offerPriceView.priceEditText.text?.clear()
    }

    private fun refreshPriceView() {
        offerPriceView.showOffer()
    }

    /**
     * Opens a web page whose URL the config repository resolves from a fixed article key.
     */
    private fun openPriceHelp() {
        startActivity(
            WebActivity.createIntent(this, configRepository.getHelpArticleUrl("327"))
        )
    }

    private fun openSignUp() {
        startActivityForResult(SignUpSelectActivity.newIntent(this), signUpRequestCode)
    }

    private fun showDeliveryOptions(item: LocalDeliveryPartner, offerPrice: Int, isItemNew: Boolean) {
        // The tag check keeps a second DeliveryOptions dialog from stacking on top of one that is
        // already shown when view state emits again.
        if (supportFragmentManager.findFragmentByTag("DeliveryOptions") != null) return
        hidePriceKeyboard()
        val itemDetail = itemDetail ?: return
        val itemInfo = itemDetail.localDeliveryItemInfoObjects.find { it.partnerId == item.id }
        // The flag is true when itemDetail has no delivery info for this partner; only a matching
        // entry can set it to false.
        val correctPriceApplied = itemInfo?.let { it.isCorrectPriceApplied } ?: true

        DeliveryOptionsFragment.newInstance(
            DeliveryOptionsArgs(
                itemDetail = itemDetail, partner = item, itemPrice = offerPrice,
                correctPriceApplied = correctPriceApplied, isItemNew = isItemNew,
                originalHasFlamePrice = ItemPredicates.originalHasFlamePrice(itemDetail),
                hasFlamePrice = ItemPredicates.hasFlamePrice(itemDetail)
            )
        ).show(supportFragmentManager, "DeliveryOptions")
    }

    /**
     * With no itemDetail the screen closes as cancelled. When presets are available, the
     * three-label range goes to the interactor; otherwise typed price input is requested. The
     * trailing Unit keeps the let result non-null, so the elvis branch runs only for a null
     * itemDetail, even when presetOfferRange is null.
     */
    private fun submitPresetOffer() {
        val itemDetail = itemDetail
        itemDetail?.let {
            if (it.isPresetOfferAvailable.orFalse()) {
                presetOfferRange?.let { offerRange ->
                    presenter.interactor().showPresetOfferRange(offerRange)
                }
            } else {
                presenter.interactor().requestPriceInput()
            }
            Unit
        } ?: finishActivity()
    }

    /**
     * Uses the same tag guard as showDeliveryOptions so that a repeated emission shows only one
     * same-day dialog.
     */
    private fun showSameDayDelivery(partner: LocalDeliveryPartner) {
        if (supportFragmentManager.findFragmentByTag("SameDayDelivery") != null) return
        SameDayDeliveryFragment.newInstance(partner).show(supportFragmentManager, "SameDayDelivery")
    }

    /**
     * Closes the screen only when it was launched with a positive price; in the preset flow,
     * skipping leaves the screen open.
     */
    override fun onOfferSkipped() {
        if (offerPriceInCent > 0) {
            finishActivity()
        }
    }

    /**
     * The offer price and the partner handed to the interactor both come from presenter view
     * state. The analytics event is logged before the partner check, so it can be recorded even
     * when no selection is forwarded.
     */
    override fun onDeliveryPartnerSelected(deliveryPartner: LocalDeliveryPartner) {
        val item = item ?: return
        val itemDetail = itemDetail ?: return
        val offerPrice = presenter.viewState().offerPrice().value() ?: return
        OfferAnalytics.logDeliveryPartnerSelect(item, itemDetail, offerPrice)
        presenter.interactor().selectDeliveryPartner(offerPrice, presenter.viewState().deliveryPartner().value() ?: return)
    }

    /**
     * These fragment callbacks forward the current view-state offer price to the interactor and
     * return without doing anything if that price or the needed extras are missing.
     */
    override fun onOfferConfirmed() {
        val interactor = presenter.interactor()
        val itemPrice = presenter.viewState().offerPrice().value() ?: return
        val itemDetail = itemDetail ?: return
        interactor.confirmOffer(itemPrice, itemDetail, localDeliveryPartners)
    }

    override fun onOfferSubmitted() {
        val interactor = presenter.interactor()
        val item = item ?: return
        val itemDetail = itemDetail ?: return
        val offerPrice = presenter.viewState().offerPrice().value() ?: return
        interactor.submitOffer(item, itemDetail, offerPrice)
    }

    override fun onDeliveryPartnerConfirmed(partner: LocalDeliveryPartner) {
        val offerPrice = presenter.viewState().offerPrice().value() ?: return
        val itemDetail = itemDetail ?: return
        val item = item ?: return

        OfferAnalytics.logDeliveryPartnerConfirm(item, itemDetail, offerPrice)
        presenter.interactor().confirmDeliveryPartner(item, itemDetail, offerPrice, localDeliveryPartners)
    }

    /**
     * Wires the view click streams to handlers and the presenter view-state streams to UI
     * reactions. The two apply streams have no observeOn, so their handlers run on whichever
     * thread the views emit on. For name-your-price, doOnNext hides the presets at once, the 500
     * ms delay moves the emission off the main thread, and the following observeOn brings it back
     * to the main thread before price input is requested.
     */
    private fun bindStreams() {
        disposables.addAll(
            offerPriceView.observeApplyOffer().map { it.toCents() }
                .subscribe(::onOfferPriceSubmitted),
            offerPriceView.observeCancelOffer().observeOn(AndroidSchedulers.mainThread())
                .subscribe(::finishCancelled),
            offerPriceView.observeOfferHelpClicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onPriceHelpClicked),
            // The preset's apply gives its price; "name your price" swaps the presets for the price input.
            presetOfferRangeView.observeApplyOffer().map { it.toCentsForPreset() }
                .subscribe(::submitPresetOfferPrice),
            presetOfferRangeView.observeOfferDescriptionClicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onHelpRequested),
            presetOfferRangeView.observeCancelOffer().observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onPresetCancelled),
            presetOfferRangeView.observeNameYourPriceClicked().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(::onPresetInputChanged)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onPresetOfferConfirmed),
            presenter.viewState().priceInput().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(::onPriceInputEnabled),
            presenter.viewState().presetOfferRange().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(::onPresetRangeChanged),
            presenter.viewState().loginState().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(::onLoginStateChanged),
            presenter.viewState().dismiss().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(::onOfferDismissed),
            presenter.viewState().error().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(::onError),
            presenter.viewState().signUpRequired().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(::onSignUpRequest),
            presenter.viewState().offerPriceResult().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(::finishWithOfferPrice),
            presenter.viewState().deliveryPartnerResult().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(::finishWithDeliveryPartner),
            presenter.viewState().deliveryOptions().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(::onDeliveryOptionSelected),
            presenter.viewState().sameDayDelivery().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(::onSameDayPartnerSelected)
        )
    }

    /**
     * Converts a whole-unit price to cents, for example 25 to 2500.
     */
    private fun Int.toCents() = this * 100

    /**
     * The non-null assertion throws if the view emits null. Analytics is logged before the offer
     * is applied, so a failed apply still leaves the input event recorded.
     */
    private fun onOfferPriceSubmitted(integer: Int?) {
        val item = item ?: return
        val itemDetail = itemDetail ?: return

        startOfferFlow(integer!!)

        presenter.interactor().applyOffer(
            offerPrice = integer,
            item = item,
            itemDetail = itemDetail,
            localDeliveryPartner = localDeliveryPartners
        )
    }

    /**
     * Every emission logs the view event, then, if the item extra is present, shows the keyboard
     * and the typed-price view seeded with the item's list price.
     */
    private fun onPriceInputEnabled(isEnabled: Boolean?) {
        showPresetOffer()

        val item = item ?: return
        showKeyboard(offerPriceView)
        offerPriceView.setCurrentItemPrice(item.price)
        offerPriceView.showOffer()
    }

    /**
     * A null range throws at the non-null assertion; the labels are set before showOffer so that
     * the view appears with them in place.
     */
    private fun onPresetRangeChanged(range: Triple<PriceLabel, PriceLabel, PriceLabel>?) {
        val item = item ?: return
        presetOfferRangeView.setCurrentItemPrice(item.price)
        presetOfferRangeView.setButtonLabels(range!!)
        presetOfferRangeView.showOffer()
    }

    /**
     * Shows the loading indicator when the emitted value is true and hides it when it is false; a
     * null value throws.
     */
    private fun onLoginStateChanged(isLoggedIn: Boolean?) {
        if (isLoggedIn!!) {
            ActivityUtils.showLoading(false, this@OfferItemActivity)
        } else {
            ActivityUtils.hideLoading(this@OfferItemActivity)
        }
    }

    private fun onOfferDismissed(isDismissed: Boolean?) {
        finishActivity()
    }

    private fun onError(e: Throwable?) {
        ActivityLifecycle.showError(this, e)
    }

    private fun onSignUpRequest(isRequested: Boolean?) {
        openSignUp()
    }

    /**
     * The result code is the companion's resultOfferPrice rather than RESULT_OK, and the item
     * extras are echoed back alongside the price.
     */
    private fun finishWithOfferPrice(offerPrice: Int?) {
        val intent = Intent()
        intent.putExtra("offerPriceInCent", offerPrice!!)
        intent.putExtra("item", item)
        intent.putExtra("itemDetail", itemDetail)
        this.setResult(resultOfferPrice, intent)
        finish()
    }

    private fun finishCancelled(cancel: Boolean?) {
        finishActivity()
    }

    /**
     * Same as finishWithOfferPrice, but it adds the chosen partner and uses resultLocalDelivery as
     * the result code.
     */
    private fun finishWithDeliveryPartner(result: PinnedNotificationItem) {
        val intent = Intent()
        intent.putExtra("offerPriceInCent", result.offerPrice)
        intent.putExtra("item", item)
        intent.putExtra("itemDetail", itemDetail)
        intent.putExtra("localDeliveryPartner", result.deliveryPartner)
        this.setResult(OfferItemActivity.resultLocalDelivery, intent)
        finish()
    }

    private fun onDeliveryOptionSelected(choice: DeliveryChoice) {
        showDeliveryOptions(choice.partner, choice.offerPrice, choice.isItemNew)
    }

    /**
     * A null partner throws here rather than opening an empty dialog.
     */
    private fun onSameDayPartnerSelected(partner: LocalDeliveryPartner?) {
        showSameDayDelivery(partner!!)
    }

    private fun onPriceHelpClicked(unit: Unit?) {
        openPriceHelp()
    }

    /**
     * Applies the same times-100 conversion to preset values, for example 40 to 4000.
     */
    private fun Int.toCentsForPreset() = this * 100

    /**
     * Mirrors onOfferPriceSubmitted for a preset price, logging analytics first and then calling
     * applyOffer.
     */
    private fun submitPresetOfferPrice(itemPrice: Int?) {
        val item = item ?: return
        val itemDetail = itemDetail ?: return

        startOfferFlow(itemPrice!!)
        presenter.interactor().applyOffer(
            offerPrice = itemPrice,
            item = item,
            itemDetail = itemDetail,
            localDeliveryPartner = localDeliveryPartners
        )
    }

    private fun onHelpRequested(unit: Unit?) {
        openPriceHelp()
    }

    private fun onPresetCancelled(cancel: Boolean?) {
        finishActivity()
    }

    /**
     * Runs immediately on a name-your-price click, before the 500 ms delay set up in bindStreams.
     */
    private fun onPresetInputChanged(changed: Boolean?) {
        presetOfferRangeView.hideOffer()
    }

    /**
     * Logs the preset the user had focused, if any, truncated to Int, and then switches the screen
     * to typed price input.
     */
    private fun onPresetOfferConfirmed(entry: Boolean?) {
        presetOfferRangeView.currentFocusedOfferPrice?.let {
            trackOfferSubmit(it.toInt())
        }
        presenter.interactor().requestPriceInput()
    }

    /**
     * Every cancel path ends here; the item and itemDetail extras go back with RESULT_CANCELED so
     * the caller still has them.
     */
    private fun finishActivity() {
        val intent = Intent()
        intent.putExtra("item", item)
        intent.putExtra("itemDetail", itemDetail)
        this.setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun resubmitOffer() {
        // For example, a launch with 1500 calls applyOffer with 1500, while the default 0 from
        // createIntent, or any negative value, goes to the preset path.
        if (offerPriceInCent > 0) {
            submitOffer(offerPriceInCent)
        } else {
            // Preset offer
            submitPresetOffer()
        }
    }
}
