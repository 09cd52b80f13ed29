/*
 * Builds an Epoxy list of shipping carrier choices: a title row, one row per carrier, then
 * optionally a price breakdown row. Callers push data through the two setters, each storing it and
 * scheduling a rebuild, so buildModels reads whatever state was last set. Remote config and both
 * click lambdas are handed unchanged to every carrier row.
 */
package com.lordemex.ramen.sell.dynamicshipping

import com.airbnb.epoxy.EpoxyController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.ramen.data.api.proto.ShippingCarrierID
import com.lordemex.ramen.data.api.proto.ShippingHandlingType
import com.lordemex.ramen.sell.view.ShippingCarrierTitleViewModel

class ShippingCarrierOptionController(
    private val remoteConfig: FirebaseRemoteConfig,
    private val isFromOrderStatus: Boolean,
    private val onLocationHelpClicked: (ShippingCarrierID?, ShippingHandlingType?) -> Unit,
    private val onCarrierClicked: (ShippingCarrierID?, Int?) -> Unit
) : EpoxyController() {

    /**
     * Empty by default, so the title and carrier rows are skipped until a non-empty list is set.
     */
    private var carrierDisplayModels: List<ShippingCarrierDisplayModel> = emptyList()
    private var priceBreakdownDisplayModel: PriceBreakdownDisplayModel? = null

    override fun buildModels() {
        if (carrierDisplayModels.isNotEmpty()) {
            // Title
            ShippingCarrierTitleViewModel().run {
                id("shipping_carrier_option_title_view")
                add(this)
            }

            // Carriers
            carrierDisplayModels.forEach { displayModel ->
                ShippingCarrierOptionViewModel().run {
                    // Epoxy keys rows by id, so each carrier display model needs a distinct id.
                    id(displayModel.id())
                    carrier(displayModel)
                    remoteConfig(remoteConfig)
                    onLocationHelpClicked(onLocationHelpClicked)
                    onCarrierClicked(onCarrierClicked)
                    add(this)
                }
            }
        }

        // Price breakdown
        if (isFromOrderStatus) {
            priceBreakdownDisplayModel?.let {
                PriceBreakdownViewModel().run {
                    id("shipping_price_breakdown_view")
                    breakdown(it)
                    add(this)
                }
            }
        }
    }

    fun setCarrierDisplayModels(displayModels: List<ShippingCarrierDisplayModel>) {
        carrierDisplayModels = displayModels
        // Schedules buildModels rather than running it at once, so back-to-back setter calls can
        // share one rebuild.
        requestModelBuild()
    }

    fun setPriceBreakdownDisplayModel(displayModel: PriceBreakdownDisplayModel) {
        priceBreakdownDisplayModel = displayModel
        requestModelBuild()
    }
}
