/*
 * Lets the user choose who pays shipping, using two radio buttons in one group. setShippingPayer
 * pushes the current id into the group, and setListener reports taps as ShippingPayer.Id values.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.radiobutton.MaterialRadioButton
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ShippingPayer

class DeliveryMethodPayerSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val buyer: MaterialRadioButton
        get() = findViewById(R.id.shipping_payer_buyer)

    private val seller: MaterialRadioButton
        get() = findViewById(R.id.shipping_payer_seller)

    private val shippingPayerRadioGroup: RadioGroup
        get() = findViewById(R.id.shipping_payers_radio_group)

    init {
        View.inflate(context, R.layout.shipping_payer_selection_view, this)
    }

    /**
     * Uses click listeners instead of the group's checked-change listener, so checks made by
     * setShippingPayer do not call back. Tapping the button that is already checked still calls
     * back.
     */
    fun setListener(listener: (ShippingPayer.Id) -> Unit) {
        seller.setOnClickListener { listener(ShippingPayer.Id.SELLER) }
        buyer.setOnClickListener { listener(ShippingPayer.Id.BUYER) }
    }

    fun setShippingPayer(shippingPayerId: ShippingPayer.Id) {
        // Any id other than SELLER or BUYER clears the group, so neither button is checked.
        when (shippingPayerId) {
            ShippingPayer.Id.SELLER -> shippingPayerRadioGroup.check(R.id.shipping_payer_seller)
            ShippingPayer.Id.BUYER -> shippingPayerRadioGroup.check(R.id.shipping_payer_buyer)
            else -> shippingPayerRadioGroup.clearCheck()
        }
    }
}
