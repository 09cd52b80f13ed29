package com.lordemex.ramen.sell.dynamicshipping

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ShippingCarrierID
import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.ShippingHandlingType
import com.lordemex.ramen.util.PriceFormatter

/** A carrier's offer for the package: one shipping class with its carrier's name, its fee and its delivery time. */
data class ShippingCarrierDisplayModel(val shippingClass: ShippingClass, val carrierName: String) {
    fun id(): Long = shippingClass.id.toLong()
}

/** What the seller gets on the order status page: the item's price less the shipping fee. */
data class PriceBreakdownDisplayModel(val itemPrice: Int, val shippingFee: Int)

/** A carrier row: its image, fee and delivery time; a tap picks it, its pin asks where to drop the package off. */
class ShippingCarrierOptionViewModel : EpoxyModel<View>() {
    private lateinit var carrier: ShippingCarrierDisplayModel
    private var remoteConfig: FirebaseRemoteConfig? = null
    private var onLocationHelpClicked: (ShippingCarrierID?, ShippingHandlingType?) -> Unit = { _, _ -> }
    private var onCarrierClicked: (ShippingCarrierID?, Int?) -> Unit = { _, _ -> }

    fun carrier(value: ShippingCarrierDisplayModel) = apply { carrier = value }
    fun remoteConfig(value: FirebaseRemoteConfig) = apply { remoteConfig = value }
    fun onLocationHelpClicked(value: (ShippingCarrierID?, ShippingHandlingType?) -> Unit) = apply { onLocationHelpClicked = value }
    fun onCarrierClicked(value: (ShippingCarrierID?, Int?) -> Unit) = apply { onCarrierClicked = value }

    override fun getDefaultLayout() = R.layout.view_shipping_carrier_option

    override fun bind(view: View) {
        val shippingClass = carrier.shippingClass
        remoteConfig?.getString("url_shipping_carrier_image_v2")?.takeIf { it.isNotEmpty() }?.let {
            Glide.with(view).load(it.format(shippingClass.shippingCarrierID.value)).into(view.findViewById<ImageView>(R.id.icon))
        }
        view.findViewById<TextView>(R.id.shipping_fee).text = PriceFormatter.formatPrice(shippingClass.fee)
        view.findViewById<TextView>(R.id.carrier_name).text = carrier.carrierName
        view.findViewById<TextView>(R.id.delivery_eta).text = shippingClass.etaForSeller
        view.setOnClickListener { onCarrierClicked(shippingClass.shippingCarrierID, shippingClass.id) }
        view.findViewById<View>(R.id.location_icon).setOnClickListener { onLocationHelpClicked(shippingClass.shippingCarrierID, shippingClass.handlingType) }
    }
}

/** The order status page's breakdown under the carriers: the item's price, the shipping fee, what the seller gets. */
class PriceBreakdownViewModel : EpoxyModel<TextView>() {
    private lateinit var breakdown: PriceBreakdownDisplayModel

    fun breakdown(value: PriceBreakdownDisplayModel) = apply { breakdown = value }

    override fun getDefaultLayout() = R.layout.view_shipping_carrier_title

    override fun bind(view: TextView) {
        view.text = view.context.getString(R.string.shipping_price_breakdown, PriceFormatter.formatPrice(breakdown.itemPrice),
            PriceFormatter.formatPrice(breakdown.shippingFee), PriceFormatter.formatPrice(breakdown.itemPrice - breakdown.shippingFee))
    }
}
