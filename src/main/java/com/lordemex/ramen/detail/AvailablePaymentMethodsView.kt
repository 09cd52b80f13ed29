/*
 * Shows a row of payment method logos. Each constructor inflates the layout and binds the list
 * container. setPaymentMethodIcons then clears that container and adds one icon view per
 * PaymentLogo, with Glide loading each image from the URL the logo resolves through the remote
 * config.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.ramen.R
import com.lordemex.ramen.checkout.PaymentLogo

class AvailablePaymentMethodsView : RelativeLayout {

  @BindView(R.id.payment_methods_list)
  lateinit var paymentMethodsList: LinearLayout

  constructor(context: Context): super(context) {
    View.inflate(context, R.layout.view_item_detail_payment_methods, this)
    ButterKnife.bind(this)
  }

  constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
    View.inflate(context, R.layout.view_item_detail_payment_methods, this)
    ButterKnife.bind(this)
  }

  fun setPaymentMethodIcons(icons: List<PaymentLogo>, remoteConfig: FirebaseRemoteConfig) {
    // Clearing first means repeated calls replace the icons instead of appending to them, and an
    // empty list leaves the row blank.
    paymentMethodsList.removeAllViews()

    for (paymentMethod in icons) {
      // Passing this as the parent with attachToRoot false only supplies layout params, because
      // the view is added to the inner list below, not to this layout.
      val paymentMethodView = LayoutInflater.from(context).inflate(R.layout.view_payment_method_icon, this, false)

      Glide.with(this)
          .load(paymentMethod.getUrl(remoteConfig))
          .into(paymentMethodView.findViewById<ImageView>(R.id.icon))

      paymentMethodsList.addView(paymentMethodView)
    }
  }

}
