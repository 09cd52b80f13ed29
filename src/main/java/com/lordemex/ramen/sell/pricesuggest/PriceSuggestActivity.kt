/*
 * Lets a seller choose a listing price, either by typing into a price field or, when the display
 * model reports smart pricing, by scrolling a horizontal scale under a fixed center pointer. Every
 * assignment to currentPrice fans out through its observable delegate to the field text, the next
 * button, the seen-price bounds and the pointer message, and it also queues a debounced search for
 * similar items, whose results come back through the injected store's streams. Typed text reaches
 * currentPrice after a one-second pause, and scale scrolling reaches it through the scroll
 * listener; priceChangedByUser keeps the two paths from overwriting each other. On next, the price
 * is either returned to the caller directly or, above the smart-pricing maximum, handed to
 * EnableSmartPricingActivity, whose result is then relayed back. displayModel must be built in
 * onCreate before currentPrice is first set.
 */
package com.lordemex.ramen.sell.pricesuggest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.lordemex.ramen.R
import io.reactivex.processors.PublishProcessor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import com.jakewharton.rxbinding3.widget.textChanges
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.PriceSuggestion
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.sell.smartpricing.EnableSmartPricingActivity
import com.lordemex.ramen.sell.view.SimilarItemsView
import com.lordemex.ramen.util.DisplayUtil.dpToPx
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import pricesuggest.SmartPricingDisplayModel
import mg.SmartPricingStoreHolder
import com.lordemex.ramen.experiment.ExperimentKey as FeatureFlag
import com.lordemex.ramen.experiment.ExperimentService as FeatureFlagService
import org.koin.android.ext.android.inject
import qe.getScreenWidth
import qe.setTextSizeRes
import wi.sizeOf
import yc.ErrorLogger

class PriceSuggestActivity : BaseActivity() {

    override val name = "PriceSuggestActivity"

    /**
     * Holds subscriptions made in onResume; cleared in onPause so they are rebuilt on each resume
     * without piling up.
     */
    private val resumeDisposables = CompositeDisposable()
    /**
     * Holds subscriptions that live from creation to onDestroy: the debounced similar-items search
     * and the scale's scroll listener.
     */
    private val lifecycleDisposables = CompositeDisposable()
    private val featureFlags: FeatureFlagService by inject()

    private val smartPricingStore: SmartPricingStoreHolder by inject()

    /**
     * Each view property calls findViewById on every access instead of caching the view.
     */
    private val pointerLine: View get() = findViewById(R.id.pointerLine)

    private val pointerOutsideCircle: ImageView get() = findViewById(R.id.pointerOutsideCircle)

    private val nextButton: TextView get() = findViewById(R.id.nextButton)

    private val scale: ImageView get() = findViewById(R.id.scale)

    private val scaleGroup: Group get() = findViewById(R.id.scale_group)

    private val messageTitle: TextView get() = findViewById(R.id.messageTitle)

    private val messageDescription: TextView get() = findViewById(R.id.messageDescription)

    private val lowestPrice: TextView get() = findViewById(R.id.lowestPrice)

    private val highestPrice: TextView get() = findViewById(R.id.highestPrice)

    private val lowestSuggestPrice: TextView get() = findViewById(R.id.lowestSuggestPrice)

    private val highestSuggestPrice: TextView get() = findViewById(R.id.highestSuggestPrice)

    private val priceInput: EditText get() = findViewById(R.id.price_input)

    private val itemImage: ImageView get() = findViewById(R.id.item_image)

    private val messageBackground: View get() = findViewById(R.id.messageBackground)

    private val scrollView: HorizontalScrollView get() = findViewById(R.id.scroll_view)

    private val backButton: ImageView get() = findViewById(R.id.back)

    private val smartPricingRepository get() = smartPricingStore.repository

    private val store get() = smartPricingStore.store

    /**
     * Reads the extra on every access and casts without a null check, so the criteria extra must
     * be present whenever searchSimilarItems runs.
     */
    private val criteria: SearchCriteria
        get() = intent.getSerializableExtra(KEY_CRITERIA) as SearchCriteria

    /**
     * Uses a hard cast, so the suggestion extra must be present when this is first read in
     * onNextClick's smart-pricing branch; the three predicted values below use a safe cast and
     * fall back to the PriceSuggestion defaults instead.
     */
    private val suggestion by lazy {
        intent?.getSerializableExtra(KEY_SUGGESTION) as PriceSuggestion
    }

