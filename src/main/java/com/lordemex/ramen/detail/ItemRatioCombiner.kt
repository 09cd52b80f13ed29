/*
 * RxJava BiFunction that pairs an Item with a list of doubles, unchanged. apply delegates to
 * combine, which can also be called directly.
 */
package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.Item
import io.reactivex.functions.BiFunction

object ItemRatioCombiner : BiFunction<Item, List<Double>, Pair<Item, List<Double>>> {

    override fun apply(item: Item, ratios: List<Double>) = combine(item, ratios)

    fun combine(item: Item, ratios: List<Double>) = Pair(item, ratios)

}
