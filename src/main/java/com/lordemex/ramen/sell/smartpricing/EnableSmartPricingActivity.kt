/*
 * Lets a seller switch smart pricing on or off and set a floor price, then returns the choice to
 * the caller as an activity result. Launch data comes from intent extras, and prices flow through
 * the injected Store: onCreate asks its PricingService to fetch a floor price and prefills the
 * field, while StoreState streams drive the field, the note and the save button. Subscriptions
 * made in onResume are kept in pauseDisposables and cleared in onPause, so they are rebuilt on
 * every resume, while the recommended-price prefill lives until onDestroy. Turning the switch off
 * hands the decision to TurnOffSmartPricingActivity, whose result sets the switch back.
 */
package com.lordemex.ramen.sell.smartpricing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.PriceSuggestion
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.experiment.ExperimentKey as FeatureFlag
import di.createScope
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import gi.SpannableBuilder
import formatting.formatPriceWithoutCent
import java.util.concurrent.TimeUnit
import logging.onError
import pricesuggest.SmartPricingDisplayModel
import pricing.PricingService
import pricing.Store
import pricing.StoreState
import org.koin.core.scope.Scope
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class EnableSmartPricingActivity : BaseActivity() {

    override val name: String get() {
        return "EnableSmartPricingActivity"
    }

    override fun getKoinScope(): Scope {
        return activityScope
    }

    /**
     * Created with the activity and returned by getKoinScope, so store and featureFlags below
     * resolve from this scope on first use.
     */
    private val activityScope: Scope = createScope()

    private val store: Store by activityScope.inject()

    private val featureFlags: ExperimentService by activityScope.inject()

    /**
     * Falls back to the PriceSuggestion default when the suggestion extra is absent or not a
     * PriceSuggestion; lazy, so the intent is read once.
     */
    private val maxPredictedValue: Int by lazy {
        this.intent?.getSerializableExtra("key_suggestion").let {
            (it as? PriceSuggestion)?.predictedValueMax
                ?: PriceSuggestion.DEFAULT_PREDICTED_VALUE_MAX
        }
    }

    private val minPredictedValue: Int by lazy {
        this.intent?.getSerializableExtra("key_suggestion").let {
            (it as? PriceSuggestion)?.predictedValueMin
                ?: PriceSuggestion.DEFAULT_PREDICTED_VALUE_MIN
        }
    }

    private val predictedValue: Int by lazy {
        this.intent?.getSerializableExtra("key_suggestion").let {
            (it as? PriceSuggestion)?.predictedValue
                ?: PriceSuggestion.DEFAULT_PREDICTED_VALUE
        }
    }

    /**
     * Only createFromPriceSuggestIntent puts true here; createLaunchIntent puts false.
     */
    private val fromPriceSuggest: Boolean by lazy {
        this.intent?.getBooleanExtra("key_from_price_suggest", false) ?: false
    }

    /**
     * Holds the recommended-price prefill from onCreate, which must outlive pause/resume cycles;
     * cleared only in onDestroy.
     */
    private val destroyDisposables = CompositeDisposable()

    private val analytics get() = localListingService

    /**
     * Holds every onResume subscription; clearing it in onPause stops UI updates while another
     * screen, such as the turn-off dialog, is on top.
     */
    private val pauseDisposables = CompositeDisposable()

    /**
     * Snapshot of the display model plus predicted values, used only as input to the floor-price
     * fetch in onCreate.
     */
    private val pricingState: PricingService.State by lazy {
        PricingService.State(
            displayModel.itemPrice,
            displayModel.recommendationParameter,
            minPredictedValue,
            maxPredictedValue,
            predictedValue,
            displayModel.minFloorPrice
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_enable_smart_pricing)

        // Initial switch state: from price suggest on an edit or draft keeps the model's flag,
        // from price suggest otherwise forces it on, and any other launch keeps the model's flag.
        // It is set before onResume subscribes, so that subscription sees it as the initial value.
        if (this.isFromPriceSuggest) {
            val isEditOrDraft = intent.getBooleanExtra("key_is_edit_or_draft", false)
            findSmartPriceSwitch().isChecked = if (isEditOrDraft) displayModel.isSmartPricingEnabled else true
        } else {
            findSmartPriceSwitch().isChecked = displayModel.isSmartPricingEnabled
        }

        findSaveButton().setOnClickListener(::onSaveClicked)
        findBackButton().setOnClickListener(::onBackClicked)

        analytics.logSmartPricingViewed(exhibitToken)

        val storeState: StoreState = this.storeState
        val recommendedPriceDisposables = storeState.recommendedFloorPrice.observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(::onError) { recommendedFloorPrice ->
                setFloorPriceNote(getRecommendedPriceText(recommendedFloorPrice))

                // When auto price drop is not allowed, the field is prefilled with the model's
                // minPriceForAutoPriceDrop instead of the recommended price, but the note still
                // shows the recommendation.
                val floorPriceString =
                    formatPriceWithoutCent(
                        if (!isAutoPriceDropAllowed)
                            this.displayModel.minPriceForAutoPriceDrop
                        else
                            recommendedFloorPrice
                    )

                setFloorPriceEditText(floorPriceString)
            }

        recommendedPriceDisposables.addTo(destroyDisposables)

        // The flag picks which fetch runs; the migrated path sends a copy of the sell item with
        // its price set to the model's item price, plus the suggestion extra, which is cast
        // without a fallback.
        if (this.featureFlags.isEnabled(FeatureFlag.SMART_PRICING_SMART_FLOOR_PRICE_MIGRATION)) {
            val sellItem: SellItem =
                this.smartPricingSellItem.copy { price(pricingState.itemPrice) }
            pricingService.fetchSmartFloorPrice(sellItem, this.suggestion)
        } else {
            pricingService.fetchFloorPrice(this.pricingState)
        }
    }

    override fun onResume() {
        super.onResume()

        val storeState: StoreState = this.storeState

        // Each turn-off request opens the confirmation screen; its answer comes back through
        // onActivityResult with REQUEST_CODE.
        storeState.turnOffRequest.observable()
            .subscribeBy(::onError) {
                this.startActivityForResult(
                    TurnOffSmartPricingActivity.newIntent(this),
                    REQUEST_CODE
                )
            }
            .addTo(pauseDisposables)

        // Writing the stored floor price into the field also fires the textChanges stream below,
        // which parses it back and passes it through distinctUntilChanged.
        storeState.floorPrice.observable()
            .observeOn(AndroidSchedulers.mainThread())
            .map { formatPriceWithoutCent(it) }
            .subscribeBy(::onError) { floorPrice: String ->
                setFloorPriceEditText(floorPrice)
            }
            .addTo(pauseDisposables)

        // combineLatest emits only after both streams have produced a value, so until then the
        // note and save button keep their earlier state. Afterwards, a valid price shows the
        // recommendation and enables saving, and an invalid one shows the allowed range and
        // disables saving.
        Observables.combineLatest(storeState.recommendedFloorPrice.observable(), storeState.isFloorPriceValid.observable())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(::onError) { (recommendedFloorPrice, isFloorPriceValid) ->
                setFloorPriceNote(
                        if (isFloorPriceValid)
                                this.getRecommendedPriceText(recommendedFloorPrice)
                        else
                                this.floorPriceText
                )
                setSaveButtonEnabled(isFloorPriceValid)
            }

            .addTo(pauseDisposables)

        val smartPriceSwitch: Switch = this.findSmartPriceSwitch()
        // checkedChanges emits the current state on subscribe. doOnNext sits before skip(1) so
        // that initial value still sets the overlay and field, while skip(1) keeps a restored
        // unchecked state from asking to turn off again. Only later user changes to unchecked
        // reach requestTurnOff.
        smartPriceSwitch.checkedChanges()
            .doOnNext(::onSmartPriceToggled)
            .skip(1L)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { !it }
            .subscribeBy { pricingService.requestTurnOff() }
            .addTo(pauseDisposables)

        val floorPriceEditText: EditText = this.findFloorPriceEditText()
        // skip(1) drops the initial text emitted on subscribe. For example, typing "$1,250" sends
        // 125000 along with the model's min, reference and max floor prices; the store then
        // decides validity.
        floorPriceEditText.textChanges()
            .skip(1L)
            .map { parsePrice(it) }
            .distinctUntilChanged()
            .subscribeBy { value ->
                pricingService.updateFloorPrice(
                    value,
                    displayModel.minFloorPrice,
                    displayModel.referencePrice,
                    displayModel.maxFloorPrice
                )
            }
            .addTo(pauseDisposables)

        // throttleFirst lets one click through per 300 ms window, so repeated taps scroll once.
        floorPriceEditText.clicks()
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe(::scrollOnFloorPriceClick)
            .addTo(pauseDisposables)

        // Only focus gains after subscription scroll, since skipInitialValue drops the current
        // state and the filter drops focus losses.
        floorPriceEditText.focusChanges()
            .skipInitialValue()
            .filter { it }
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe(::scrollOnFocusChanged)
            .addTo(pauseDisposables)

        // debounce opens the guidance screen only after 300 ms without further clicks.
        this.findWhatIsSmartPricingView().clicks()
            .debounce(300L, TimeUnit.MILLISECONDS)
            .subscribe(::onGuidanceClicked)
            .addTo(pauseDisposables)
    }

    override fun onPause() {
        super.onPause()
        pauseDisposables.clear()
    }

    private fun onGuidanceClicked(click: Unit) {
        startActivity(SmartPricingGuidanceActivity.newIntent(this))
    }

    /**
     * Unchecked shows the overlay and disables editing; checked hides the overlay and re-enables
     * the field.
     */
    private fun onSmartPriceToggled(isChecked: Boolean) {
        findOverlayView().visibility = if (!isChecked) View.VISIBLE else View.GONE
        findFloorPriceEditText().isEnabled = isChecked
    }

    private val pricingService: PricingService
        get() = store.pricingService

    private val storeState: StoreState
        get() = store.storeState

    private val isFromPriceSuggest: Boolean get() = fromPriceSuggest

    /**
     * Reads the price from the field rather than the store, then checks it against the stored
     * value and validity before producing any result.
     */
    private fun onSaveClicked(view: View) {
        val floorPriceEditText = findFloorPriceEditText()
        val text: CharSequence = floorPriceEditText.text
        val floorPrice: Int = parsePrice(text)

        // Only save once the store has caught up with the entered price
        val storedFloorPrice: Int = storeState.floorPrice.value ?: return
        if (floorPrice != storedFloorPrice) return

        val isFloorPriceValid = storeState.isFloorPriceValid.value ?: return
        if (!isFloorPriceValid) return

        val isSmartPricingEnabled = findSmartPriceSwitch().isChecked
        // Missing store values are logged as 0 and false instead of blocking the save.
        val recommendedFloorPrice = storeState.recommendedFloorPrice.value ?: 0
        val isRecommendedPriceApplied = storeState.isRecommendedPriceApplied.value ?: false
        analytics.logSmartPricingSaved(
            exhibitToken,
            isSmartPricingEnabled,
            floorPrice,
            recommendedFloorPrice,
            isRecommendedPriceApplied
        )

        // The item price returned is the one passed in through the display model, not something
        // edited here.
        val intent: Intent = Intent()
        intent.putExtra("result_smart_pricing_enabled", isSmartPricingEnabled)
        intent.putExtra("result_smart_pricing_floor_price", floorPrice)
        intent.putExtra("result_smart_pricing_item_price", displayModel.itemPrice)
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun findSmartPriceSwitch(): Switch {
        return findViewById(R.id.switch_smart_price)
    }

    private fun findFloorPriceEditText(): EditText {
        return findViewById(R.id.floor_price_edit_text)
    }

    private fun findFloorPriceNote(): TextView {
        return findViewById(R.id.floor_price_note)
    }

    private fun findWhatIsSmartPricingView(): TextView {
        return findViewById(R.id.what_is_smart_pricing)
    }

    private fun findSaveButton(): TextView {
        return findViewById(R.id.saveButton)
    }

    private fun findScrollView(): ScrollView {
        return findViewById(R.id.scroll_view)
    }

    private fun findBackButton(): ImageView {
        return findViewById(R.id.back)
    }

    private fun findOverlayView(): View {
        return findViewById(R.id.disable_smart_pricing_overlay)
    }

    /**
     * Moves the cursor to the end so the user keeps typing after the inserted price.
     */
    private fun setFloorPriceEditText(price: String) {
        findFloorPriceEditText().setText(price)
        findFloorPriceEditText().setSelection(price.length)
    }

    private fun setFloorPriceNote(note: CharSequence) {
        findFloorPriceNote().text = note
    }

    /**
     * Sets a colour tint for each state alongside isEnabled.
     */
    private fun setSaveButtonEnabled(enabled: Boolean) {
        findSaveButton().isEnabled = enabled
        findSaveButton().backgroundTintList = ContextCompat.getColorStateList(
            this,
            if (enabled) R.color.save_button_enabled else R.color.save_button_disabled
        )
    }

    /**
     * Built fresh on each access, showing the model's min to max floor price range in the
     * floor_price_note_text style.
     */
    private val floorPriceText: CharSequence
        get() {
            val floorPriceColor = TextAppearanceSpan(this, R.style.floor_price_note_text)
            return SpannableBuilder()
                .withSpan(floorPriceColor)
                .append(
                    getString(
                        R.string.floor_price_range_note,
                        formatPriceWithoutCent(displayModel.minFloorPrice),
                        formatPriceWithoutCent(displayModel.maxFloorPrice)
                    )
                )
                .build()
        }

    /**
     * Read and cast from the intent on every access, not cached; the cast throws if the extra is
     * missing or of another type.
     */
    private val displayModel: SmartPricingDisplayModel
        get() = this.intent.getSerializableExtra("key_smart_pricing_display_model") as SmartPricingDisplayModel

    /**
     * True when launched from price suggest, or when the model's minimum for auto price drop
     * equals SellItem's default.
     */
    private val isAutoPriceDropAllowed: Boolean
        get() {
            val isFromPriceSuggest: Boolean = this.isFromPriceSuggest
            return isFromPriceSuggest ||
                displayModel.minPriceForAutoPriceDrop == SellItem.DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP
        }

    /**
     * Plain prefix string followed by the formatted price, with a bold StyleSpan added through
     * withSpan before the price.
     */
    private fun getRecommendedPriceText(recommendedFloorPrice: Int): CharSequence {
        return SpannableBuilder()
            .append(getString(R.string.recommended_prefix))
            .withSpan(StyleSpan(Typeface.BOLD))
            .append(formatPriceWithoutCent(recommendedFloorPrice))
            .build()
    }

    /**
     * RESULT_OK means the user confirmed turning off, so the switch stays unchecked. Any other
     * result, including a cancel, checks it again. This runs before onResume resubscribes, so the
     * skip(1) there keeps the restored state from sending another request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            findSmartPriceSwitch().isChecked = resultCode != Activity.RESULT_OK
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        destroyDisposables.clear()
    }

    /**
     * Unlike the lazy predicted values, these casts have no fallback and throw if the extra is
     * absent.
     */
    private val suggestion: PriceSuggestion
        get() = this.intent.getSerializableExtra("key_suggestion") as PriceSuggestion

    private val smartPricingSellItem: SellItem
        get() = this.intent.getSerializableExtra("key_sell_item") as SellItem

    /**
     * Falls back to an empty token when the extra is missing; it is only passed to analytics
     * calls.
     */
    private val exhibitToken: String
        get() = this.intent.getStringExtra("key_exhibit_token") ?: ""

    private fun scrollOnFloorPriceClick(aUnit: Unit) {
        findScrollView().fullScroll(View.FOCUS_DOWN)
    }

    private fun scrollOnFocusChanged(hasFocus: Boolean) {
        findScrollView().fullScroll(View.FOCUS_DOWN)
    }

    // Turns the entered dollar amount into cents, 0 when it is not a whole number
    private fun parsePrice(text: CharSequence): Int {
        // Example: "$1,250" loses the dollar sign and comma to give "1250", then "125000" parses
        // as 125000. An empty field becomes "00", which parses as 0. Input with cents, such as
        // "12.50", fails to parse and also gives 0.
        return (
            text.toString()
                .removePrefix("$")
                .replace(",", "") + "00"
            )
            .toIntOrNull()
            ?: 0

    }

    companion object {

        /**
         * Taken once when the companion object is initialised and shared by every instance for the
         * turn-off request.
         */
        private val REQUEST_CODE = BaseActivity.nextRequestCode()

        /**
         * Entry point outside the price suggest flow; it puts no edit-or-draft flag, since
         * onCreate reads that flag only when from price suggest.
         */
        @JvmStatic
        fun createLaunchIntent(
            context: Context,
            smartPricingDisplayModel: SmartPricingDisplayModel,
            suggestion: PriceSuggestion,
            sellItem: SellItem,
            exhibitToken: String
        ): Intent {
            val intent =
                Intent(context, EnableSmartPricingActivity::class.java)
                    .putExtra("key_smart_pricing_display_model", smartPricingDisplayModel)
                    .putExtra("key_suggestion", suggestion)
                    .putExtra("key_from_price_suggest", false)
                    .putExtra("key_sell_item", sellItem)
                    .putExtra("key_exhibit_token", exhibitToken)
            return intent
        }

        /**
         * Price suggest entry point; isEditOrDraft decides whether onCreate keeps the model's
         * smart pricing flag or forces the switch on.
         */
        fun createFromPriceSuggestIntent(
            context: Context,
            smartPricingDisplayModel: SmartPricingDisplayModel,
            suggestion: PriceSuggestion,
            sellItem: SellItem,
            exhibitToken: String,
            isEditOrDraft: Boolean
        ): Intent {
            val intent =
                Intent(context, EnableSmartPricingActivity::class.java)
                    .putExtra("key_smart_pricing_display_model", smartPricingDisplayModel)
                    .putExtra("key_suggestion", suggestion)
                    .putExtra("key_from_price_suggest", true)
                    .putExtra("key_sell_item", sellItem)
                    .putExtra("key_exhibit_token", exhibitToken)
                    .putExtra("key_is_edit_or_draft", isEditOrDraft)
            return intent
        }
    }
}
