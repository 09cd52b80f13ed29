package extensions

import com.lordemex.ramen.data.api.proto.Item

/** How much (in whole percent, rounded down) the price is below the original price; 0 without one. */
fun discountPercent(item: Item): Int =
    if (item.originalPrice > 0) (item.originalPrice - item.price) * 100 / item.originalPrice else 0
