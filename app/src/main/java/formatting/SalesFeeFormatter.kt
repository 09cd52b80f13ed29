package formatting

import android.content.res.Resources
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SalesFee
import com.lordemex.ramen.util.PriceFormatter

/** One sales fee row: its name and the fee it takes. */
object SalesFeeFormatter {
    fun format(salesFee: SalesFee, resources: Resources): String =
        resources.getString(R.string.sell_sales_fee, salesFee.message, PriceFormatter.format(salesFee.calculatedFee))
}
