/*
 * A balance entry field that limits typed amounts to two digits after the decimal point. While
 * attached to a window it watches text changes and trims input that goes past that limit. The
 * subscription is cleared on detach.
 */
package com.lordemex.ramen.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.lordemex.ramen.view.EditTextBackEvent
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import do_.SchedulerProvider
import io.reactivex.BackpressureStrategy
import com.lordemex.ramen.R

class BalanceInputView(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {
    private val enterBalance: EditTextBackEvent
        get() = findViewById(R.id.enter_balance)
    private val disposables = CompositeDisposable()

    init {
        View.inflate(context, R.layout.view_balance_input, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Drops the last typed character once more than two decimal digits are entered.
        enterBalance.textChanges()
            .observeOn(SchedulerProvider.mainThread())
            .filter { it.contains(".") && it.subSequence(it.indexOf(".") + 1, it.length).toString().length > 2 }
            .toFlowable(BackpressureStrategy.LATEST)
            .doOnNext {
                // Example: typing 12.345 passes the filter with three decimals and is reset to
                // 12.34; the resulting text change then fails the filter, so trimming stops there.
                enterBalance.setText(it.subSequence(0, it.length - 1).toString())
                // Moves the cursor back to the end after the text is replaced.
                enterBalance.setSelection(enterBalance.text?.length ?: 0)
            }
            .subscribe()
            .addTo(disposables)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear, unlike dispose, leaves the container usable, so a later reattach can subscribe
        // again.
        disposables.clear()
    }
}
