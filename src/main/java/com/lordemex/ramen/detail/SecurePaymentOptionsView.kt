/*
 * Shows the item page's purchase controls: Buy Now, Make Offer, a PayPal button, a divider, a
 * secure-payment note and a row of payment-method logos. Callers toggle each part through the
 * visibility setters. Taps are read through RxBinding click streams, either as Observables or as
 * Flowables that keep only the latest tap under backpressure. The logo row is rebuilt from a list
 * of PaymentLogo values whose URLs come from remote config.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.ramen.R
import com.lordemex.ramen.checkout.PaymentLogo
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable

class SecurePaymentOptionsView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * These lateinit fields are filled by ButterKnife.bind in init, and reading one before that
     * throws.
     */
    @BindView(R.id.buy_now) lateinit var buyNow: TextView
    @BindView(R.id.make_offer) lateinit var makeOffer: TextView
    @BindView(R.id.divider) lateinit var divider: View
    @BindView(R.id.payment_methods_list) lateinit var paymentMethodsList: LinearLayout
    @BindView(R.id.buy_with_paypal) lateinit var buyWithPayPal: LinearLayout
    private val securePaymentNote: View get() = findViewById(R.id.secure_payment_note)

    init {
        inflate(context, R.layout.secure_payment_options, this)
        // Binding must follow the inflate call, because ButterKnife looks up these ids among the
        // children that inflate just added.
        ButterKnife.bind(this)
    }

    /** Returns an Observable that emits a Unit when Buy Now is tapped  */
    fun buyNowClicks(): Observable<Unit> = buyNow.clicks()

    /** Returns an Observable that emits a Unit when Make Offer is tapped  */
    fun makeOfferClicks(): Observable<Unit> = makeOffer.clicks()

    /**
     * Clears the row first, so repeated calls replace the icons instead of appending, and an empty
     * list leaves the row empty. Each icon is inflated against this view without being attached,
     * added to the row, and then has its logo URL loaded by Glide.
     */
    fun showPaymentIcons(icons: List<PaymentLogo>, remoteConfig: FirebaseRemoteConfig) {
        paymentMethodsList.removeAllViews()
        icons.forEach {
            val imageView = LayoutInflater.from(context).inflate(R.layout.payment_method_icon, this, false)

            Glide.with(this).load(it.getUrl(remoteConfig)).into(imageView.findViewById<ImageView>(R.id.payment_method_image))
            paymentMethodsList.addView(imageView)
        }
    }

    fun setBuyNowVisibility(isVisible: Boolean) {
        buyNow.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setMakeOfferVisibility(isVisible: Boolean) {
        makeOffer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setDividerVisibility(isVisible: Boolean) {
        divider.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setBuyWithPayPalVisibility(isVisible: Boolean) {
        buyWithPayPal.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setSecurePaymentNoteVisible(isVisible: Boolean) {
        securePaymentNote.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * LATEST keeps only the newest tap when the subscriber falls behind and drops older pending
     * ones; the two Flowables below behave the same way.
     */
    fun observeOfferTaps(): Flowable<Unit> = makeOfferClicks().toFlowable(BackpressureStrategy.LATEST)

    fun observeBuyNowTaps(): Flowable<Unit> = buyNowClicks().toFlowable(BackpressureStrategy.LATEST)

    fun observePaypalTaps(): Flowable<Unit> = buyWithPayPal.clicks().toFlowable(BackpressureStrategy.LATEST)
}
