package formatting

import com.lordemex.ramen.util.PriceFormatter

/** A price in cents shown in whole dollars ("$1,250" for 125000). */
fun formatPriceWithoutCent(price: Int): String = PriceFormatter.format(price / 100)
