/*
 * An Epoxy row for one checkout item. setDisplayItem fills in the name, price, carrier line and
 * coupon from a CheckoutDisplayItem and keeps that item. The carrier text's click handler later
 * reads the kept item and opens ShippingCarrierEditDialog, handing it the listener given through
 * setCarrierSelectListener. A tap on the carrier does nothing unless the item has a selected
 * carrier and a listener has been set.
 */
package com.lordemex.ramen.checkout.v2

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter
import nd.ShippingCarrierEditDialog
import nd.ShippingCarrierSelectListener
import pd.CheckoutDisplayItem

/** A checkout line: the item's name and price, its carrier and coupon; tapping the carrier opens the carrier choice. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CheckoutLineItemView(context: Context) : LinearLayout(context) {
    /**
     * The carrier click reads this, so setDisplayItem must have run before that click can be
     * handled.
     */
    private lateinit var displayItem: CheckoutDisplayItem
    private var listener: ShippingCarrierSelectListener? = null

    init {
        View.inflate(context, R.layout.view_checkout_line_item, this)
        orientation = VERTICAL
        findViewById<View>(R.id.line_item_carrier).setOnClickListener {
            // With no selected carrier there is nothing to edit, so the tap is ignored, as it is
            // when no listener is set.
            val selected = displayItem.selectedCarrier ?: return@setOnClickListener
            val listener = listener ?: return@setOnClickListener
            // The view's context must be a FragmentActivity to get its supportFragmentManager, or
            // this cast throws.
            ShippingCarrierEditDialog.newInstance(selected, displayItem.carrierOptions).withListener(listener)
                .show((context as FragmentActivity).supportFragmentManager, "carrier_edit")
        }
    }

    @ModelProp
    fun setDisplayItem(item: CheckoutDisplayItem) {
        displayItem = item
        findViewById<TextView>(R.id.line_item_name).text = item.item.name
        findViewById<TextView>(R.id.line_item_price).text = PriceFormatter.format(item.item.price)
        // The carrier line is the class display name, two spaces, then the ETA; the text is empty
        // when no carrier is selected.
        findViewById<TextView>(R.id.line_item_carrier).text = item.selectedCarrier?.let { "${it.shippingClass.requestClassDisplayName}  ${it.eta}" } ?: ""
        // The coupon applied to the item, else the first one it offers
        val coupon = item.appliedCoupon?.coupon ?: item.coupons.firstOrNull()
        findViewById<TextView>(R.id.line_item_coupon).apply {
            // The coupon row is hidden when the item neither has a coupon applied nor offers any.
            visibility = if (coupon == null) View.GONE else View.VISIBLE
            text = coupon?.let { resources.getString(R.string.order_summary_coupon) + ": " + it.name }
        }
    }

    /**
     * DoNotHash leaves the listener out of Epoxy's model comparison, so passing a new listener
     * instance alone does not trigger a rebind.
     */
    @ModelProp(ModelProp.Option.DoNotHash)
    fun setCarrierSelectListener(listener: ShippingCarrierSelectListener?) {
        this.listener = listener
    }
}
