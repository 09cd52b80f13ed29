/*
 * Displays an inflated authentication request label and exposes taps on the whole view as an
 * Observable emitting Unit per click. RxBinding's clicks sets the view's click listener on
 * subscription, so one subscriber observes it at a time.
 */
package com.lordemex.ramen.view

import com.lordemex.ramen.R
import io.reactivex.Observable
import com.jakewharton.rxbinding3.view.clicks
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

class AuthenticationRequestLabelView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.authentication_request_label, this)
    }
    fun observeRequestAuthenticationClickEvent(): Observable<Unit> = clicks()
}