    private val predictedValueMax by lazy {
        (intent?.getSerializableExtra(KEY_SUGGESTION) as? PriceSuggestion)?.predictedValueMax
            ?: PriceSuggestion.DEFAULT_PREDICTED_VALUE_MAX
    }

    private val predictedValueMin by lazy {
        (intent?.getSerializableExtra(KEY_SUGGESTION) as? PriceSuggestion)?.predictedValueMin
            ?: PriceSuggestion.DEFAULT_PREDICTED_VALUE_MIN
    }

    private val predictedValue by lazy {
        (intent?.getSerializableExtra(KEY_SUGGESTION) as? PriceSuggestion)?.predictedValue
            ?: PriceSuggestion.DEFAULT_PREDICTED_VALUE
    }

    private val photoUri by lazy {
        intent?.getParcelableExtra<Uri>(KEY_PHOTO_URI)
    }

    private val exhibitToken by lazy {
        intent?.getStringExtra(KEY_EXHIBIT_TOKEN) ?: ""
    }

    private val setYourPrice: TextView get() = findViewById(R.id.set_your_price)

    private val similarItems: SimilarItemsView get() = findViewById(R.id.similarItems)

    /**
     * Read only when handing off to EnableSmartPricingActivity; the hard cast requires the extra
     * at that point.
     */
    private val sellItem: SellItem by lazy {
        intent?.getSerializableExtra(KEY_SELL_ITEM) as SellItem
    }

    /**
     * Emissions only mark that the price changed; the subscriber in onCreate debounces them by one
     * second and then searches with whatever currentPrice holds at that moment, so a burst of
     * scroll steps yields a single request.
     */
    private val updateSimilarItemSignal: PublishProcessor<Boolean> = PublishProcessor.create()

    /**
     * Extremes of currentPrice reached during this visit, reported by onDestroy; both start at
     * presetPrice.
     */
    private var highestSeenPrice: Int = 0

    private var lowestSeenPrice: Int = 0

    private lateinit var displayModel: DisplayModel

    /**
     * Computed once. An intent preset other than SellItem.DEFAULT_PRICE wins; otherwise the
     * PRICE_SUGGEST_WITH_BAR_CHART flag value picks the start: "2" the maximum, "3" the predicted
     * value, and "4" or anything else the minimum.
     */
    private val presetPrice: Int by lazy {
        val presetPriceFromIntent =
            intent?.getIntExtra(KEY_PRESET_PRICE, SellItem.DEFAULT_PRICE) ?: SellItem.DEFAULT_PRICE
        if (presetPriceFromIntent != SellItem.DEFAULT_PRICE) {
            presetPriceFromIntent
        } else {
            when (featureFlags[FeatureFlag.PRICE_SUGGEST_WITH_BAR_CHART]) {
                "2" -> this.predictedValueMax
                "3" -> this.predictedValue
                "4" -> this.predictedValueMin
                else -> this.predictedValueMin
            }
        }
    }

    /**
     * Set when typed text moves the scale, so the scroll event caused by that programmatic scroll
     * is consumed once instead of being turned back into a rounded price.
     */
    private var priceChangedByUser = false

