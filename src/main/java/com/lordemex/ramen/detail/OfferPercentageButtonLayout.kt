/*
 * Shows three percentage buttons and a name-your-price link, and turns taps on them into streams.
 * Inflating and binding in the constructor fill percentageButtons, which selectedIndex,
 * observeSelectedIndex and setButtonLabels all read by list position. A button tap flows through
 * observeSelectedIndex, which emits that button's index and marks only that button as selected. A
 * tap on the link goes into a processor that observeNameYourPriceClicked exposes.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindViews
import butterknife.ButterKnife
import com.lordemex.ramen.R
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.processors.PublishProcessor
import pricing.PriceLabel
import ui.TouchFeedback

class OfferPercentageButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val signalNameYourPriceClicked = PublishProcessor.create<Boolean>()

    /**
     * Bound once the layout is inflated. The list order sets each button's index: 0, 1 or 2.
     */
    @BindViews(R.id.percentage_button_1, R.id.percentage_button_2, R.id.percentage_button_3) lateinit var percentageButtons: List<OfferPercentageButton>

    private fun onNameYourPriceClick(view: View) {
        onNameYourPriceClicked()
    }

    private fun mapIndex(index: Int, unit: Unit): Int {
        return index
    }

    /**
     * Only the button at indexSelected becomes selected. A null, or an index with no button,
     * leaves all three unselected.
     */
    private fun updateSelection(indexSelected: Int?) {
        percentageButtons.forEachIndexed { index, button ->
            button.isSelected = indexSelected != null && index == indexSelected
        }
    }

    fun onNameYourPriceClicked() {
        return signalNameYourPriceClicked.onNext(true)
    }

    /**
     * Reads -1 when no button is selected. Writing a value outside 0..2 is ignored. A valid value
     * clicks that button instead of setting isSelected, so the change goes through the button's
     * own click handling.
     */
    var selectedIndex: Int
        get() = percentageButtons.indexOfFirst { it.isSelected }
        set(value) {
            if (value !in 0..2) {
                return
            }
            percentageButtons[value].callOnClick()
        }

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.custom_offer_percentage_button_layout, this, true)
        ButterKnife.bind(this)

        findViewById<View>(R.id.offer_dialog_custom_offer_link)?.apply {
            setOnClickListener { onNameYourPriceClick(it) }
            TouchFeedback.attach(this)
        }
    }

    fun observeNameYourPriceClicked(): Flowable<Boolean> {
        return signalNameYourPriceClicked.hide()
    }

    fun observeSelectedIndex(): Observable<Int> {
        val buttons = percentageButtons
        return Observable
            .merge(buttons.mapIndexed { index, button ->
                button.clicks().map { mapIndex(index, it) }
            })
            .doOnNext { updateSelection(it) }
    }

    /**
     * Applies the three labels to the percentage buttons in order.
     */
    fun setButtonLabels(buttonLabels: Triple<PriceLabel, PriceLabel, PriceLabel>) {
        // Triple.toList yields the labels in first, second, third order, which matches the three
        // bound buttons by index.
        val labelList = buttonLabels.toList()
        percentageButtons.forEachIndexed { index, button ->
            button.setText(labelList[index].text)
            button.setSubtext(labelList[index].subtext)
        }
    }
}
