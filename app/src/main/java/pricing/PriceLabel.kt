package pricing

import android.content.res.Resources
import com.lordemex.ramen.util.PriceFormatter
import kotlin.math.roundToInt

/** One preset offer: the price it offers ([text]), how far below the asking price ([subtext], in percent) and that price in cents ([value]). */
data class PriceLabel(val text: String, val subtext: String, val value: Int) {
    companion object {
        /** The offer [rate] (a fraction, 0.1 for 10%) below [price] (whole dollars). */
        fun create(rate: Double, price: Int, resources: Resources): PriceLabel {
            val offer = (price * (1 - rate)).roundToInt()
            return PriceLabel(PriceFormatter.format(offer), (rate * 100).roundToInt().toString(), offer * 100)
        }
    }
}
