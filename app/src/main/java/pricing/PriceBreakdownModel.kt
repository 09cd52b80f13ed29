package pricing

import android.content.res.Resources
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SalesFee
import com.lordemex.ramen.util.PriceFormatter

/** What a listing price breaks down into: the sales fees, the shipping cost and what the seller makes. */
data class PriceBreakdownModel(
    val salesFees: List<SalesFee>,
    val isShippingCostVisible: Boolean,
    val shippingCost: Int,
    val youMake: Int
) {
    fun shippingCostText(resources: Resources): String = "-" + PriceFormatter.format(shippingCost)

    fun youMakeText(resources: Resources): String = resources.getString(R.string.sell_you_make, PriceFormatter.format(youMake))
}
