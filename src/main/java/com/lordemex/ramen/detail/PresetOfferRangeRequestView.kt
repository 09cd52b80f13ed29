/*
 * Shows a prompt with three preset offer prices and reports the one chosen. It inflates a layout
 * that holds an OfferPercentageButtonLayout, subscribes to that layout's selected-index stream,
 * and uses the labels from setButtonLabels to show the selected price. Apply reads the selected
 * label's value and emits it divided by 100 on observeApplyOffer. The backdrop and the cancel link
 * emit on observeCancelOffer and hide the view. Each time the prompt is shown, the middle button
 * is selected again, and offerVisibility reads the last visibility pushed into a
 * BehaviorProcessor.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import pricing.PriceLabel
import ui.TouchFeedback
import viewext.clickStream
import com.lordemex.ramen.util.PriceFormatter

class PresetOfferRangeRequestView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    private var currentItemPriceProcessor: PublishProcessor<Int>
    private val disposables = CompositeDisposable()
    private val offerVisibilitySubject = BehaviorProcessor.create<Boolean>()
    private val applyOfferProcessor = PublishProcessor.create<Int>()
    private val offerCancelProcessor = PublishProcessor.create<Boolean>()

    /**
     * Labels of the three percentage buttons
     */
    private var buttonLabels: Triple<PriceLabel, PriceLabel, PriceLabel>? = null

    init {
        currentItemPriceProcessor = PublishProcessor.create()

        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.custom_offer_request_prompt, this, true)

        setOfferVisibility(false)

        // Subscribing before selectedIndex is set below lets a click triggered by that setter
        // reach the subscription.
        subscribeSelectedIndex()

        percentageButtonLayout.selectedIndex = 1

        findViewById<View>(R.id.offer_dialog_backdrop).setOnClickListener { onCancelButtonClick(it) }
        findViewById<View>(R.id.offer_dialog_cancel_link).setOnClickListener { onCancelLinkClick(it) }
        findViewById<View>(R.id.apply_offer_button).apply {
            setOnClickListener { onApplyClick(it) }
            TouchFeedback.attach(this)
        }
        TouchFeedback.attach(offerDescription)
    }

    /**
     * This is a getter with no backing field, which is why init can use it before this
     * declaration.
     */
    private val percentageButtonLayout
        get() = findViewById<OfferPercentageButtonLayout>(R.id.percentage_button_layout)

    private val listPrice
        get() = findViewById<TextView>(R.id.list_price)

    private val price
        get() = findViewById<TextView>(R.id.price)

    private val offerDescription
        get() = findViewById<TextView>(R.id.description_text)

    /**
     * Until setButtonLabels has been called, this drops every index. The selection itself is still
     * updated, because the layout marks the button upstream of this filter.
     */
    private fun hasButtonLabels(index: Int): Boolean = buttonLabels?.toList()?.isNotEmpty() == true

    private fun labelForIndex(index: Int): PriceLabel = buttonLabels!!.toList()[index]

    private fun onPriceLabelSelected(label: PriceLabel) {
        price.text = label.text
    }

    fun hideOffer() {
        setOfferVisibility(false)
    }

    fun observeNameYourPriceClicked(): Flowable<Boolean> = percentageButtonLayout
            .observeNameYourPriceClicked()

    /**
     * Runs from init and again on reattach. Its result goes into disposables, so
     * onAttachedToWindow can tell whether a subscription is live.
     */
    private fun subscribeSelectedIndex() {
        percentageButtonLayout
                .observeSelectedIndex()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(::hasButtonLabels)
                .map(::labelForIndex)
                .subscribe(::onPriceLabelSelected)
                .addTo(disposables)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // clear() on detach empties the composite but keeps it usable, so a size of zero means the
        // view was detached and needs a fresh subscription. The subscription made in init keeps
        // the first attach from subscribing twice.
        if (disposables.size() == 0) {
            subscribeSelectedIndex()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }

    fun setButtonLabels(labels: Triple<PriceLabel, PriceLabel, PriceLabel>) {
        this.buttonLabels = labels
        percentageButtonLayout.setButtonLabels(labels)
    }

    fun setCurrentItemPrice(price: Int) {
        currentItemPriceProcessor.onNext(price)
        val priceTextDefault = resources.getString(R.string.current_price)
        listPrice.text = String.format(priceTextDefault, PriceFormatter.format(price))
    }

    /**
     * This is null when no labels are set. It is also null when no button is selected, because
     * selectedIndex is then -1.
     */
    val currentFocusedOfferPrice: Int?
        get() {
            val index = percentageButtonLayout.selectedIndex
            return buttonLabels?.toList()?.run {
                if (index < 0) {
                    null
                } else {
                    get(index).value
                }
            }
        }

    fun observeApplyOffer(): Flowable<Int> {
        return applyOfferProcessor.hide()
    }

    fun observeCancelOffer(): Flowable<Boolean> {
        return offerCancelProcessor.hide()
    }

    fun observeOfferDescriptionClicks(): Flowable<Unit> = offerDescription.clickStream()

    fun showOffer() {
        setOfferVisibility(true)
    }

    private fun onCancelButtonClick(view: View) {
        cancelOffer()
    }

    private fun onCancelLinkClick(view: View) {
        cancelOffer()
    }

    private fun emitApplyOffer() {
        val currentFocusedPrice = currentFocusedOfferPrice
        if (currentFocusedPrice == null) {
            return
        } else {
            // Integer division drops the remainder, so a label value of 12550 is sent as 125.
            return applyOfferProcessor.onNext(currentFocusedPrice / 100)
        }
    }

    private fun onApplyClick(view: View) {
        onApplyOffer()
    }

    private fun setOfferVisibility(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
        offerVisibilitySubject.onNext(visible)
        // Showing resets the selection to the middle button, index 1. Hiding keeps whatever was
        // selected.
        if (visible) {
            percentageButtonLayout.selectedIndex = 1
        }
    }

    private fun onApplyOffer() {
        emitApplyOffer()
    }

    private fun cancelOffer() {
        offerCancelProcessor.onNext(true)
        hideOffer()
    }

    /**
     * Mirrors the last value passed to setOfferVisibility. The false pushed in init means it never
     * starts empty.
     */
    val offerVisibility: Boolean
        get() = offerVisibilitySubject.value ?: false
}
