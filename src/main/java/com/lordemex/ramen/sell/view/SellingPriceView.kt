/*
 * Wraps a PriceInputView, a PriceBreakdownView and an error label into a price entry section.
 * Callers get the price, focus and click events as Observables and push back validation results,
 * prices, breakdown models and a sales-fee help listener. The view keeps no state beyond its
 * inflated children, and each getter looks up its child again with findViewById on every access.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordemex.ramen.R
import com.lordemex.ramen.view.priceinput.PriceInputView
import eg.ValidationResult
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import gi.hideSoftKeyboard
import gi.numberFormat
import pricing.PriceBreakdownModel as PriceBreakdownDisplayModel
import com.jakewharton.rxbinding3.view.clicks

class SellingPriceView(context: Context, attributeSet: AttributeSet)
    : RelativeLayout(context, attributeSet) {

    private val priceInput: PriceInputView
        get() = findViewById(R.id.priceInput)

    private val priceInputArea: ViewGroup
        get() = findViewById(R.id.priceInputArea)

    private val priceBreakdownView: PriceBreakdownView
        get() = findViewById(R.id.priceBreakdownView)

    private val errorMessage: TextView
        get() = findViewById(R.id.priceErrorMessage)

    init {
        RelativeLayout.inflate(context, R.layout.selling_price, this)
    }

    /**
     * Only turns focusability off; nothing in this class turns it back on.
     */
    fun disableFocus() {
        priceInput.isFocusable = false
    }

    fun moveCursorToEnd() {
        // Puts the cursor after the last character, or at position 0 when the text is null.
        priceInput.setSelection(priceInput.text?.length ?: 0)
    }

    /**
     * Each click maps to true. The stream passes through a Flowable with LATEST backpressure and
     * is then turned back into an Observable.
     */
    fun observePriceInputAreaClicks(): Observable<Boolean> {
        return priceInputArea
            .clicks()
            .toFlowable(BackpressureStrategy.LATEST)
            .map { true }
            .toObservable()
    }

    fun observePrice(): Observable<Int> {
        return priceInput.observeSellPriceChanged().toObservable()
    }

    fun observePriceInputClicks(): Observable<Boolean> {
        return priceInput
            .clicks()
            .toFlowable(BackpressureStrategy.LATEST)
            .map { true }
            .toObservable()
    }

    fun observeFocusChanges(): Observable<Boolean> {
        return priceInput.observeOnFocusChanged().toObservable()
    }

    fun hideKeyboard() {
        priceInput.hideSoftKeyboard()
    }

    /**
     * For VALIDATED with gte300yen set, it shows priceErrorMessage and turns the price red. For
     * VALIDATED without it, it hides the label and restores the default text colour. For NO_PRICE
     * it only hides the label and leaves the text colour as it was. Any other result shows the
     * out-of-range warning, with priceRangeMin and priceRangeMax formatted by numberFormat and
     * filled in that order. The range limits are used only in that last case.
     */
    fun showValidationResult(validationResult: ValidationResult, gte300yen: Boolean, priceRangeMin: Int, priceRangeMax: Int) {
        if(validationResult == ValidationResult.VALIDATED) {
            if(gte300yen) {
                errorMessage.text = resources.getText(R.string.priceErrorMessage)
                errorMessage.visibility = View.VISIBLE
                priceInput.setTextColor(ContextCompat.getColor(context, R.color.error))
            } else {
                errorMessage.visibility = View.GONE
                priceInput.setTextColor(ContextCompat.getColor(context, R.color.textDefault))
            }
        } else if (validationResult == ValidationResult.NO_PRICE) {
            errorMessage.visibility = View.GONE
        } else {
            errorMessage.text = resources
                .getString(R.string.priceOutOfRangeWarning)
                .format(priceRangeMin.numberFormat(), priceRangeMax.numberFormat())

            errorMessage.visibility = View.VISIBLE
            priceInput.setTextColor(ContextCompat.getColor(context, R.color.error))
        }
    }


    fun setSellPrice(sellPrice: Int) {
        priceInput.setPrice(sellPrice)
    }

    fun setPriceBreakdownDisplayModel(displayModel: PriceBreakdownDisplayModel) {
        priceBreakdownView.setDisplayModel(displayModel)
    }

    fun setSalesFeeHelpClickListener(listener: SalesFeeHelpListener) {
        priceBreakdownView.setSalesFeeHelpClickListener(listener)
    }

}