    /**
     * Runs on every assignment, whether or not the value changed. It reads and copies
     * displayModel, so the lateinit model must exist first. The haptic tap fires only in
     * smart-pricing mode, when the move crosses a marker or lands at or above the predicted
     * maximum.
     */
    private var currentPrice: Int by Delegates.observable(0) { _, oldValue, newValue ->
        displayModel = displayModel.copy(currentPrice = newValue)
        displayPriceInput(displayModel)
        updateSimilarItemSignal.onNext(true)
        updateNextButton()
        updatePriceBounds()
        if (displayModel.isSmartPricing()) {
            applyMessageStyle(displayModel)
            if (isNearSuggestion(oldValue, newValue)) {
                scrollView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
        }
    }

    /**
     * Fires on layout passes of the scale; observePriceScroll removes it after its first run, so
     * the scroll subscription is set up once, after the scale has a real width.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        observePriceScroll()
    }

    /**
     * Only the smart-pricing hand-off started from onNextClick is handled; a cancelled or other
     * result leaves this screen open. The chosen values are forwarded, with the item price under
     * RESULT_PRICE so the caller reads the same key as on the direct path; when data is null, the
     * extras are put as null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val isEnabled = data?.getBooleanExtra(RESULT_SMART_PRICING_ENABLED, false)
            val floorPrice = data?.getIntExtra(RESULT_SMART_PRICING_FLOOR_PRICE, 0)
            val itemPrice = data?.getIntExtra(RESULT_SMART_PRICING_ITEM_PRICE, 0)
            val intent = Intent().apply {
                putExtra(RESULT_SMART_PRICING_ENABLED, isEnabled)
                putExtra(RESULT_SMART_PRICING_FLOOR_PRICE, floorPrice)
                putExtra(RESULT_PRICE, itemPrice)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.price_suggest_activity)

        // Must come before the first currentPrice assignment below, since its delegate copies this
        // model.
        displayModel = DisplayModel(
            predictedValueMin,
            predictedValueMax,
            this.presetPrice
        )

        // Subscribed before currentPrice is first set, so the initial price also triggers a
        // search. debounce delivers on RxJava's computation scheduler, and searchSimilarItems only
        // calls the repository.
        updateSimilarItemSignal.debounce(1, TimeUnit.SECONDS)
            .subscribeBy(onNext = {
                searchSimilarItems(currentPrice)
            }).addTo(lifecycleDisposables)

        currentPrice = this.presetPrice
        displayPriceInput(displayModel)
        // Overwrites what updatePriceBounds recorded during the assignment above, which compared
        // against the initial zeros.
        highestSeenPrice = this.presetPrice
        lowestSeenPrice = this.presetPrice
        setTextSizeRes(setYourPrice, R.dimen.set_your_price_text_size)
        setTextSizeRes(priceInput, R.dimen.price_input_text_size)
        priceInput.clearFocus()

        backButton.setOnClickListener { (this@PriceSuggestActivity).onBackClick(it) }
        nextButton.setOnClickListener { (this@PriceSuggestActivity).onNextClick(it) }
        // Width and height take the same computed size, so the image is square.
        val imageSize: Int = sizeOf(3, this).roundToInt()
        itemImage.apply {
            layoutParams = layoutParams.apply {
                width = imageSize
                height = imageSize
            }
        }
        // Center-crops the photo, then rounds all four corners with a 2 dp radius and no margin.
        val requestOptions = RequestOptions.bitmapTransform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(
                    dpToPx(2f, this).toInt(),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            )
        )
        Glide.with(this)
            .load(photoUri)
            .placeholder(R.drawable.image_loading_progress_square)
            .apply(requestOptions)
            .into(itemImage)

        if (displayModel.isSmartPricing()) {
            // Half-screen margins let both ends of the scale scroll to the center pointer
            val margin = getScreenWidth(this) / 2
            scale.layoutParams = (scale.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(margin, 0, margin, 0)
            }
            // Defers observePriceScroll until layout, when scale.width is known; before layout it
            // is zero, and the pixels-per-tick factor would be zero too.
            scale.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
            // Labels for the scale's reference points come from the display model.
            lowestPrice.text = displayModel.lowestPriceText()
            lowestSuggestPrice.text = displayModel.lowestSuggestText()
            highestSuggestPrice.text = displayModel.highestSuggestText()
            highestPrice.text = displayModel.highestPriceText()
            scrollView.isHapticFeedbackEnabled = true
            val messageWidth: Int = sizeOf(10, this).roundToInt()
            messageBackground.layoutParams = messageBackground.layoutParams.apply {
                width = messageWidth
            }
        } else {
            // Without smart pricing the whole scale group is hidden, and only the text field sets
            // the price.
            scaleGroup.visibility = View.GONE
        }
        // Reports the suggested range and exhibit token once per creation.
        localListingService.trackPriceSuggestView(
            predictedValueMin,
            predictedValueMax,
            predictedValue,
            exhibitToken
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleDisposables.clear()
        // Reports the lowest and highest prices reached on this screen.
        localListingService.onClose(lowestSeenPrice, highestSeenPrice)
    }

    override fun onPause() {
        super.onPause()
        resumeDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Lists with no item ids are dropped, so an empty result leaves the previous items on
        // screen.
        store.similarItems.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.itemIds.isNotEmpty() }
            .subscribeBy(onNext = { similarItems.setSimilarItems(it) })
            .addTo(resumeDisposables)
        store.showSimilarItems.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { isVisible ->
                similarItems.visibility = if (isVisible) View.VISIBLE else View.GONE
            })
            .addTo(resumeDisposables)
        // textChanges emits the current text on subscribe, and skip(1) drops it so only edits
        // count. debounce waits for a one-second pause on a background scheduler, hence observeOn
        // before touching views. distinctUntilChanged compares formatted strings, so "$1,200"
        // after "$1200" is ignored because both give "120000".
        priceInput.textChanges()
            .skip(1)
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { formatPriceInput(it) }
            .distinctUntilChanged()
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = {
                    priceChangedByUser = true
                    updateCurrentPrice(it.toInt())
                }
            )
            .addTo(resumeDisposables)

        // Requests similar items again on each resume, through the same debounced signal.
        refreshSimilarItems()

        if (displayModel.isSmartPricing()) {
            priceInput.clearFocus()
            hideKeyboard(priceInput)
        } else {
            // Without the scale, the keyboard opens for the field after a 300 ms delay; the timer
            // lives in resumeDisposables, so pausing before it fires cancels it.
            Flowable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = ErrorLogger::onError,
                    onNext = { showKeyboard(priceInput) }
                )
                .addTo(resumeDisposables)
        }
    }

    /**
     * Typed prices set the value and then move the scale to match; the scroll event this produces
     * is the one priceChangedByUser swallows.
     */
    private fun updateCurrentPrice(price: Int) {
        currentPrice = price
        if (displayModel.isSmartPricing()) {
            scrollToPrice(price = price)
        }
    }

    private fun refreshSimilarItems() {
        similarItems.hideDivider()
        updateSimilarItemSignal.onNext(true)
    }

    /**
     * Called from the debounced signal with the price current at that time; results arrive through
     * store.similarItems, which is observed in onResume.
     */
    private fun searchSimilarItems(price: Int) {
        smartPricingRepository.fetchSimilarItems(price, criteria)
    }

    // One tick is a tenth of the suggested range; the scale image spans 30 ticks
    private fun scrollToPrice(price: Int) {
        // Worked example: min 1000 and max 3000 give range 2000, tick 200 and offset -1000, so the
        // scale runs from -1000 to 5000, one range below min to one range above max. With a 3000
        // px scale, valScale is 100 px per tick, and price 2000 lands at (2000 + 1000) / 200 * 100
        // = 1500 px.
        val valueRange = predictedValueMax - predictedValueMin
        val tick = valueRange / 10
        val valScale = scale.width.toDouble() / 30
        val offset = predictedValueMin - valueRange
        val scrollPos = computeScale(tick = tick, valScale = valScale, value = price, offset = offset)

        // With the half-screen left margin on the scale, this scrollX puts the price under the
        // center pointer.
        scrollView.scrollTo(scrollPos.roundToInt(), 0)
    }

    /**
     * Runs once from layoutListener: it places the scale at presetPrice, then converts every
     * scroll that did not come from typed input into a price.
     */
    private fun observePriceScroll() {
        scrollToPrice(presetPrice)
        val valueRange = predictedValueMax - predictedValueMin
        val tick = valueRange / 10
        val valScale = scale.width.toDouble() / 30
        // Same tick, pixel scale and offset as scrollToPrice, captured once for the subscription
        // below.
        val offset = predictedValueMin - valueRange
        scrollView.scrollChangeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = { scrollEvent ->
                    if (priceChangedByUser) {
                        priceChangedByUser = false
                    } else {
                        // Inverse of computeScale. With the example numbers, scrollX 1530 gives
                        // 1530 / 100 * 200 = 3060, which is rounded down to 3000; adding offset
                        // -1000 gives a price of 2000. Rounding happens before the offset is
                        // added, and anything below zero is clamped to 0.
                        val scrollAmount = computeValue(valScale = valScale, tick = tick, pos = scrollEvent.scrollX)
                        currentPrice = Math.max(offset + roundDownToHundred(scrollAmount), 0)
                    }
                }
            ).addTo(lifecycleDisposables)
        // Removed here so later layout passes do not subscribe again.
        scale.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Price to pixel position: the number of ticks from the scale start times the pixels per tick.
     */
    private fun computeScale(tick: Int, valScale: Double, value: Int, offset: Int): Double {
        return (value - offset).toDouble() / tick * valScale
    }

    /**
     * Pixel position back to an amount above the scale start, rounded to the nearest whole unit.
     */
    private fun computeValue(valScale: Double, tick: Int, pos: Int): Int {
        return (pos / valScale * tick).roundToInt()
    }

    /**
     * Integer division truncates, so 3060 becomes 3000.
     */
    private fun roundDownToHundred(value: Int): Int {
        return value / 100 * 100
    }

    /**
     * Only one branch runs per change. A price above displayModel.maxPrice() records that maximum
     * instead of the price, and one below minPrice() records the minimum; within those bounds the
     * seen extremes widen. Example: from a 2000 preset, 2500 raises the high to 2500, and a later
     * 1500 lowers the low to 1500.
     */
    private fun updatePriceBounds() {
        if (currentPrice > displayModel.maxPrice()) {
            highestSeenPrice = displayModel.maxPrice()
        } else if (currentPrice > highestSeenPrice) {
            highestSeenPrice = currentPrice
        } else if (currentPrice < displayModel.minPrice()) {
            lowestSeenPrice = displayModel.minPrice()
        } else if (currentPrice < lowestSeenPrice) {
            lowestSeenPrice = currentPrice
        }
    }

    /**
     * Enabled state and tint both come from the copied display model.
     */
    private fun updateNextButton() {
        nextButton.isEnabled = displayModel.isEnabled
        nextButton.backgroundTintList = ContextCompat.getColorStateList(this, displayModel.tintColor())
    }

    private fun applyMessageStyle(displayModel: DisplayModel) {
        messageBackground.backgroundTintList =
            ContextCompat.getColorStateList(this, displayModel.messageColorRes())
        val color = ContextCompat.getColor(this, displayModel.messageColorRes())
        pointerLine.setBackgroundColor(color)
        // mutate gives this view its own drawable state, so the SRC_IN filter recolors only this
        // circle's opaque pixels and not other users of the same drawable.
        pointerOutsideCircle.drawable.mutate().colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
        messageTitle.text = getString(displayModel.messageTitleRes())
        messageDescription.text = getString(displayModel.messageDescriptionRes())
    }

    // Strips the currency formatting and turns the dollar amount into cents
    private fun formatPriceInput(input: CharSequence): String {
        // Example: "$1,234" becomes "1234" and then "123400". Longer inputs keep their first six
        // characters, since IntRange is inclusive, so "1234567" becomes "12345600". An empty field
        // gives "00", and any leftover non-digit makes the string unparseable as a number.
        return input.toString()
            .replace("$", "")
            .replace(",", "")
            .let { if (it.length > 5) it.substring(IntRange(0, 5)) else it }
            .plus("00")
    }

    private fun displayPriceInput(displayModel: DisplayModel) {
        // Writing the text here also fires the textChanges stream set up in onResume.
        displayModel.priceText()
            .let {
                // When the model's text is "$0", the field is emptied instead of showing a zero.
                if (it != "$0") {
                    priceInput.setText(it)
                    // Moves the cursor to the end of the text, capped at the price_max_length
                    // resource.
                    priceInput.setSelection(Math.min(it.length, resources.getInteger(R.integer.price_max_length)))
                } else {
                    priceInput.setText("")
                }
            }
    }

    /**
     * Markers sit half a range apart: with min 1000 and max 3000 they are -1000, 0, 1000, 2000,
     * 3000 and 4000.
     */
    private fun isNearAnyMarker(oldPrice: Int, currentPrice: Int): Boolean {
        val valRange = predictedValueMax - predictedValueMin
        return isWithinRange(oldPrice, currentPrice, predictedValueMin - valRange) ||
            isWithinRange(oldPrice, currentPrice, predictedValueMin - valRange / 2) ||
            isWithinRange(oldPrice, currentPrice, predictedValueMin) ||
            isWithinRange(oldPrice, currentPrice, predictedValueMin + valRange / 2) ||
            isWithinRange(oldPrice, currentPrice, predictedValueMax) ||
            isWithinRange(oldPrice, currentPrice, predictedValueMax + valRange / 2)
    }

    // True when the price moved across the marker in either direction
    private fun isWithinRange(oldPrice: Int, newPrice: Int, marker: Int): Boolean {
        // Moving up counts a marker in (old, new], and moving down counts one in [new, old). So
        // 1900 to 2000 hits marker 2000, while 2000 back to 1900 hits 1900 and not 2000. An
        // unchanged price hits nothing.
        return marker in (oldPrice + 1)..newPrice || marker in newPrice until oldPrice
    }

    /**
     * Any price at or above the predicted maximum counts as near, so every change in that region
     * gives a haptic tap.
     */
    private fun isNearSuggestion(oldPrice: Int, currentPrice: Int): Boolean {
        return isNearAnyMarker(oldPrice, currentPrice) ||
            currentPrice >= predictedValueMax
    }

    /**
     * No result is set, so the caller receives Android's default cancelled result.
     */
    private fun onBackClick(view: View) {
        hideKeyboard(backButton)
        this@PriceSuggestActivity.finish()
    }

    private fun onNextClick(view: View) {
        localListingService.markExhibitToken(exhibitToken)
        // Parses the field text rather than currentPrice, so digits typed within the last debounce
        // second still count; text that does not parse gives null.
        val price = formatPriceInput(priceInput.text).toIntOrNull()
        // The flow goes to EnableSmartPricingActivity only with SMART_PRICING_V1_ANDROID on, a
        // display-model extra present, and a price above that model's maxPrice; every other case
        // falls through to returning the price.
        val isSmartPricingV1Enable = featureFlags.isEnabled(FeatureFlag.SMART_PRICING_V1_ANDROID)
        if (isSmartPricingV1Enable) {
            val smartPricingDisplayModel = intent.getSerializableExtra(KEY_SMART_PRICING_DISPLAY_MODEL) as?
                SmartPricingDisplayModel
            if (price != null && smartPricingDisplayModel != null && price > smartPricingDisplayModel.maxPrice) {
                val isEditOrDraft = intent.getBooleanExtra(KEY_IS_EDIT_OR_DRAFT, false)
                // Current price is over suggest maxPrice -- go to smart pricing screen
                val newSmartPricingDisplayModel = smartPricingDisplayModel
                    .copy(priceValue = price)
                val intent = EnableSmartPricingActivity.createFromPriceSuggestIntent(
                    context = this@PriceSuggestActivity,
                    smartPricingDisplayModel = newSmartPricingDisplayModel,
                    suggestion = suggestion,
                    sellItem = sellItem,
                    exhibitToken = exhibitToken,
                    isEditOrDraft = isEditOrDraft
                )
                // The result comes back to onActivityResult, which finishes this screen only on
                // success.
                startActivityForResult(intent, REQUEST_CODE)
                return
            }
        }
        val intent = Intent().apply {
            // A null price is put as a null extra.
            putExtra(RESULT_PRICE, price)
        }
        setResult(Activity.RESULT_OK, intent)
        hideKeyboard(backButton)
        finish()
    }

    companion object {

        private const val KEY_CRITERIA = "key_criteria"
        private const val KEY_SUGGESTION = "key_suggestion"
        private const val KEY_PHOTO_URI = "key_photo_uri"
        private const val KEY_PRESET_PRICE = "key_preset_price"
        private const val KEY_SMART_PRICING_DISPLAY_MODEL = "key_smart_pricing_display_model"
        private const val KEY_SELL_ITEM = "key_sell_item"
        private const val KEY_EXHIBIT_TOKEN = "key_exhibit_token"
        private const val KEY_IS_EDIT_OR_DRAFT = "key_is_edit_or_draft"
        private const val RESULT_PRICE = "result_price"
        private const val RESULT_SMART_PRICING_ENABLED = "result_smart_pricing_enabled"
        private const val RESULT_SMART_PRICING_FLOOR_PRICE = "result_smart_pricing_floor_price"
        private const val RESULT_SMART_PRICING_ITEM_PRICE = "result_smart_pricing_item_price"

        /**
         * Taken from BaseActivity.nextRequestCode() once, when the companion is initialized, and
         * matched in onActivityResult.
         */
        private val REQUEST_CODE = BaseActivity.nextRequestCode()

        /**
         * Builds the launch intent. Each extra is read back by the matching property above, and a
         * presetPrice equal to SellItem.DEFAULT_PRICE lets the feature flag choose the starting
         * price.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            criteria: SearchCriteria,
            suggestion: PriceSuggestion,
            photoUri: Uri,
            presetPrice: Int,
            smartPricingDisplayModel: SmartPricingDisplayModel,
            sellItem: SellItem,
            exhibitToken: String,
            isEditOrDraft: Boolean
        ): Intent {
            return Intent(context, PriceSuggestActivity::class.java).apply {
                putExtra(KEY_CRITERIA, criteria)
                putExtra(KEY_SUGGESTION, suggestion)
                putExtra(KEY_PHOTO_URI, photoUri)
                putExtra(KEY_PRESET_PRICE, presetPrice)
                putExtra(KEY_SMART_PRICING_DISPLAY_MODEL, smartPricingDisplayModel)
                putExtra(KEY_SELL_ITEM, sellItem)
                putExtra(KEY_EXHIBIT_TOKEN, exhibitToken)
                putExtra(KEY_IS_EDIT_OR_DRAFT, isEditOrDraft)
            }
        }
    }
}
