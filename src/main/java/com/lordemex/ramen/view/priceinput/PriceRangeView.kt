/*
 * Joins two price fields into a PriceRange: reading priceRange parses both texts, and setting it
 * writes both prices while settingRange is true, then records lastRange. priceRangeChanges merges
 * text changes from both fields and reports only a parsed range that differs from lastRange, so
 * programmatic sets and reformatting that keeps the value are left out. Pressing Done on the max
 * field emits the current range on its own stream.
 */
package com.lordemex.ramen.view.priceinput

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges
import com.lordemex.ramen.util.PriceFormatter
import ji.PriceRange
import com.jakewharton.rxbinding3.widget.editorActions

class PriceRangeView(context: Context, attributeSet: AttributeSet): ConstraintLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.view_price_range, this)
        // Binding must come before the filter lines, since it is what assigns the lateinit fields.
        ButterKnife.bind(this)
        minPriceRange.filters = arrayOf(PriceLengthFilter())
        maxPriceRange.filters = arrayOf(PriceLengthFilter())
    }

    @BindView(R.id.min_price_range) lateinit var minPriceRange: PriceInputView

    @BindView(R.id.max_price_range) internal lateinit var maxPriceRange: PriceInputView

    private class PriceLengthFilter : InputFilter {
        /**
         * Returning an empty string rejects the typed characters, and null accepts them. Only the
         * existing text's length is checked: for example "1234", with no dollar sign or comma,
         * already blocks a fifth character, while a text containing a comma accepts input until it
         * reaches six characters.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            when {
                dest.length >= 6 -> // $99,999 = max price
                    return ""
                !dest.toString().contains(",") && dest.length >= 5 ->
                    return ""
                !dest.toString().contains("$") && !dest.toString().contains(",") && dest.length >= 4 ->
                    return ""
                else -> return null
            }
        }
    }

    /** True while the range is set from outside, so that priceRangeChanges leaves those text changes out. */
    private var settingRange = false

    /** The range last set or reported. */
    private var lastRange: PriceRange? = null

    var priceRange: PriceRange
        get() = PriceRange(PriceFormatter.parsePrice(minPriceRange.text.toString()), PriceFormatter.parsePrice(maxPriceRange.text.toString()))
        set(priceRange) {
            // setText fires text watchers synchronously, so the flag covers the change events that
            // both setPrice calls produce.
            settingRange = true
            minPriceRange.setPrice(priceRange.min)
            maxPriceRange.setPrice(priceRange.max)
            settingRange = false
            lastRange = priceRange
        }

    fun observeMaxPriceEditorAction(): Flowable<PriceRange> {
        return maxPriceRange.editorActions()
                .filter { it == EditorInfo.IME_ACTION_DONE }
                .map { priceRange }
                .toFlowable(BackpressureStrategy.LATEST)
    }

    /** The range each time the user's typing changes it (not when the range is set, nor when a field only reformats its price). */
    fun priceRangeChanges(): Flowable<PriceRange> =
        Observable.merge(minPriceRange.textChanges().skipInitialValue(), maxPriceRange.textChanges().skipInitialValue())
            .filter { !settingRange && priceRange != lastRange }
            .map { priceRange.also { lastRange = it } }
            .toFlowable(BackpressureStrategy.LATEST)
}
