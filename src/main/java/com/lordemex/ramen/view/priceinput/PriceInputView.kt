/*
 * Keeps the field's text in formatted price form. Each text change is parsed to an Int, and when
 * its formatted form differs from what is shown, setPrice writes it back and shifts the cursor by
 * the change in length. Streams are bound on attach and cleared on detach, so they run only while
 * the view is in a window. Focus changes pass through an internal processor that callers can
 * observe, and each gain of focus puts the cursor at the end.
 */
package com.lordemex.ramen.view.priceinput

import android.content.Context
import android.util.AttributeSet
import io.reactivex.processors.PublishProcessor
import com.lordemex.ramen.view.TextInputView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import com.lordemex.ramen.util.PriceFormatter
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo

/**
 * Text input that keeps its content formatted as a price while typing.
 */
class PriceInputView(context: Context, attributeSet: AttributeSet) : TextInputView(context, attributeSet) {

    private val disposables = CompositeDisposable()

    private val onFocusChanged = PublishProcessor.create<Boolean>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindStreams()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose leaves the CompositeDisposable usable, so bindStreams can add
        // to it again on the next attach.
        disposables.clear()
    }

    private fun bindStreams() {
        observeSellPriceChanged()
                .filter { isTextDifferent(it) }
                .subscribe { setPrice(it) }
                .addTo(disposables)

        this.focusChanges()
                .skipInitialValue()
                .subscribe { onFocusChanged.onNext(it) }
                .addTo(disposables)

        observeOnFocusChanged()
                .filter { focus -> focus }
                .map { text.toString().length }
                .subscribe { setSelection(it) }
                .addTo(disposables)
    }

    fun setPrice(price: Int) {
        val newText = formatPrice(price)
        val currentText = text.toString()
        val currentPosition = selectionStart

        // Stops a text already in formatted form from being set again, which would start another
        // text change through the stream in bindStreams.
        if (newText == currentText) {
            return
        }
        setText(newText)
        // Keeps the cursor the same distance from the end: text growing from 4 to 6 characters
        // with the cursor at 4 puts it at 6.
        val newPosition = currentPosition + (newText.length - currentText.length)
        if (newPosition >= 0 && newPosition <= newText.length) {
            setSelection(newPosition)
        }
    }

    private fun formatPrice(price: Int?) = when (price) {
        // A zero price shows as an empty field, the same as null.
        null, 0 -> ""
        else -> PriceFormatter.formatPriceWithoutCent(price)
    }

    private fun isTextDifferent(price: Int) = text.toString() != formatPrice(price)

    fun observeOnFocusChanged(): Flowable<Boolean> {
        return onFocusChanged.hide()
    }

    fun observeSellPriceChanged(): Flowable<Int> {
        return observePriceInput()
                .map { PriceFormatter.parsePrice(it) }
                .toFlowable(BackpressureStrategy.LATEST)
    }

    private fun observePriceInput(): Observable<String> {
        return textChanges()
                .map { it.toString() }
    }

    /** The field's text as typed. */
    fun observeInputSignal(): Observable<String> = observePriceInput()
}
