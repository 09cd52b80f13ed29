/*
 * Two bindings that look up a carrier row's views by id when a view holder is built and write them
 * into the holder's fields. The UPS one also wires its location area's tap to the holder. Each
 * keeps the holder until unbind is called.
 */
package com.lordemex.ramen.sell.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lordemex.ramen.R

/** Copies a carrier row's views into its holder's fields (ButterKnife's binding of ShippingCarrierAdapter.CarrierOptionViewHolder). */
class `ShippingCarrierAdapter$CarrierOptionViewHolder_ViewBinding`(target: ShippingCarrierAdapter.CarrierOptionViewHolder, view: View) : Unbinder {
    /**
     * Nullable so that unbind can let go of the holder.
     */
    private var target: ShippingCarrierAdapter.CarrierOptionViewHolder? = target

    init {
        // Each typed lookup throws, naming the field in its message, if the row's layout lacks the
        // id or the view is not of the given class. The plain findRequiredView calls only check
        // that the id exists.
        target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView::class.java)
        target.check = Utils.findRequiredViewAsType(view, R.id.check, "field 'check'", ImageView::class.java)
        target.info = Utils.findRequiredView(view, R.id.shipping_fee_info, "field 'info'")
        target.retailPrice = Utils.findRequiredViewAsType(view, R.id.retail_rate, "field 'retailPrice'", TextView::class.java)
        target.shippingFee = Utils.findRequiredViewAsType(view, R.id.shipping_fee, "field 'shippingFee'", TextView::class.java)
        target.deliveryEta = Utils.findRequiredViewAsType(view, R.id.delivery_eta, "field 'deliveryEta'", TextView::class.java)
        target.carrierNotAvailable = Utils.findRequiredViewAsType(view, R.id.carrier_not_available_text, "field 'carrierNotAvailable'", TextView::class.java)
        target.locationIcon = Utils.findRequiredView(view, R.id.location_icon, "field 'locationIcon'")
        target.bottomDivider = Utils.findRequiredView(view, R.id.bottom_divider, "field 'bottomDivider'")
    }

    /**
     * Only drops this binding's reference to the holder.
     */
    override fun unbind() {
        target = null
    }
}

/** The UPS row's binding (ShippingCarrierAdapter.UpsOptionViewHolder): its views, and its drop-off area's taps. */
class `ShippingCarrierAdapter$UpsOptionViewHolder_ViewBinding`(target: ShippingCarrierAdapter.UpsOptionViewHolder, view: View) : Unbinder {
    private var target: ShippingCarrierAdapter.UpsOptionViewHolder? = target

    init {
        target.check = Utils.findRequiredViewAsType(view, R.id.check, "field 'check'", ImageView::class.java)
        target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView::class.java)
        target.shippingFee = Utils.findRequiredViewAsType(view, R.id.shipping_fee, "field 'shippingFee'", TextView::class.java)
        target.deliveryEta = Utils.findRequiredViewAsType(view, R.id.delivery_eta, "field 'deliveryEta'", TextView::class.java)
        // The price info area is a ConstraintLayout Group, so the holder can show or hide its
        // member views together.
        target.priceInfoArea = Utils.findRequiredViewAsType(view, R.id.price_info_group, "field 'priceInfoArea'", Group::class.java)
        target.carrierNotAvailable = Utils.findRequiredView(view, R.id.carrier_not_available_text, "field 'carrierNotAvailable'")
        // A tap anywhere on the location area calls the holder's onLocationInfoTapped; the area
        // itself is not kept as a field.
        Utils.findRequiredView(view, R.id.location_tap_area, "method 'onLocationInfoTapped'").setOnClickListener { target.onLocationInfoTapped() }
    }

    override fun unbind() {
        target = null
    }
}
