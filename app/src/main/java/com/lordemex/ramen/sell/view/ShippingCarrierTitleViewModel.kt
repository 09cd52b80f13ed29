/*
 * An Epoxy model that inflates the carrier title layout as a TextView and sets the fixed options
 * title on every bind.
 */
package com.lordemex.ramen.sell.view

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R

/** The title above the carrier rows. */
class ShippingCarrierTitleViewModel : EpoxyModel<TextView>() {
    override fun getDefaultLayout() = R.layout.view_shipping_carrier_title

    override fun bind(view: TextView) {
        view.setText(R.string.shipping_carrier_options_title)
    }
}
